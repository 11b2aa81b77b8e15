/*
 * Drives the sign-in screen and the pages it starts under Robolectric. Each test types into the
 * account and code fields, clicks buttons and answers dialogs, then checks which toast, dialog or
 * started activity follows and which encrypt id the user provider ends up with. The helpers do the
 * waiting: a sent code is read off the latest toast, the sign-in dialogs are found under the
 * fragment tag "AlertPassword", and a started page is taken from the activity's shadow and opened
 * by hand. A page's result is handed back to its caller with receiveResult.
 */
package com.norrano.icare.user.auth;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.minofen.welfaremall.Wait;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.AuthProvider;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.auth.view.NewDeviceConfirmDialog;
import com.norrano.icare.user.auth.view.PasswordAlertDialog;
import com.norrano.icare.user.http.req.AuthorizeReq;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked at once.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The tests read the application's next started activity right after this call, so subscribing
     * is what starts the sign-in screen. The subscriber then records one value: true after a
     * sign-in, false after two back presses.
     */
    private static TestSubscriber<Boolean> login() {
        TestSubscriber<Boolean> result = new TestSubscriber<>();
        UserProxy.getInstance().getAuthProvider().login().subscribe(result);
        return result;
    }

    /**
     * Both fields are set before the click. fetchCode passes an empty secret because sending needs
     * only the account.
     */
    private static void submit(Activity activity, int button, String account, String secret) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_code)).setText(secret);
        activity.findViewById(button).performClick();
    }

    /** The code the server "sent" (shown as a toast). */
    private static String sentCode() throws Exception {
        // String.valueOf turns a missing toast (null) into "null", so startsWith cannot throw
        // while waiting.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your code"));
        // Every non-digit is dropped, so a toast "Your code: 004213" yields "004213", with the
        // leading zeros kept as text.
        String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
        // Clearing the toast keeps the next call from reading this same code again.
        ShadowToast.reset();
        return code;
    }

    private static String fetchCode(Activity activity, String account) throws Exception {
        submit(activity, R.id.btn_send, account, "");
        return sentCode();
    }

    private static DialogFragment clickDialog(AuthActivity activity, int button) throws Exception {
        // The password alert and the new-device dialog both show under this tag. The helper waits
        // for the dialog, clicks the button, then waits for it to go, so the next step starts with
        // no dialog up. It returns the fragment so callers can check its class.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("AlertPassword") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertPassword");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("AlertPassword") == null);
        return dialog;
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // peek waits without taking the intent; getNext takes it, so a later call sees the
        // following start.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginOpensScreenWhosePasswordAndPuzzleSignInIsRecorded() throws Exception {
        TestSubscriber<Boolean> result = login();
        // The intent that login() started is opened here by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthActivity activity = open(AuthActivity.class, started);
        submit(activity, R.id.btn_login_password, "13800000005", "pass1234");
        // the precheck asks for the puzzle: slid where its title says
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog puzzle = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title's digits are the target, e.g. a title holding 42 sets the seek bar to 42
        // before the positive button submits it.
        String target = ((TextView) puzzle.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        ((SeekBar) ((ViewGroup) puzzle.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0))
                .setProgress(Integer.parseInt(target.replaceAll("\\D", "")));
        puzzle.getButton(BUTTON_POSITIVE).performClick();

        // The login subscriber gets its one value once the screen signs in and finishes.
        Wait.until(() -> result.getValueCount() == 1);
        result.assertValue(true);
        assertTrue(activity.isFinishing());
        assertEquals("u5", UserProxy.getInstance().getUserProvider().getEncryptId());
        AuthProvider auth = UserProxy.getInstance().getAuthProvider();
        assertTrue(auth.isLogged() && auth.canAutoLogin() && !auth.isLoginExpired());
    }

    @Test
    public void serverCodesAreRoutedToToastDialogAndPages() throws Exception {
        AuthActivity activity = open(AuthActivity.class, null);
        // A wrong password ends in a toast only.
        submit(activity, R.id.btn_login_password, "13800000001", "wrong");
        Wait.until(() -> "Wrong account, password or code".equals(ShadowToast.getTextOfLatestToast()));

        submit(activity, R.id.btn_login_password, "13800000002", "pass1234");
        // Confirming the password alert starts a web page whose url ends with the reset path and
        // the typed phone.
        assertTrue(clickDialog(activity, BUTTON_POSITIVE) instanceof PasswordAlertDialog);
        assertTrue(nextStarted(activity).getStringExtra("url").endsWith("/web/user/resetPassword.html?fromLogin=true&phone=13800000002"));

        submit(activity, R.id.btn_login_password, "13800000006", "pass1234");
        // This account leads to VLoginActivity instead.
        assertEquals(VLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // With no Alipay package installed, the button only toasts. Once a package of that name is
        // installed through the shadow package manager, the button starts the bind page with an
        // AuthorizeReq of type alipay.
        activity.findViewById(R.id.btn_login_alipay).performClick();
        assertEquals(activity.getString(R.string.user_no_alipay), ShadowToast.getTextOfLatestToast());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        activity.findViewById(R.id.btn_login_alipay).performClick();
        Intent bind = nextStarted(activity);
        assertEquals("alipay", ((AuthorizeReq) bind.getParcelableExtra("authReq")).type);

        // the bind-phone page signs in, which ends the sign-in screen too
        BindPhoneActivity page = open(BindPhoneActivity.class, bind);
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000009");
        page.findViewById(R.id.btn_send).performClick();
        ((EditText) page.findViewById(R.id.et_code)).setText(sentCode());
        page.findViewById(R.id.btn_ok).performClick();
        Wait.until(() -> page.isFinishing() && activity.isFinishing());
        // SignIn's bindPhone route names the session "tp-" plus the phone.
        assertEquals("tp-13900000009", UserProxy.getInstance().getUserProvider().getEncryptId());

        // an email with no phone: the SMS-verify page's phone and code come back, and sign it in
        AuthActivity email = open(AuthActivity.class, null);
        // Java evaluates fetchCode first, so the send click runs before submit types the account
        // and code and clicks email sign-in.
        submit(email, R.id.btn_login_email, "bob@mail.test", fetchCode(email, "bob@mail.test"));
        Intent verify = nextStarted(email);
        SmsVerifyActivity phonePage = open(SmsVerifyActivity.class, verify);
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText("13900000007");
        phonePage.findViewById(R.id.btn_send).performClick();
        ((EditText) phonePage.findViewById(R.id.et_code)).setText(sentCode());
        phonePage.findViewById(R.id.btn_ok).performClick();
        // The verify page's result intent is handed back by hand, together with the intent that
        // started the page.
        shadowOf(email).receiveResult(verify, Activity.RESULT_OK, shadowOf(phonePage).getResultIntent());
        Wait.until(email::isFinishing);
        assertEquals("u7", UserProxy.getInstance().getUserProvider().getEncryptId());
    }

    @Test
    public void aClosedScreenLeavesTheEventBus() {
        // The controller is kept so the activity can be destroyed.
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class).setup();
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }

    @Test
    public void newDeviceIsConfirmedOrVerifiedPerMode() throws Exception {
        // SMS: the sign-in is repeated with the confirm flag
        AuthActivity sms = open(AuthActivity.class, null);
        submit(sms, R.id.btn_login_sms, "13800000003", fetchCode(sms, "13800000003"));
        // The dialog's positive button repeats the SMS sign-in.
        assertTrue(clickDialog(sms, BUTTON_POSITIVE) instanceof NewDeviceConfirmDialog);
        Wait.until(sms::isFinishing);

        // email: repeated with the link code as the verification
        AuthActivity email = open(AuthActivity.class, null);
        submit(email, R.id.btn_login_email, "ann@mail.test", fetchCode(email, "ann@mail.test"));
        clickDialog(email, BUTTON_POSITIVE);
        Wait.until(email::isFinishing);
        assertEquals("u4", UserProxy.getInstance().getUserProvider().getEncryptId());

        // password: the SMS-verify page fetches a code; its result signs in again
        AuthActivity password = open(AuthActivity.class, null);
        submit(password, R.id.btn_login_password, "13800000003", "pass1234");
        clickDialog(password, BUTTON_POSITIVE);
        Intent verify = nextStarted(password);
        // The verify page is started with only_fetch set, and only its code field is filled below.
        assertTrue(verify.getBooleanExtra("only_fetch", false));
        SmsVerifyActivity page = open(SmsVerifyActivity.class, verify);
        ((EditText) page.findViewById(R.id.et_code)).setText(sentCode());
        page.findViewById(R.id.btn_ok).performClick();
        // RESULT_OK is checked before the result is passed back by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(password).receiveResult(verify, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        Wait.until(password::isFinishing);
        assertEquals("u3", UserProxy.getInstance().getUserProvider().getEncryptId());
    }

    /** The host's clock jumps on sleep; the two-second quit window needs a sleep that takes its time. */
    @Implements(android.os.SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        /**
         * Replaces SystemClock.sleep with Thread.sleep so the time really passes; an interrupt
         * ends the sleep early and is dropped.
         */
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    @Config(shadows = RealSleep.class)
    public void backTwiceGivesUp() throws Exception {
        TestSubscriber<Boolean> result = login();
        AuthActivity activity = open(AuthActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first press only toasts, and the screen stays open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.base_one_more_to_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // pressed again once the first press's two-second window is open
        Thread.sleep(500);
        activity.onBackPressed();
        // The second press inside the window finishes the screen, and the login subscriber
        // receives false.
        assertTrue(activity.isFinishing());
        Wait.until(() -> result.getValueCount() == 1);
        result.assertValue(false);
    }
}
