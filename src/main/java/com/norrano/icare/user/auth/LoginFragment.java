/*
 * Builds the sign-in form and passes each button's input to the host activity, which must
 * implement both listener interfaces. Otherwise the casts fail as soon as the view is created.
 */
package com.norrano.icare.user.auth;

import static com.norrano.icare.user.auth.SmsVerifyActivity.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.norrano.icare.user.R;

/**
 * The sign-in form: an account, its password or code, and the ways to sign in, handed to the host
 * screen's listeners.
 */
public class LoginFragment extends Fragment {

    public interface OnLoginClickListener {
        void onPasswordLogin(String account, String password);

        void onSmsLogin(String account, String smsCode);

        void onEmailVerifyLogin(String email, String linkCode);
    }

    public interface OnThirdPartLoginClickListener {
        void onAlipayLogin();

        void onWeChatLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_login, container, false);
        EditText account = view.findViewById(R.id.et_account);
        // One field serves as the secret for all three modes: a password, an SMS code or an
        // email-link code. The button the user presses decides how it is read.
        EditText secret = view.findViewById(R.id.et_code);
        // The host is read when the view is created, so each click handler holds that activity's
        // reference.
        OnLoginClickListener login = (OnLoginClickListener) requireActivity();
        OnThirdPartLoginClickListener thirdPart = (OnThirdPartLoginClickListener) requireActivity();
        // Asks for a code for whatever account is typed when the button is clicked, whether phone
        // or email. An empty field is still sent.
        view.findViewById(R.id.btn_send).setOnClickListener(v -> SmsVerifyActivity.sendCode(text(account)));
        // The fields are read at click time, so the listener gets the current text, possibly
        // empty.
        view.findViewById(R.id.btn_login_password).setOnClickListener(v -> login.onPasswordLogin(text(account), text(secret)));
        view.findViewById(R.id.btn_login_sms).setOnClickListener(v -> login.onSmsLogin(text(account), text(secret)));
        view.findViewById(R.id.btn_login_email).setOnClickListener(v -> login.onEmailVerifyLogin(text(account), text(secret)));
        // No input is passed: the host decides how to authorise with the third-party app.
        view.findViewById(R.id.btn_login_alipay).setOnClickListener(v -> thirdPart.onAlipayLogin());
        view.findViewById(R.id.btn_login_wechat).setOnClickListener(v -> thirdPart.onWeChatLogin());
        return view;
    }
}
