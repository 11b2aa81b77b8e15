package com.norrano.icare.user.auth;

import com.norrano.icare.user.http.req.AuthorizeReq;

/**
 * What the sign-in screen shows for the server's answers.
 */
public interface AuthView {

    /** A new third-party account: bind a phone to it. */
    void displayBindPhone(AuthorizeReq authReq);

    void displayUpdatePassword(String phone);

    /** A new device: the user confirms (or verifies) the sign-in on it. */
    void displayConfirmLogin(String account, String password, LoginPresenter.LoginMode loginMode);
}
