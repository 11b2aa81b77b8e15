/*
 * Runs LoginProviderImpl.doAfterLogin against StubServer and checks which per-user caches it fills
 * and which failures turn it into a LoginFail. Each test first stores a fresh non-virtual id, so
 * the analytics user id can be matched against it. afterLogin feeds in a finished sign-in result
 * and blocks for the first LoginResult.
 */
package com.minofen.welfaremall.login

import com.minofen.analytics.android.DSLXflowManager
import com.minofen.welfaremall.R
import com.minofen.welfaremall.api.response.NavigationBarRespBackup
import com.minofen.welfaremall.home.manager.ContentContainer
import com.minofen.welfaremall.util.objectStream.OCache.NavigationBarItems
import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.base.i18n.I18N
import com.norrano.icare.category.api.CategoryProxy
import com.norrano.icare.database.DBHelper
import com.norrano.icare.i18n.api.I18NProxy
import com.norrano.icare.user.api.UserProxy
import com.norrano.icare.user.provider.UserProviderImpl
import com.norrano.login_api.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginProviderImplTest {
    /**
     * The nanoTime suffix gives each test instance its own id, so a value left in preferences by
     * an earlier test cannot make a check pass.
     */
    private val user = "user" + System.nanoTime()

    @Before
    fun signedIn() {
        (UserProxy.getInstance().userProvider as UserProviderImpl).setEncryptId(user, false)
    }

    /**
     * The default, true, stands for a sign-in that succeeded.
     */
    private fun afterLogin(signedIn: Boolean = true) =
        LoginProviderImpl().doAfterLogin(Observable.just(signedIn)).toBlocking().first()

    @Test
    fun signInFillsTheUserCachesThenSucceeds() {
        assertEquals(LoginResult.LoginSuccess, afterLogin())
        assertEquals(user, DSLXflowManager.userId)
        assertTrue(I18NProxy.getInstance().i18NProvider.hasCache())
        // A key present in the downloaded strings returns the served text; menu_home on the next
        // line falls back to the default passed in.
        assertEquals("验证后登录", I18N.getString(R.string.user_app_confirm_new_device_verify, "default"))
        assertEquals("default", I18N.getString(R.string.menu_home, "default"))
        assertEquals("Y", RemoteConfigProxy.getInstance().provider.getRemoteConfig(false).appRedirectNativeUrls)
        assertTrue(CategoryProxy.getInstance().categoryProvider.hasCache())
        // Two of the user's own apps are stored in the database.
        assertEquals(2, DBHelper.getInstance().categoryDao.queryMineCount())
        assertEquals("icare://homepage", NavigationBarItems.get()[0].funUrl)
        assertTrue(ContentContainer.getInstance().hasTemplateData("homepage"))
    }

    @Test
    fun failuresThatFailTheSignInAndThoseThatDoNot() {
        // A failed sign-in yields code 0 and a fixed message, without any request being needed.
        val failed = afterLogin(false) as LoginResult.LoginFail
        assertEquals(0, failed.code)
        assertEquals("登录失败", failed.message)

        // i18n, exchanger, the user's apps, the catalog and the navigation bar may fail
        for (path in listOf("i18n/strings", "pay/exchanger", "category/myApps", "category/allApps", "home/navigationBar")) {
            // Each of these requests fails once. The sign-in still succeeds, but the catalog cache
            // stays empty and the navigation bar stays unset.
            StubServer.failNext("/api/$path", 500, "down")
        }
        assertEquals(LoginResult.LoginSuccess, afterLogin())
        assertFalse(CategoryProxy.getInstance().categoryProvider.hasCache())
        assertTrue(NavigationBarItems.isNull)

        // a remote config error fails it, with the server's code and message
        StubServer.failNext("/api/config/remote", 500123, "busy")
        val serverError = afterLogin() as LoginResult.LoginFail
        assertEquals(500123, serverError.code)
        assertEquals("busy", serverError.message)
    }

    @Test
    fun aCachedNavigationBarIsReplacedByTheServedOneAndTheCatalogStillSyncs() {
        // Seeds a one-item cached bar, which the server's four-item bar must replace.
        NavigationBarItems.set(arrayListOf(NavigationBarRespBackup(funUrl = "icare://userCenter")))
        assertEquals(LoginResult.LoginSuccess, afterLogin())
        assertEquals(4, NavigationBarItems.get().size)
        assertEquals("icare://homepage", NavigationBarItems.get()[0].funUrl)
        assertTrue(ContentContainer.getInstance().hasTemplateData("homepage"))
        assertTrue(CategoryProxy.getInstance().categoryProvider.hasCache())
    }
}
