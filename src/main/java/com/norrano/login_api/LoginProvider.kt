package com.norrano.login_api

import com.alibaba.android.arouter.facade.template.IProvider
import rx.Observable

/**
 * Signs the user in and fills the per-user caches before reporting the result.
 */
interface LoginProvider : IProvider {
    fun canAutoLogin(): Boolean

    fun needLogin(): Boolean

    fun needReLogin(): Boolean

    fun login(): Observable<LoginResult>

    /**
     * Runs the steps after a sign-in that loginObservable reports (true when it succeeded).
     */
    fun doAfterLogin(loginObservable: Observable<Boolean>): Observable<LoginResult>
}
