/*
 * Robolectric tests of HtmlWebViewActivity and its HtmlWebView. They cover how the start URL,
 * headers and title config are applied, the progress and error views, back and close handling, the
 * static record of open pages, and the JavaScript bridge actions. Every page is opened through
 * open, which keeps its controller so closeAll can destroy it and clear the Zalife flag after each
 * test. load drives the page lifecycle by calling the shadow web view's client directly, and call
 * sends bridge actions to the interface registered under HtmlWebView.JS_NAME. Both helpers idle
 * the main looper so posted work runs before the assertions.
 */
package com.minofen.welfaremall.webviewconf;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.minofen.welfaremall.R;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.base.manager.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlWebViewActivityTest {
    /**
     * H5 host prefix. The URLs under test are either built from it or expected to be joined to it.
     */
    private static final String H5 = IPConfig.getInstance().getH5IP();
    private static final String A = H5 + "/a.html";
    /**
     * Every controller opened in a test, so teardown can destroy each one.
     */
    private final List<ActivityController<HtmlWebViewActivity>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        opened.forEach(ActivityController::destroy);
        // Clears the platform flag that the progress test sets, so it cannot reach later tests.
        Platform.getInstance().setZalife(null);
    }

    /**
     * Starts the activity with the url, a fixed title and the source as extras, runs it through
     * setup, and returns the newest instance.
     */
    private HtmlWebViewActivity open(String url, int source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Mall").putExtra("source", source);
        opened.add(Robolectric.buildActivity(HtmlWebViewActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    private static HtmlWebView web(HtmlWebViewActivity page) {
        return page.findViewById(R.id.wv);
    }

    private static ShadowWebView sys(HtmlWebView web) {
        // HtmlWebView wraps a system WebView. The shadow of that inner view holds the loads,
        // headers, history and scripts.
        return shadowOf((WebView) web.getView());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page starts loading url, or (url null) finishes. */
    private static void load(HtmlWebView web, String url) {
        // Fires the client's started callback for url. With a null url it fires the finished
        // callback for the view's current URL instead.
        if (url != null) sys(web).getWebViewClient().onPageStarted((WebView) web.getView(), url, null);
        else sys(web).getWebViewClient().onPageFinished((WebView) web.getView(), web.getUrl());
        idle();
    }

    /** What the page's script does: iHealthNative.handle(action, '{"key":…,"params":…}'). */
    private static void call(HtmlWebView web, String action, String params) {
        ((HtmlJsBridge) sys(web).getJavascriptInterface(HtmlWebView.JS_NAME)).handle(action, "{\"key\":\"k1\",\"params\":" + params + "}");
        idle();
    }

    private static int vis(HtmlWebViewActivity page, int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void opensFullUrlWithHeadersBySourceAndLocationAndTitleConfig() {
        HtmlWebViewActivity shared = open("/app/user?withFooter=0", HtmlWebViewActivity.SOURCE_WECHAT);
        // A path with a leading slash is appended to the H5 host.
        assertEquals(H5 + "/app/user?withFooter=0", sys(web(shared)).getLastLoadedUrl());
        Map<String, String> headers = sys(web(shared)).getLastAdditionalHttpHeaders();
        assertEquals(H5, headers.get("Referer"));
        // The WeChat source sends the H5 host as Referer and no Scanl-Source header. The QR source
        // below does the opposite.
        assertNull(headers.get("Scanl-Source"));
        assertEquals("Mall", ((TextView) shared.findViewById(R.id.titlex_middle)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and a GPS fix is set so the QR-sourced page can send a location
        // header.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The title config sits after the fragment's '?', as in the menu tabs' URLs.
        String url = "web/common/make.html#/whpage?_webTitleConfig=" + Uri.encode("{\"style\":\"hidden\",\"statusBarStyle\":\"dark\"}");
        HtmlWebViewActivity scanned = open(url, HtmlWebViewActivity.SOURCE_QR);
        headers = sys(web(scanned)).getLastAdditionalHttpHeaders();
        // Without a leading slash, a slash is inserted between the host and the path.
        assertEquals(H5 + "/" + url, sys(web(scanned)).getLastLoadedUrl());
        assertEquals("zfl", headers.get("Scanl-Source"));
        assertNull(headers.get("Referer"));
        // The fix is sent as latitude,longitude: 31.25 and 121.5 give 31.25,121.5.
        assertEquals("31.25,121.5", headers.get("ifuli-location"));
        // The hidden style in the title config hides the whole title bar.
        assertEquals(GONE, vis(scanned, R.id.titlex_bar));

        // Finished while shown: the page hears it.
        load(web(scanned), null);
        // Only the start of the script is compared, because more params follow visible.
        assertTrue(sys(web(scanned)).getLastEvaluatedJavascript().startsWith(
                "javascript:iHealthBridge.callJsBack('{\"key\":\"onPageLife\",\"success\":true,\"params\":{\"visible\":true"));
    }

    @Test
    public void progressOrGifThenLoadErrorAndReload() {
        HtmlWebViewActivity page = open(A, 0);
        HtmlWebView wv = web(page);
        load(wv, A);
        // During a load, a page without the Zalife flag shows the progress bar.
        assertEquals(VISIBLE, vis(page, R.id.myProgressBar));
        // Error code -2 arrives before the finish callback, so finishing shows the error group and
        // hides the web view.
        sys(wv).getWebViewClient().onReceivedError((WebView) wv.getView(), -2, "offline", A);
        load(wv, null);
        assertEquals(GONE, wv.getVisibility());
        assertEquals(VISIBLE, vis(page, R.id.group_error));

        // Reload clears the cache and reloads once. The next finish, with no error in between,
        // swaps the two views back.
        page.findViewById(R.id.tv_reload).performClick();
        assertTrue(sys(wv).wasClearCacheCalled());
        assertEquals(1, sys(wv).getReloadInvocations());
        load(wv, null);
        assertEquals(GONE, vis(page, R.id.group_error));
        assertEquals(VISIBLE, wv.getVisibility());

        // With the Zalife flag on, a new page shows the GIF loader instead of the progress bar,
        // and finishing hides it.
        Platform.getInstance().setZalife(true);
        HtmlWebViewActivity za = open(A, 0);
        load(web(za), A);
        assertEquals(VISIBLE, vis(za, R.id.loadingGifGroup));
        assertEquals(GONE, vis(za, R.id.myProgressBar));
        load(web(za), null);
        assertEquals(GONE, vis(za, R.id.loadingGifGroup));
    }

    /**
     * Pushes two entries onto the shadow history and starts loading the second, so the page has
     * somewhere to go back to.
     */
    private static HtmlWebView withHistory(HtmlWebViewActivity page) {
        HtmlWebView wv = web(page);
        sys(wv).pushEntryToHistory(A);
        sys(wv).pushEntryToHistory(H5 + "/b.html");
        load(wv, H5 + "/b.html");
        return wv;
    }

    @Test
    public void backGoesBackAndCloseIconWithHistoryUnlessTheConfigForbids() {
        HtmlWebViewActivity page = open(A, 0);
        assertEquals(GONE, vis(page, R.id.titlex_left_second));
        HtmlWebView wv = withHistory(page);
        // The close icon appears once the page has history.
        assertEquals(VISIBLE, vis(page, R.id.titlex_left_second));
        // Back with history goes back one entry instead of finishing the page.
        page.onBackPressed();
        assertEquals(1, sys(wv).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The close icon finishes the page even when it has history.
        page.findViewById(R.id.titlex_left_second).performClick();
        assertTrue(page.isFinishing());

        // The title config after #/? turns off both back gestures and closing.
        HtmlWebViewActivity locked = open(A + "#/?_webTitleConfig=" + Uri.encode("{\"allowsBackGestures\":false,\"closable\":false}"), 0);
        wv = withHistory(locked);
        assertEquals(GONE, vis(locked, R.id.titlex_left_second));
        // System back is ignored completely here: it neither goes back nor finishes the page.
        locked.onBackPressed();
        assertEquals(0, sys(wv).getGoBackInvocations());
        assertFalse(locked.isFinishing());
        // The back arrow in the title bar still goes back.
        locked.findViewById(R.id.titlex_left).performClick();
        assertEquals(1, sys(wv).getGoBackInvocations());
    }

    @Test
    public void twoPagesOfOneUrlEachRenameAndRemoveOnlyTheirOwnRecord() {
        HtmlWebViewActivity first = open(A, 0);
        HtmlWebViewActivity second = open(A, 0);
        // Both pages record the same URL. Loading another URL renames only the first page's
        // record, and destroying that page removes only its record, so the second page's pair
        // stays last in the static list.
        load(web(first), H5 + "/b.html");
        // remove(0) also takes the first controller out of opened, so teardown does not destroy it
        // a second time.
        opened.remove(0).destroy();
        assertEquals(Pair.create(A, second), HtmlWebViewActivity.webUrlRecords.getLast());
        assertTrue(HtmlWebViewActivity.webUrlRecords.stream().noneMatch(record -> record.second == first));
    }

    @Test
    public void pageAsksPermissionAndHearsTheResultAndReloads() {
        HtmlWebViewActivity page = open(A, 0);
        HtmlWebView wv = web(page);
        call(wv, "requestPermission", "[\"android.permission.CAMERA\"]");
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The bridge requests permissions with request code 999.
        assertEquals(999, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A result of -1, which means denied, reaches the page's k1 callback as false for that
        // permission.
        page.onRequestPermissionsResult(999, request.requestedPermissions, new int[]{-1});
        idle();
        assertEquals("javascript:iHealthBridge.callJsBack('{\"key\":\"k1\",\"success\":true,\"params\":{\"android.permission.CAMERA\":false}}')",
                sys(wv).getLastEvaluatedJavascript());

        call(wv, "reload", "{}");
        // The reload action reloads the web view once.
        assertEquals(1, sys(wv).getReloadInvocations());
    }

    /** Taps the more icon, then the dialog's item; what it started. */
    private static Intent pick(HtmlWebViewActivity page, int item) {
        page.findViewById(R.id.titlex_right).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must list exactly two items: the share entry first, then the custom menu.
        assertEquals(2, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, item, item);
        idle();
        // Consumes the activity the item started, taken from the page's shadow.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageMenusShowInTheDialogAndAreHandled() {
        HtmlWebViewActivity page = open(A, 0);
        call(web(page), "setShareMenus", "[{\"title\":\"Share\"}]");
        call(web(page), "setCustomMenus", "[{\"title\":\"Orders\",\"url\":\"/app/orders\"}]");

        Intent chooser = pick(page, 0);
        // The share entry opens a chooser whose text is the current page URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(A, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        Intent next = pick(page, 1);
        // A custom menu opens another web page with that menu's url and title.
        assertEquals(HtmlWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/app/orders", next.getStringExtra("url"));
        assertEquals("Orders", next.getStringExtra("title"));
    }

    @Test
    public void pageAddsASubWebViewThatRunsItsOwnScript() {
        HtmlWebViewActivity page = open(A, 0);
        ViewGroup content = page.findViewById(R.id.group_content);
        // The child count taken before the call locates the added sub view as the next child.
        int before = content.getChildCount();
        call(web(page), "subWebView", "{\"width\":300,\"height\":200,\"x\":10,\"y\":20,\"script\":\"show()\",\"webUrl\":\"" + H5 + "/sub.html\"}");
        HtmlWebView sub = (HtmlWebView) content.getChildAt(before);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sub.getLayoutParams();
        // width, height, x and y become the layout size and the left and top margins: 300, 200, 10
        // and 20.
        assertEquals("300x200+10+20", params.width + "x" + params.height + "+" + params.leftMargin + "+" + params.topMargin);
        assertEquals(H5 + "/sub.html", sys(sub).getLastLoadedUrl());

        // Its page events leave the main page's record and progress alone.
        load(sub, H5 + "/sub.html");
        // Starting the sub page runs its own script in the sub view.
        assertEquals("show()", sys(sub).getLastEvaluatedJavascript());
        assertEquals(A, HtmlWebViewActivity.webUrlRecords.getLast().first);
        assertEquals(GONE, vis(page, R.id.myProgressBar));
    }
}
