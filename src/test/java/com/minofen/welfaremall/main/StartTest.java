/*
 * Drives a first launch from end to end. MainActivity starts with no tabs and opens AuthActivity.
 * The helpers fill in and submit the password form, and the test then waits until sign-in closes
 * the auth screen and the launcher's tab row fills. Wait.until polls each condition because
 * sign-in, toasts and tab loading finish later than the calls that start them. The helpers are
 * public and static so other tests can reuse them.
 */
package com.minofen.welfaremall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.welfaremall.R;
import com.minofen.welfaremall.Wait;
import com.minofen.welfaremall.home.HomeFragment;
import com.norrano.icare.user.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher signs a new user in, then shows the served tabs. The start
 * (stubs/start/AppStart) runs the same steps and prints the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Opens the sign-in screen that the launcher started. */
    public static AuthActivity signInScreen() throws Exception {
        // The next started intent is only peeked while waiting, and it is consumed once it exists.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails unless the launcher started the auth screen. The same intent then builds the
        // activity, so its extras reach AuthActivity.
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /** Types the account and password and taps the password sign-in. */
    public static void signIn(AuthActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_code)).setText(password);
        screen.findViewById(R.id.btn_login_password).performClick();
    }

    public static LinearLayout tabs(MainActivity launcher) {
        return launcher.findViewById(R.id.main_tabs);
    }

    @Test
    public void aNewUserSignsInThenSeesTheServedTabs() throws Exception {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // With no tabs yet, the row has zero children right after launch.
        assertEquals(0, tabs(launcher.get()).getChildCount());
        AuthActivity screen = signInScreen();
        signIn(screen, "13800000001", "wrong");
        // A wrong password should produce a toast and leave the auth screen open, which the next
        // line checks.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!screen.isFinishing());
        signIn(screen, "13800000001", "pass1234");
        Wait.until(screen::isFinishing);
        // The tabs fill only after the auth screen closes. Four is the size of the served bar.
        Wait.until(() -> tabs(launcher.get()).getChildCount() == 4);
        assertEquals("福利商城", ((TextView) tabs(launcher.get()).getChildAt(1)).getText().toString());
        // the served config redirects the home tab to its H5 page
        assertTrue(!(launcher.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment));
    }
}
