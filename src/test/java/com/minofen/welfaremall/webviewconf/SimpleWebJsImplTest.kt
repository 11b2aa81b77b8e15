/*
 * Tests the JavaScript bridge of a menu web tab, built the same way the tab bar builds one from a
 * web-prefix tag, for QR scanning, opening pages and the status bar height. It reuses
 * QRScannerActivityTest's helpers and media shadow to run the scanner. Its ScriptLog shadow
 * collects every evaluated script in the shared scripts list, because an answer can be followed by
 * other scripts such as removeJsBack. Bridge calls invoke the registered interface's handle method
 * by reflection and then idle the main looper.
 */
package com.minofen.welfaremall.webviewconf

import com.minofen.welfaremall.Wait
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.minofen.welfaremall.R
import com.minofen.welfaremall.main.MainMeuRepo
import com.minofen.welfaremall.main.MainMeuRepo.MENU_TAG_WEB_PREFIX
import com.norrano.icare.base.http.manager.IPConfig
import com.norrano.icare.qr_scanner.QRScannerActivity
import com.norrano.icare.qr_scanner.QRScannerActivityTest
import com.norrano.icare.qr_scanner.QRScannerActivityTest.Companion.QR_PNG
import com.norrano.icare.qr_scanner.QRScannerActivityTest.Companion.idle
import com.norrano.icare.qr_scanner.QRScannerActivityTest.Companion.nextStarted
import com.norrano.icare.qr_scanner.QRScannerActivityTest.Companion.open
import com.norrano.icare.qr_scanner.QRScannerActivityTest.Companion.scan
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SimpleWebJsImplTest.ScriptLog::class, QRScannerActivityTest.DeviceMedia::class])
class SimpleWebJsImplTest {

    /** Keeps every script sent to a page, not only the last. */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Recorded before the shadow's own handling runs, so lastEvaluatedJavascript still
            // reports the latest script.
            scripts.add(script)
            super.evaluateJavascript(script, callback)
        }
    }

    companion object {
        /**
         * Shared by every test in the class and not cleared between them, so checks use contains
         * or firstOrNull rather than positions.
         */
        val scripts = mutableListOf<String>()
        val H5: String = IPConfig.getInstance().h5IP
    }

    /** The web tab of a menu entry, as the tabs make it; its system web view. */
    private fun page(): WebView {
        // A plain FragmentActivity hosts the tab fragment, so no main screen is needed.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The url parameter is encoded into the tag. The empty detail URL argument makes the tab
        // fall back to that parameter.
        val config = MainMeuRepo.getMenuBarConfig("$MENU_TAG_WEB_PREFIX?code=c&url=" + Uri.encode("$H5/tab.html"), "")!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainMeuRepo.createFragment(host, config)).commitNow()
        // The fragment's root view is the HtmlWebView, and its inner view is the system WebView.
        val web = (host.supportFragmentManager.fragments[0].view as HtmlWebView).view as WebView
        assertEquals("$H5/tab.html", shadowOf(web).lastLoadedUrl)
        return web
    }

    /** What bridge.js does for iHealthBridge.call(action, params). */
    private fun WebView.call(action: String, key: String, params: String) {
        val entry = shadowOf(this).getJavascriptInterface(HtmlWebView.JS_NAME)
        // Reflection lets the call work whatever type the interface is declared with.
        entry.javaClass.getMethod("handle", String::class.java, String::class.java).invoke(entry, action, "{\"key\":\"$key\",\"params\":$params}")
        idle()
    }

    /**
     * The script the bridge evaluates to answer a call: the key, success set to true, and params.
     */
    private fun answer(key: String, params: String) = "javascript:iHealthBridge.callJsBack('{\"key\":\"$key\",\"success\":true,\"params\":$params}')"

    private fun <T> waitFor(get: () -> T?): T {
        var value: T? = null
        // Polls until get returns non-null and keeps the last value read, so the non-null value is
        // the one returned.
        Wait.until { get().also { value = it } != null }
        return value!!
    }

    @Test
    fun pageScanThroughTheScannerHearsTheContent() {
        val web = page()
        // isLeaveItToH5 sends the scanned content back to the page instead of opening a page.
        web.call("scanQRCode", "s1", "{\"isLeaveItToH5\":true}")
        val scanner = open(nextStarted(), CAMERA)
        scan(scanner, "hello")
        assertTrue(scanner.isFinishing)
        assertTrue(scripts.contains(answer("s1", "{\"content\":\"hello\"}")))
        // After answering, the bridge's last script removes the s1 callback.
        assertEquals("javascript:iHealthBridge.removeJsBack('s1')", shadowOf(web).lastEvaluatedJavascript)

        // an album image's content, too, goes back to the page, which opens nothing
        web.call("scanQRCode", "s4", "{\"isLeaveItToH5\":true}")
        val albumScanner = open(nextStarted(), CAMERA, READ_EXTERNAL_STORAGE)
        albumScanner.findViewById<View>(R.id.titlex_right).performClick()
        idle()
        // The scanner's right title icon opens the album picker.
        assertEquals(AlbumActivity::class.java.name, nextStarted()!!.component!!.className)
        // The picked file reaches the scanner through AlbumActivity's static result callback.
        AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { path = File("stubs/server/static/qr.png").absolutePath }))
        idle()
        assertTrue(scripts.contains(answer("s4", "{\"content\":\"$QR_PNG\"}")))
        // The album activity was already consumed, and nothing else was started.
        assertNull(nextStarted())
    }

    @Test
    fun pageImageUrlIsDecodedForThePageOrOpensItsPage() {
        val web = page()
        // The image at url is decoded and answered later, so the test polls for the answer.
        web.call("scanQRCode", "s2", "{\"url\":\"$H5/static/qr.png\",\"isLeaveItToH5\":true}")
        waitFor { scripts.firstOrNull { it == answer("s2", "{\"content\":\"$QR_PNG\"}") } }
        // Without isLeaveItToH5, the decoded content is opened as a web page's url.
        web.call("scanQRCode", "s3", "{\"url\":\"$H5/static/qr.png\"}")
        assertEquals(QR_PNG, waitFor { nextStarted() }.getStringExtra("url"))
    }

    @Test
    fun pageOpensAppPagesAndWebUrlsAndHearsItsStatusBarHeight() {
        val web = page()
        // A web-prefix tag opens its url parameter in a new web page.
        web.call("goWebView", "g1", "{\"url\":\"$MENU_TAG_WEB_PREFIX?url=${Uri.encode("$H5/a.html")}\"}")
        assertEquals("$H5/a.html", nextStarted()!!.getStringExtra("url"))
        // An app route starts the scanner activity.
        web.call("goWebView", "g2", "{\"url\":\"icare://qrScanner\"}")
        assertEquals(QRScannerActivity::class.java.name, nextStarted()!!.component!!.className)
        // A plain H5 URL is opened unchanged.
        web.call("goWebView", "g3", "{\"url\":\"$H5/b.html\"}")
        assertEquals("$H5/b.html", nextStarted()!!.getStringExtra("url"))

        web.call("getStatusHeight", "h1", "{}")
        // The answer's params is the bare number 24.
        assertEquals(answer("h1", "24"), shadowOf(web).lastEvaluatedJavascript)
    }
}
