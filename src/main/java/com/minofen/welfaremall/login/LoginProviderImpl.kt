/*
 * Implements the app's login steps on top of the user module's auth provider. login and
 * doAfterLogin build one cold RxJava chain. After a successful sign-in it opens the database keyed
 * by the encrypted user id, then syncs i18n resources and remote config in turn. It then runs the
 * exchanger, my-app, all-app and navigation syncs in parallel, reports the login to
 * DSLXflowManager and emits LoginSuccess. Most sync steps absorb their own errors, and any error
 * that reaches the end becomes LoginFail.
 */
package com.minofen.welfaremall.login

import android.content.Context

import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.base.http.MinofenFunc1Subscriber
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.category.api.CategoryProxy
import com.norrano.icare.category.api.bean.AllAppBean
import com.norrano.icare.category.api.bean.MyAppBean
import com.norrano.icare.database.DBHelper
import com.norrano.icare.i18n.api.I18NProxy
import com.norrano.icare.pay.api.PayProxy
import com.norrano.icare.signal.http.ApiException
import com.norrano.icare.signal.utils.Logger
import com.norrano.icare.signal.utils.ResourceUtils
import com.norrano.icare.user.api.AuthProvider
import com.norrano.icare.user.api.UserProvider
import com.norrano.icare.user.api.UserProxy
import com.norrano.login_api.LoginProvider
import com.norrano.login_api.LoginResult
import com.minofen.analytics.android.DSLXflowManager
import com.minofen.welfaremall.BaseApp
import com.minofen.welfaremall.R
import com.minofen.welfaremall.api.response.NavigationBarRespBackup
import com.minofen.welfaremall.api.service.home.HomeApi
import com.minofen.welfaremall.home.manager.ContentContainer
import com.minofen.welfaremall.main.MainMeuRepo
import com.minofen.welfaremall.util.objectStream.OCache.NavigationBarItems

import rx.Observable

class LoginProviderImpl : LoginProvider {

    /**
     * Resolved when the instance is constructed, so UserProxy and BaseApp's application component
     * must be ready before this class is created.
     */
    private val userProvider: UserProvider = UserProxy.getInstance().userProvider
    private val authProvider: AuthProvider = UserProxy.getInstance().authProvider
    private val homeApi = HomeApi(BaseApp.getInstance().applicationComponent.retrofit)

    override fun init(context: Context?) {
        Logger.d(TAG, "===> init.")
    }

    override fun canAutoLogin(): Boolean {
        return authProvider.canAutoLogin()
    }

    override fun needLogin(): Boolean {
        return !authProvider.isLogged
    }

    override fun needReLogin(): Boolean {
        // Only a signed-in session can need re-login; a user who is not logged in gets false here
        // and true from needLogin.
        return authProvider.isLogged && authProvider.isLoginExpired
    }

    override fun login(): Observable<LoginResult> {
        return doAfterLogin(authProvider.login())
    }

    override fun doAfterLogin(loginObservable: Observable<Boolean>): Observable<LoginResult> {
        // A false login result is turned into a plain Exception, which the final onErrorReturn
        // maps to LoginFail with code 0 and the generic failure string.
        val syncDbTask = loginObservable.map { loginFinished ->
            if (!loginFinished) {
                throw Exception()
            }
            DBHelper.getInstance().init(userProvider.getEncryptId())
        }
        val syncI18N = syncDbTask.flatMap { i18nObservable() }
        // Unlike the neighbouring steps, the remote config sync has no error fallback here, so its
        // failure ends the chain as LoginFail.
        val syncRemoteConfig = syncI18N.flatMap { RemoteConfigProxy.getInstance().provider.syncRemoteConfig(false) }
        val syncExchanger: Observable<Boolean> = syncRemoteConfig.flatMap {
            // zip waits for one item from each of the four sources and then emits true; the first
            // two fall back to a default value on error, and the last two handle errors inside
            // their own methods.
            Observable.zip(
                    PayProxy.getInstance().exchangeProvider.syncExchanger(true)
                            .onErrorReturn { true },
                    CategoryProxy.getInstance().categoryProvider.syncMyApp(true)
                            .onErrorReturn { MyAppBean() },
                    syncAllAppObservable(),
                    syncNavigationObservable()
            ) { _, _, _, _ ->
                true
            }
        }
        val doLoginXFlow = syncExchanger.map {
            if (it) {
                // Reports the login with getEncryptId(false), whereas the database is opened with
                // the no-argument id.
                DSLXflowManager.login(userProvider.getEncryptId(false))
            }
            true
        }
        return doLoginXFlow.map<LoginResult> {
            LoginResult.LoginSuccess
        }.onErrorReturn { error ->
            if (error is ApiException) {
                LoginResult.LoginFail(error.errorCode, error.errorMessage)
            } else {
                LoginResult.LoginFail(0, ResourceUtils.getString(R.string.login_failed))
            }
        }
    }

    private fun syncAllAppObservable(): Observable<Boolean> {
        // hasCache() is read when this method is called, not when the result is subscribed; with a
        // cache, nothing is fetched.
        return Observable.just(CategoryProxy.getInstance().categoryProvider.hasCache())
                .flatMap<Boolean> { hasCache ->
                    if (hasCache) {
                        return@flatMap Observable.just(true)
                    }
                    CategoryProxy.getInstance().categoryProvider.syncAllAppObservable()
                            .onErrorReturn {
                                AllAppBean()
                            }
                            .map { true }
                }
    }

    private fun templateObservable(navigationBars: List<NavigationBarRespBackup>): Observable<Boolean> {
        if (navigationBars.isEmpty()) {
            return Observable.just(true)
        }
        // Prefers the home entry, else the first bar with a non-blank funUrl; for bars with a
        // blank funUrl and a decorate-template URL, the second is picked and its template code is
        // loaded.
        val templateBar = navigationBars.firstOrNull { MainMeuRepo.isHome(it.funUrl) }
                ?: navigationBars.firstOrNull { it.funUrl.isNotBlank() }
        val code = if (MainMeuRepo.MENU_TAG_HOMEPAGE == templateBar?.funUrl) {
            "homepage"
        } else if (MainMeuRepo.isDecorateTemplate(templateBar?.funUrl)) {
            MainMeuRepo.getDecorateTemplateCode(templateBar?.funUrl ?: "")
        } else {
            ""
        }
        // No matching bar or an unsupported funUrl yields a blank code, and nothing is preloaded.
        if (code.isBlank()) {
            return Observable.just(true)
        }
        return Observable.just(ContentContainer.getInstance().hasTemplateData(code))
                .flatMap { hasCache ->
                    if (hasCache) {
                        return@flatMap Observable.just(true)
                    }
                    // This fetch has no error fallback of its own; the onErrorReturn in
                    // syncNavigationObservable covers it.
                    ContentContainer.getInstance().updateTemplateDataObservable(code)
                            .map { true }
                }
    }

    private fun navigationObservable(): Observable<Boolean> {
        return Observable.just(true)
                .flatMap {
                    val cache = if (NavigationBarItems.isNotNull) NavigationBarItems.get() else null
                    if (null == cache || cache.isEmpty()) {
                        syncNavigationObservable()
                    } else {
                        // Cached navigation bar is used; all-app data is still synced in the background
                        syncAllAppObservable().subscribe(object : MinofenFunc1Subscriber<Boolean>() {
                            override fun onNext(t: Boolean?) {
                                Logger.d(TAG, "==> ")
                            }
                        })
                        Observable.just(true)
                    }
                }
    }

    private fun i18nObservable(): Observable<Boolean> {
        // A fetch error is turned into true, so missing translations do not block login.
        return if (I18NProxy.getInstance().i18NProvider.hasCache()) {
            Observable.just(true)
        } else {
            I18NProxy.getInstance().i18NProvider.fetchResource().onErrorReturn {
                true
            }
        }
    }

    private fun syncNavigationObservable(): Observable<Boolean> {
        return homeApi.navigationBar
                .map(MinofenObjFunc1<List<NavigationBarRespBackup>>())
                .map { ArrayList(it) }
                .doOnNext {
                    // Stores the list only when nothing is stored yet or it differs by equals from
                    // the stored copy.
                    if (NavigationBarItems.isNull || !NavigationBarItems.get().equals(it)) {
                        NavigationBarItems.set(it)
                    }
                }
                .flatMap {
                    templateObservable(it)
                }
                .onErrorReturn {
                    true
                }
    }

    companion object {
        const val TAG = "LoginProImpl"
    }
}
