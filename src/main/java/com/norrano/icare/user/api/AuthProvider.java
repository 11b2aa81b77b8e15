package com.norrano.icare.user.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**
 * The sign-in state, and the sign-in itself.
 */
public interface AuthProvider extends IProvider {

    boolean canAutoLogin();

    boolean isLogged();

    boolean isLoginExpired();

    /**
     * Opens the sign-in screen; emits whether the user signed in.
     */
    Observable<Boolean> login();
}
