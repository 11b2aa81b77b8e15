package com.norrano.icare.user.http.req;

import com.norrano.icare.user.api.utils.PuzzleUtils;
import com.norrano.icare.user.auth.LoginPresenter;

/**
 * A sign-in request; fields a call doesn't need stay null.
 */
public class LoginReq {
    public LoginPresenter.LoginMode mode;
    public String account;
    /** The password, or the SMS / email-link code. */
    public String password;
    /** A verification: a phone (or the email) and the code sent to it. */
    public String phone;
    public String code;
    /** The user confirmed the sign-in on this new device. */
    public Boolean confirmed;
    public PuzzleUtils.Puzzle puzzle;
    public AuthorizeReq authReq;

    public LoginReq(LoginPresenter.LoginMode mode, String account, String password) {
        this.mode = mode;
        this.account = account;
        this.password = password;
    }
}
