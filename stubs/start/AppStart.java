import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.welfaremall.Wait;
import com.minofen.welfaremall.main.MainActivity;
import com.minofen.welfaremall.main.StartTest;
import com.norrano.icare.user.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: `mvn -B -q -Pstart test` runs the app under Robolectric (this host has no
 * device) with the server stand-in, as a new user would: the launcher, the sign-in screen (an account
 * of stubs/server/accounts.json typed in), then the tabs; it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final String ACCOUNT = System.getProperty("account", "13800000001");
    private static final String PASSWORD = System.getProperty("password", "pass1234");

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("launcher", launcher);
        AuthActivity signIn = StartTest.signInScreen();
        print("sign-in screen", signIn);
        System.out.println("typing " + ACCOUNT + " / " + PASSWORD.replaceAll(".", "*") + ", tapping the password sign-in");
        StartTest.signIn(signIn, ACCOUNT, PASSWORD);
        Wait.until(() -> signIn.isFinishing() || StartTest.tabs(launcher).getChildCount() > 0);
        Wait.until(() -> StartTest.tabs(launcher).getChildCount() > 0);
        print("launcher after sign-in (bottom tabs, first one selected)", launcher);
        for (int i = 1; i < StartTest.tabs(launcher).getChildCount(); i++) {
            StartTest.tabs(launcher).getChildAt(i).performClick();
            long until = System.currentTimeMillis() + 3000;
            Wait.until(() -> System.currentTimeMillis() > until); // the tab's page loads
            print("tab " + ((TextView) StartTest.tabs(launcher).getChildAt(i)).getText(), launcher);
        }
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + " (" + activity.getClass().getSimpleName() + ")\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append("  [").append(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")").append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
