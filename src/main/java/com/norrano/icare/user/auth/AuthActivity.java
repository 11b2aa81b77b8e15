/*
 * Hosts the login form and turns its callbacks into presenter calls. It then carries out what the
 * presenter asks for through the view methods: opening phone binding, forcing a password reset, or
 * confirming a login from a new device. The account and the password or code of the latest attempt
 * are kept, so that a verification result coming back in onActivityResult can repeat that login
 * with the added phone and code. The activity listens on the EventBus from initData until
 * onDestroy, and the back key needs a second press within about two seconds to leave.
 */
package com.norrano.icare.user.auth;

import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrano.icare.base.Wizard;
import com.norrano.icare.base.activity.BaseMvpActivity;
import com.norrano.icare.base.event.BuildAccountEvent;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.signal.utils.PhoneUtil;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.UserEvent;
import com.norrano.icare.user.api.utils.PuzzleUtils;
import com.norrano.icare.user.auth.view.NewDeviceConfirmDialog;
import com.norrano.icare.user.auth.view.PasswordAlertDialog;
import com.norrano.icare.user.http.req.AuthorizeReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthActivity extends BaseMvpActivity<AuthView, AuthPresenter>
        implements AuthView, LoginFragment.OnLoginClickListener, LoginFragment.OnThirdPartLoginClickListener {

    /**
     * Request codes matched in onActivityResult; the account one is passed when this screen opens
     * SMS verification.
     */
    public static final int FETCH_EMAIL_VERIFY_RESPONSE_CODE = 1000000;
    public static final int FETCH_ACCOUNT_VERIFY_RESPONSE_CODE = 1000001;

    /**
     * Written on a worker thread and read on the main thread, hence volatile. Any value other than
     * 0 means the next back press exits.
     */
    private volatile int mExitTimer = 0;
    /**
     * Remember the last attempt; mPassword holds the SMS code or email link code in those modes,
     * not only a password.
     */
    private String mAccount;
    private String mPassword;

    @Override
    protected int getLayoutResource() {
        return R.layout.signal_activity_single_container;
    }

    @Override
    protected AuthPresenter createPresenter() {
        return new AuthPresenter();
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.group_container, new LoginFragment())
                .commit();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPasswordLogin(String account, String password) {
        mAccount = account;
        mPassword = password;
        // The precheck runs on an io thread, and observeOn comes before flatMap so the puzzle
        // observable is built on the main thread. A failed puzzle is turned into null, so login
        // still goes ahead without puzzle data, while a failed precheck ends the chain with no
        // login and no message.
        addSubscription(getPresenter()
                .doPrecheckLogin(account, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(it -> {
                    if (it) {
                        return PuzzleUtils.getPuzzleObservable(this).onErrorReturn(data -> null);
                    } else {
                        return Observable.just(null);
                    }
                })
                .subscribe(data -> {
                    // Puzzle data selects the overload that carries it.
                    if (data != null) {
                        getPresenter().doPasswordLogin(account, password, null, null, data);
                    } else {
                        getPresenter().doPasswordLogin(account, password, null, null);
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onSmsLogin(String account, String smsCode) {
        mAccount = account;
        mPassword = smsCode;
        // Passes false here; the new-device dialog repeats the call with true.
        getPresenter().doSmsCodeLogin(account, smsCode, false);
    }

    @Override
    public void onEmailVerifyLogin(String email, String linkCode) {
        mAccount = email;
        mPassword = linkCode;
        getPresenter().doEmailVerifyLogin(email, linkCode, null, null);
    }

    @Override
    public void onAlipayLogin() {
        getPresenter().doAlipayLogin(this);
    }

    @Override
    public void onWeChatLogin() {
        getPresenter().doWeChatLogin(this);
    }

    @Override
    public void displayBindPhone(AuthorizeReq authReq) {
        ARouter.getInstance()
                .build("/user/bindPhone")
                .withParcelable("authReq", authReq)
                .navigation(this);
    }

    @Override
    public void displayUpdatePassword(String phone) {
        new PasswordAlertDialog.Builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnPositiveClickListener((dialog, which) -> {
                    // The reset screen gets the phone prefilled only when it is a valid phone
                    // number, otherwise null.
                    Wizard.toResetLoginPassword(this, PhoneUtil.isPhoneNumberLegal(phone) ? phone : null, true);
                    dialog.dismiss();
                })
                .build()
                .showAllowingStateLoss(getSupportFragmentManager(), "AlertPassword");
    }

    @Override
    public void displayConfirmLogin(String account, String password, LoginPresenter.LoginMode loginMode) {
        // For SMS or email verification the dialog shows a phone message and no custom positive
        // title; for other modes it is the other way round.
        boolean showPhone = loginMode == LoginPresenter.LoginMode.emailVerify || loginMode == LoginPresenter.LoginMode.smsVerify;
        new NewDeviceConfirmDialog.Builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveTitle(showPhone ? null : I18N.getString(
                        R.string.user_app_confirm_new_device_verify,
                        getString(R.string.user_app_confirm_new_device_verify_default)))
                .setMessage(showPhone ? I18N.getString(
                        R.string.user_app_confirm_new_device_message_phone,
                        getString(R.string.user_app_confirm_new_device_message_phone_default)) : null)
                .setOnPositiveClickListener((dialog, which) -> {
                    // Verify modes retry the same login at once. Any other mode opens the SMS
                    // screen in fetch-only mode with the account as phone, and its answer comes
                    // back through onActivityResult with the account request code.
                    if (loginMode == LoginPresenter.LoginMode.smsVerify) {
                        getPresenter().doSmsCodeLogin(account, password, true);
                    } else if (loginMode == LoginPresenter.LoginMode.emailVerify) {
                        getPresenter().doEmailVerifyLogin(account, password, account, password);
                    } else {
                        ARouter.getInstance()
                                .build("/user/smsVerify")
                                .withBoolean("only_fetch", true)
                                .withString("phone", account)
                                .navigation(this, FETCH_ACCOUNT_VERIFY_RESPONSE_CODE);
                    }
                    dialog.dismiss();
                })
                .setOnNegativeClickListener((dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .showAllowingStateLoss(getSupportFragmentManager(), "AlertPassword");
    }

    @Override
    protected void doBackInActivity() {
        doExit();
    }

    private void doExit() {
        // First press: toast, then start a worker that sets the counter to 1, sleeps a second,
        // sets it to 2, sleeps another second, then resets it to 0. A press within that window
        // sees a nonzero value and exits.
        if (mExitTimer == 0) {
            Toasts.toastShort(R.string.base_one_more_to_quit);
            Scheduler.Worker worker = Schedulers.newThread().createWorker();
            worker.schedule(() -> {
                for (int i = 0; i < 2; i++) {
                    ++mExitTimer;
                    SystemClock.sleep(1000);
                }
                mExitTimer = 0;
                // Ends the worker's own thread.
                worker.unsubscribe();
            });
        } else {
            realExit();
        }
    }

    private void realExit() {
        EventBus.getDefault().post(new UserEvent.OnLoginEvent(0));
        finish();
    }

    @Subscribe
    public void onBuildAccountEvent(BuildAccountEvent buildAccountEvent) {
        // Runs on whichever thread posted the event, since the subscriber sets no thread mode.
        startActivity(new Intent(this, VLoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is ignored unless it is OK, carries both phone and code, and a previous
        // attempt was stored; then the stored login is retried with them added.
        if (requestCode == FETCH_ACCOUNT_VERIFY_RESPONSE_CODE && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            String code = data.getStringExtra("code");
            if (phone == null || code == null || mAccount == null || mPassword == null) {
                return;
            }
            getPresenter().doPasswordLogin(mAccount, mPassword, phone, code);
        } else if (requestCode == FETCH_EMAIL_VERIFY_RESPONSE_CODE && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            String code = data.getStringExtra("code");
            if (phone == null || code == null || mAccount == null || mPassword == null) {
                return;
            }
            getPresenter().doEmailVerifyLogin(mAccount, mPassword, phone, code);
        }
        // The early returns above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
