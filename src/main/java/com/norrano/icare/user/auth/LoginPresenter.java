package com.norrano.icare.user.auth;

public interface LoginPresenter {

    /** How the user signs in: the secret is a password, an SMS code or an email-link code. */
    enum LoginMode {
        password, smsVerify, emailVerify
    }
}
