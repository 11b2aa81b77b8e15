package com.norrano.icare.user.auth;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.http.UserApi;
import com.norrano.icare.user.http.req.LoginReq;
import com.norrano.icare.user.http.resp.LoginResp;
import com.norrano.icare.user.provider.UserProviderImpl;

import rx.Observable;

/**
 * Fetches an SMS code for the phone (extra "phone") and hands the phone and the code the user
 * typed back to the caller.
 */
@Route(path = "/user/smsVerify")
public class SmsVerifyActivity extends BaseLiteActivity {

    private EditText mPhone;
    private EditText mCode;

    @Override
    protected int layoutResourceID() {
        return R.layout.user_activity_verify;
    }

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        mPhone = findViewById(R.id.et_phone);
        mCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_send).setOnClickListener(v -> sendCode(text(mPhone)));
        findViewById(R.id.btn_ok).setOnClickListener(v -> onConfirm(text(mPhone), text(mCode)));
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            mPhone.setText(phone);
            sendCode(phone);
        }
    }

    protected void onConfirm(String phone, String code) {
        setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("code", code));
        finish();
    }

    /**
     * Records the user the server signed in, and closes.
     */
    protected void signIn(Observable<HttpResult<LoginResp>> call) {
        UserApi.call(call).subscribe(new MinofenFunc1Subscriber<LoginResp>() {
            @Override
            public void onNext(LoginResp resp) {
                ((UserProviderImpl) UserProxy.getInstance().getUserProvider()).onLogin(resp);
                finish();
            }
        });
    }

    /**
     * Has the server send a code to the account (phone or email). No phone receives it on this
     * host: the server answers with the text sent, shown here.
     */
    public static void sendCode(String account) {
        UserApi.call(UserApi.get().sendCode(new LoginReq(null, account, null))).subscribe(new MinofenFunc1Subscriber<String>() {
            @Override
            public void onNext(String text) {
                Toasts.toastShort(text);
            }
        });
    }

    static String text(EditText editText) {
        return editText.getText().toString();
    }
}
