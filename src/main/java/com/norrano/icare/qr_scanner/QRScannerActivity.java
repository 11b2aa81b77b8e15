/*
 * Runs a scanning screen that reads a code either from the live camera or from one picture picked
 * in the album. Camera permission is requested as soon as the view is set up. Only when it is
 * granted is the scanning fragment added, and a denial shows a message and closes the screen. The
 * camera callback and the album decoder handle a decoded string the same way: when the intent flag
 * whetherOpenPageAfterScanning is true or absent, the string goes to the UI provider to open a
 * page. Otherwise it is posted on the EventBus with the caller's action, and the screen then
 * finishes.
 */
package com.norrano.icare.qr_scanner;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.permissionx.guolindev.PermissionX;
import com.yanzhenjie.album.Album;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.base.AlbumHelper;
import com.norrano.icare.base.Wizard;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.view.SquareLinearLayout;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.qr.scanner.api.QRScannerApiEvent;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.signal.utils.Toasts;
import com.minofen.welfaremall.webviewconf.HtmlWebViewActivity;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class QRScannerActivity extends BaseLiteActivity {

    private static final int REQ_PERMISSIONS_CODE = 100;

    /**
     * Used both as the log tag and as the fragment tag that displayQRCodeFragment looks up.
     */
    public static final String SCANNER_TAG = "QRScanner";

    SquareLinearLayout mLayout;

    /**
     * Stays empty unless the intent carries a non-empty action extra, and travels with every
     * result posted on the EventBus.
     */
    String action = "";

    /**
     * Tapping the square layout leaves scanning for the pay-code screen and closes this one.
     */
    void onPayCodeClick() {
        Wizard.toPayCode(context);
        context.finish();
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.qr_scanner_activity_scanner;
    }

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        initData();
        initView();
    }

    private void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            action = getIntent().getStringExtra("action");
        }
    }

    private void initView() {
        ARouter.getInstance().inject(this);
        mLayout = findViewById(R.id.layout);
        mLayout.setOnClickListener(view -> onPayCodeClick());
        TitleX.builder()
                .statusBarColor(Color.TRANSPARENT)
                .backgroundColor(Color.TRANSPARENT)
                .leftIconResID(R.drawable.base_icon_arrow_left_white)
                .leftClick(context.backFinishListener)
                .middleTextColor(Color.WHITE)
                .middleTextStr(getString(R.string.base_just_scan))
                .rightTextColor(Color.WHITE)
                .rightTextStr(getString(R.string.qr_scanner_album))
                .rightClick(view -> toAlbum())
                .build(this)
                .injectOrUpdate();

        // The scanner fragment is added only from the grant branch below, so nothing is scanned
        // until the camera is allowed.
        PermissionX.init(QRScannerActivity.this)
                .permissions(Manifest.permission.CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    // The reason dialog is shown only before the system request, not after a
                    // denial; its two buttons read confirm and cancel.
                    if (beforeRequest) {
                        scope.showRequestReasonDialog(deniedList,
                                getString(R.string.app_request_camera_reason),
                                "确定",
                                "取消");
                    }
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        getString(R.string.app_request_camera_reason),
                        "确定",
                        "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        displayQRCodeFragment();
                    } else {
                        Toasts.toastShort(R.string.base_no_permission_camera);
                        finish();
                    }
                });
    }

    private void toAlbum() {
        // Unlike the camera request, there is no settings fallback, and a denial leaves the screen
        // open with no message.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    if (beforeRequest) {
                        scope.showRequestReasonDialog(deniedList,
                                getString(R.string.app_request_album_reason),
                                "确定",
                                "取消");
                    }
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // singleChoice makes result.get(0) the one picked image, and camera(true)
                        // also lets the user take a new photo from the picker.
                        Album.image(this)
                                .singleChoice()
                                .camera(true)
                                .columnCount(3)
                                .widget(AlbumHelper.WHITE_WIDGET)
                                .onResult(result -> {
                                    String picturePath = result.get(0).getPath();
                                    Logger.d(SCANNER_TAG, "picturePath = " + new File(picturePath).getAbsolutePath());
                                    Uri selectedPictureUri = Uri.fromFile(new File(picturePath));
                                    handleDecodeImageToResult(selectedPictureUri);
                                })
                                .start();
                    }
                });
    }

    public void displayQRCodeFragment() {
        // Looking up the tag first keeps a second scanner from being added if this runs again
        // while one is already attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SCANNER_TAG);
        if (fragment == null) {
            // Read once here and captured by the callback, so every scan from this fragment uses
            // the same choice.
            final boolean whetherOpenPageAfterScanning = getIntent().getBooleanExtra("whetherOpenPageAfterScanning", true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            HuaweiQRCodeFragment scanFragment = HuaweiQRCodeFragment.newInstance(content -> {
                Logger.d(SCANNER_TAG, "content: " + whetherOpenPageAfterScanning + content);
                if (whetherOpenPageAfterScanning) {
                    UIProxy.getInstance().getUIProvider().filterPageType(QRScannerActivity.this, content, null, false, HtmlWebViewActivity.SOURCE_QR);
                } else {
                    //不跳转页面, 把扫描结果交给调用方处理
                    EventBus.getDefault().post(new QRScannerApiEvent(content, action));
                }
                finish();
            });
            transaction.add(R.id.group_scanner, scanFragment, SCANNER_TAG);
            // Allowing state loss keeps the commit from throwing if the permission result arrives
            // after the activity state was saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private void handleDecodeImageToResult(Uri uri) {
        try {
            // Loading can throw IOException, which is caught below and shown as a scan-album error
            // toast.
            Bitmap selectedPictureBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // Photo mode tells the analyzer it is decoding a still picture rather than a camera
            // frame.
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, selectedPictureBitmap, options);
            // Only the first non-empty result is used, as a camera scan's is. If nothing decodes,
            // the screen stays open with no message.
            if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                // Same default as the camera path: a missing flag opens the page.
                if (getIntent().getBooleanExtra("whetherOpenPageAfterScanning", true)) {
                    UIProxy.getInstance().getUIProvider().filterPageType(QRScannerActivity.this, hmsScans[0].getOriginalValue(), null, false, HtmlWebViewActivity.SOURCE_QR);
                } else {
                    EventBus.getDefault().post(new QRScannerApiEvent(hmsScans[0].getOriginalValue(), action));
                }
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toasts.toastShort(R.string.qr_scanner_scan_album_error);
        }
    }

}
