package com.norrano.icare.user.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.user.http.UserApi;
import com.norrano.icare.user.http.req.LoginReq;

/**
 * Binds a phone (with its SMS code) to a new third-party account (extra "authReq"), then signs in.
 */
@Route(path = "/user/bindPhone")
public class BindPhoneActivity extends SmsVerifyActivity {

    @Override
    protected void onConfirm(String phone, String code) {
        LoginReq req = new LoginReq(null, null, null);
        req.authReq = getIntent().getParcelableExtra("authReq");
        req.phone = phone;
        req.code = code;
        signIn(UserApi.get().bindPhone(req));
    }
}
