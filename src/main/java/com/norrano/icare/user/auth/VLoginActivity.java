package com.norrano.icare.user.auth;

import com.norrano.icare.user.http.UserApi;
import com.norrano.icare.user.http.req.LoginReq;

/**
 * Sign-in to the virtual account (built by the server on first use) with the phone and its SMS code.
 */
public class VLoginActivity extends SmsVerifyActivity {

    @Override
    protected void onConfirm(String phone, String code) {
        LoginReq req = new LoginReq(null, phone, null);
        req.phone = phone;
        req.code = code;
        signIn(UserApi.get().vlogin(req));
    }
}
