/*
 * Robolectric tests of the main screen's tab bar and of the MainMeuRepo tag rules. Before each
 * test a user is signed in. launchWithServedBar fetches the navigation bar through HomeApi and
 * stores it in NavigationBarItems, and only then builds MainActivity, so the bar is cached when
 * the activity is created. The tab and shown helpers read the tab row and the fragment in the main
 * container. Each tab click is followed by idling the main looper, so the fragment switch lands
 * before the assertions.
 */
package com.minofen.welfaremall.main

import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.welfaremall.BaseApp
import com.minofen.welfaremall.R
import com.minofen.welfaremall.api.service.home.HomeApi
import com.minofen.welfaremall.fragment.AccountHomeFragment
import com.minofen.welfaremall.home.HomeFragment
import com.minofen.welfaremall.home.template.TemplateFragment
import com.minofen.welfaremall.util.objectStream.OCache.NavigationBarItems
import com.minofen.welfaremall.webviewconf.SimpleWebFragment
import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.base.http.manager.IPConfig
import com.norrano.icare.user.api.UserProxy
import com.norrano.icare.user.http.resp.LoginResp
import com.norrano.icare.user.provider.UserProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainMeuRepoTest {

    /**
     * Gives the user provider a login whose expire time is the largest Long, the latest value any
     * expiry comparison can meet.
     */
    @Before
    fun signedIn() {
        (UserProxy.getInstance().userProvider as UserProviderImpl).onLogin(LoginResp().apply {
            encryptId = "u1"
            expireTime = Long.MAX_VALUE
        })
    }

    private fun launchWithServedBar(): MainActivity {
        // Blocks on the first item the navigation-bar call emits after MinofenObjFunc1 maps it.
        // The list is then copied into a new ArrayList for the cache.
        val bar = HomeApi(BaseApp.getInstance().applicationComponent.retrofit).navigationBar
            .map(MinofenObjFunc1()).toBlocking().first()
        NavigationBarItems.set(ArrayList(bar))
        // The bar has to be cached before setup(), because the activity is created inside setup().
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Child at index in the main_tabs row, cast to TextView. A child of another view type fails
     * with ClassCastException.
     */
    private fun MainActivity.tab(index: Int) = findViewById<LinearLayout>(R.id.main_tabs).getChildAt(index) as TextView

    /**
     * Fragment now in main_container. The !! fails the test if no fragment was added.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.main_container)!!

    @Test
    fun tabsOfTheServedBarWithTheRedirectSwitchOffThenOn() {
        var activity = launchWithServedBar()
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.main_tabs).childCount)
        assertEquals(listOf("首页", "福利商城", "健康", "我的"), (0..3).map { activity.tab(it).text.toString() })
        assertEquals(HomeFragment::class.java, activity.shown().javaClass)
        activity.tab(1).performClick()
        // Idling runs the fragment switch posted by the click before the shown fragment is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals("welfare_mall", activity.shown().requireArguments().getString(TemplateFragment.TEMPLATE_CODE))
        activity.tab(2).performClick()
        ShadowLooper.idleMainLooper()
        // The third tab is a web tab whose detail URL is the H5 host followed by the jk page path.
        assertEquals(IPConfig.getInstance().h5IP + "/web/common/jk.html#/",
            activity.shown().requireArguments().getString(SimpleWebFragment.DETAIL_URL))
        activity.tab(3).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(AccountHomeFragment::class.java, activity.shown().javaClass)

        // the served config turns the switch on: the home and mine tabs become their H5 pages
        RemoteConfigProxy.getInstance().provider.syncRemoteConfig(false).toBlocking().first()
        // A fresh activity is built so the synced config is in place when it is created. The first
        // instance is not checked again.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("homepage", activity.shown().requireArguments().getString(SimpleWebFragment.WEB_CODE))
        activity.tab(3).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("oldUserCenter", activity.shown().requireArguments().getString(SimpleWebFragment.WEB_CODE))
    }

    @Test
    fun withoutACachedBarTheDefaultTabsShow() {
        // No bar is cached in this test, so only the two default tabs appear.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("首页", "我的"), (0..1).map { activity.tab(it).text.toString() })
    }

    @Test
    fun tagRules() {
        // the IM alias and template codes
        assertEquals(MainMeuRepo.MENU_TAG_IM_LIST, MainMeuRepo.getRealTag(MainMeuRepo.MENU_TAG_CONTACT_LIST))
        assertEquals("whpage", MainMeuRepo.getDecorateTemplateCode(MainMeuRepo.MENU_TAG_CULTURE))
        assertEquals(true, MainMeuRepo.isHome(MainMeuRepo.MENU_TAG_CULTURE))
        assertEquals(false, MainMeuRepo.isDecorateTemplate("icare://tangram/controller/index?x=1"))
        // a tangram tag of its own keeps its native fragment; an unknown template becomes a template tab
        assertEquals("com.minofen.welfaremall.home.WelfareFragment",
            MainMeuRepo.getMenuBarConfig(MainMeuRepo.MENU_TAG_WELFARE, null)!!.fragmentClassName)
        // A tangram tag with no native fragment of its own becomes a home tab, and its template
        // query parameter becomes the template code: template=culturepage gives culturepage.
        val template = MainMeuRepo.getMenuBarConfig("icare://tangram/controller/index?template=culturepage", null)!!
        assertEquals(true, template.home)
        assertEquals("culturepage", template.templateCode)
        // a web tab takes its detail URL, else the url parameter
        val web = MainMeuRepo.getMenuBarConfig("icare://homeweb/controller/index?code=c&url=http%3A%2F%2Fa%2Fb", "")!!
        assertEquals("c", web.webCode)
        assertEquals("http://a/b", web.detailUrl)
        // A null tag, and a plain https URL that matches no menu prefix, both give null.
        assertNull(MainMeuRepo.getMenuBarConfig(null, null))
        assertNull(MainMeuRepo.getMenuBarConfig("https://example.org", null))
    }
}
