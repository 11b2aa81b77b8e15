/*
 * Tests QRScannerActivity for camera scans, the pay-code entry, a refused camera permission, and
 * album images. Other tests reuse its companion helpers. open grants the given permissions and
 * builds the activity, then idles. scan renders text as a QR bitmap and hands it to the scanner's
 * RemoteView as a preview frame. nextStarted consumes the next started intent. DeviceMedia
 * replaces MediaStore's getBitmap so that album images are read from the real file.
 */
package com.norrano.icare.qr_scanner

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PermissionGroupInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.hmsscankit.RemoteView
import com.minofen.welfaremall.R
import com.minofen.welfaremall.webviewconf.HtmlWebViewActivity
import com.permissionx.guolindev.dialog.RationaleDialog
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QRScannerActivityTest.DeviceMedia::class])
class QRScannerActivityTest {

    /** Robolectric's getBitmap makes a bitmap up; this is the framework's own body (reads the file). */
    @Implements(MediaStore.Images.Media::class)
    class DeviceMedia {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(cr: ContentResolver, uri: Uri): Bitmap? = cr.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        }
    }

    companion object {
        const val QR_PNG = "https://example.com/qr" // what stubs/server/static/qr.png holds

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun open(intent: Intent?, vararg granted: String): QRScannerActivity {
            // Permissions are granted before the activity is built, so they already hold when it
            // starts.
            shadowOf(getApplication()).grantPermissions(*granted)
            return Robolectric.buildActivity(QRScannerActivity::class.java, intent).setup().get().also { idle() }
        }

        /** The camera sees a QR code of text. */
        fun scan(scanner: QRScannerActivity, text: String) {
            // Asks the writer for a 120 by 120 matrix.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
            // Fills the pixels row by row: index it maps to column it % width and row it / width.
            // Set modules become opaque black, and the rest become -1, which is opaque white in
            // ARGB.
            val colors = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0xFF000000.toInt() else -1 }
            // The scanner view is reached through the fragment tagged SCANNER_TAG.
            val view = scanner.supportFragmentManager.findFragmentByTag(QRScannerActivity.SCANNER_TAG)!!.view as RemoteView
            view.onPreviewFrame(Bitmap.createBitmap(colors, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
            idle()
        }

        /**
         * Consumes the intent, so each started activity is returned once, and null comes back when
         * none is left.
         */
        fun nextStarted(): Intent? = shadowOf(getApplication()).nextStartedActivity
    }

    @Test
    fun scanOpensItsPageOnceAndPayCodeTapOpensPayCode() {
        val scanner = open(null, CAMERA)
        scan(scanner, "https://example.com/a")
        // Two codes are scanned, but only the first opens a page, with the QR source. The scanner
        // then finishes.
        scan(scanner, "https://example.com/b")
        val page = nextStarted()!!
        assertEquals(HtmlWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.com/a", page.getStringExtra("url"))
        assertEquals(HtmlWebViewActivity.SOURCE_QR, page.getIntExtra("source", 0))
        assertNull(nextStarted())
        assertTrue(scanner.isFinishing)

        // No camera permission is granted here. Tapping the layout still opens the pay-code page
        // and finishes the scanner.
        val other = open(null)
        other.findViewById<View>(R.id.layout).performClick()
        assertTrue(nextStarted()!!.getStringExtra("url")!!.endsWith("/web/pay/payCode.html"))
        assertTrue(other.isFinishing)
    }

    @Test
    fun deniedCameraToastsAndCloses() {
        // the camera group as a device has it, for the reason dialog
        shadowOf(getApplication().packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
            name = "android.permission-group.CAMERA"
            labelRes = getApplication().resources.getIdentifier("permgrouplab_camera", "string", "android")
        })
        val scanner = open(null)
        (ShadowDialog.getLatestDialog() as RationaleDialog).getNegativeButton()!!.performClick()
        idle()
        assertEquals(scanner.getString(R.string.base_no_permission_camera), ShadowToast.getTextOfLatestToast())
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun albumImageIsDecodedAndOpensItsPageElseToasts() {
        val scanner = open(null, CAMERA, READ_EXTERNAL_STORAGE)
        scanner.findViewById<View>(R.id.titlex_right).performClick()
        idle()
        assertEquals(AlbumActivity::class.java.name, nextStarted()!!.component!!.className)
        val pick = { path: String -> AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { this.path = File(path).absolutePath })) }
        // A path with no file behind it decodes to nothing, so the scanner shows a toast and stays
        // open.
        pick("none.png")
        assertEquals(scanner.getString(R.string.qr_scanner_scan_album_error), ShadowToast.getTextOfLatestToast())
        assertFalse(scanner.isFinishing)
        // A real QR image decodes to QR_PNG, which is opened as a page url.
        pick("stubs/server/static/qr.png")
        assertEquals(QR_PNG, nextStarted()!!.getStringExtra("url"))
        assertTrue(scanner.isFinishing)
    }
}
