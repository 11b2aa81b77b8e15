/*
 * Sends the sign-in screen's requests (password, SMS code, email link, Alipay or WeChat) to
 * UserApi. Each request passes through login, which records a success with the user provider.
 * Failures go through route, which either moves the screen to a follow-up step or shows the
 * server's message. The presenter listens on EventBus only while its view is attached, and closes
 * the screen once any sign-in completes.
 */
package com.norrano.icare.user.auth;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrano.icare.base.event.BuildAccountEvent;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.mvp.BasePresenter;
import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.ErrorCode;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.UserEvent;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.api.utils.PuzzleUtils;
import com.norrano.icare.user.http.UserApi;
import com.norrano.icare.user.http.req.AuthorizeReq;
import com.norrano.icare.user.http.req.LoginReq;
import com.norrano.icare.user.http.resp.LoginResp;
import com.norrano.icare.user.provider.UserProviderImpl;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Signs in through the server and turns its codes (ErrorCode) into what the screen shows.
 */
public class AuthPresenter extends BasePresenter<AuthView> {

    private final UserApi mApi = UserApi.get();

    @Override
    public void attachView(AuthView view) {
        super.attachView(view);
        // Registration must follow attachView, so onLoginEvent can always see the view it closes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregisters before the view is dropped, so no event arrives afterwards and closes a
        // screen that is no longer attached.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * Emits true when the account must solve a puzzle before its password sign-in.
     */
    public Observable<Boolean> doPrecheckLogin(String account, String password) {
        // The mode is null because this only asks whether a puzzle is needed. The result is mapped
        // from the server's HttpResult to a plain Boolean.
        return mApi.precheck(new LoginReq(null, account, password)).map(new MinofenObjFunc1<>());
    }

    public void doPasswordLogin(String account, String password, String phone, String code) {
        // Without a puzzle answer, for accounts whose precheck returned false.
        doPasswordLogin(account, password, phone, code, null);
    }

    public void doPasswordLogin(String account, String password, String phone, String code, PuzzleUtils.Puzzle puzzle) {
        LoginReq req = new LoginReq(LoginPresenter.LoginMode.password, account, password);
        req.phone = phone;
        req.code = code;
        req.puzzle = puzzle;
        login(mApi.login(req), req);
    }

    public void doSmsCodeLogin(String account, String smsCode, boolean confirmed) {
        LoginReq req = new LoginReq(LoginPresenter.LoginMode.smsVerify, account, smsCode);
        req.confirmed = confirmed;
        login(mApi.login(req), req);
    }

    public void doEmailVerifyLogin(String email, String linkCode, String phone, String code) {
        LoginReq req = new LoginReq(LoginPresenter.LoginMode.emailVerify, email, linkCode);
        req.phone = phone;
        req.code = code;
        login(mApi.login(req), req);
    }

    public void doAlipayLogin(Activity activity) {
        thirdPartLogin(activity, "com.eg.android.AlipayGphone", "alipay", ErrorCode.ERR_NO_ALIPAY, R.string.user_no_alipay);
    }

    public void doWeChatLogin(Activity activity) {
        thirdPartLogin(activity, "com.tencent.mm", "wechat", ErrorCode.ERR_NO_WECHAT, R.string.user_no_wechat);
    }

    /**
     * Needs the app installed; its authorization (the app's SDK is not on this host: a fresh auth
     * code) goes to the server.
     */
    private void thirdPartLogin(Activity activity, String appPackage, String type, int noAppCode, int noAppText) {
        LoginReq req = new LoginReq(null, null, null);
        try {
            // Only checks that the app is installed. A missing package throws, and the error is
            // routed like a server error, through the same switch.
            activity.getPackageManager().getPackageInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // req has no account or authReq at this point. The code, one of ERR_NO_ALIPAY or
            // ERR_NO_WECHAT, takes the same path as a server error carrying it.
            route(new ApiException(noAppCode, activity.getString(noAppText)), req);
            return;
        }
        // The authReq is stored on req, so a later bind-phone step (displayBindPhone) can send it
        // back with the phone.
        req.authReq = new AuthorizeReq(type, UUID.randomUUID().toString());
        login(mApi.authLogin(req), req);
    }

    private void login(Observable<HttpResult<LoginResp>> call, LoginReq req) {
        // A success hands the answer to UserProviderImpl.onLogin. The cast requires the injected
        // provider to be that class.
        UserApi.call(call).subscribe(new MinofenFunc1Subscriber<LoginResp>() {
            @Override
            public void onNext(LoginResp resp) {
                ((UserProviderImpl) UserProxy.getInstance().getUserProvider()).onLogin(resp);
            }

            @Override
            protected void toastErrMsg(ApiException exception) {
                // Overriding the default toast sends every server error through route, which
                // chooses the follow-up screen. req goes with it, so those screens get back the
                // account and secret that were typed.
                route(exception, req);
            }
        });
    }

    private void route(ApiException exception, LoginReq req) {
        // A response that arrives after detachView is dropped, with no screen and no toast.
        if (mView == null) {
            return;
        }
        switch (exception.getErrorCode()) {
            case ErrorCode.ERR_ACCOUNT_NEED_UPDATE_PASSWORD:
                // For example, a password sign-in that the server answers with
                // ERR_ACCOUNT_NEED_UPDATE_PASSWORD opens the password change for req.account.
                mView.displayUpdatePassword(req.account);
                break;
            case ErrorCode.ERR_ACCOUNT_NEED_CONFIRM_DEVICE_CHANGED:
                mView.displayConfirmLogin(req.account, req.password, req.mode);
                break;
            case ErrorCode.ERR_THIRD_PART_LOGIN_BAND_PHONE_NUM_CODE:
                mView.displayBindPhone(req.authReq);
                break;
            case ErrorCode.ERR_EMAIL_LOGIN_BAND_PHONE_NUM_CODE:
                // The user types the phone to bind; its code comes back through onActivityResult.
                ARouter.getInstance()
                        .build("/user/smsVerify")
                        .withBoolean("only_fetch", true)
                        .navigation((Activity) mView, AuthActivity.FETCH_EMAIL_VERIFY_RESPONSE_CODE);
                break;
            case ErrorCode.BUILD_ACCOUNT:
                EventBus.getDefault().post(new BuildAccountEvent());
                break;
            default:
                // Any code not listed, including the app-missing codes, shows the server's message
                // or the local text.
                Toasts.toastShort(exception.getErrorMessage());
        }
    }

    /**
     * A sign-in done here or on a page this screen opened (bind phone, virtual account) ends the screen.
     */
    @Subscribe
    public void onLoginEvent(UserEvent.OnLoginEvent event) {
        // A code of 0 means the user gave up, so the screen stays open. A view that is not an
        // Activity is never finished.
        if (event.code != 0 && mView instanceof Activity) {
            ((Activity) mView).finish();
        }
    }
}
