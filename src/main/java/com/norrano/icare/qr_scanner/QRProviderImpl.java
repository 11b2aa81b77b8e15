/*
 * Fetches an image from a URL on the IO scheduler, decodes its first code with Scan Kit in photo
 * mode, and switches to the main thread. There the content either opens a page through the UI
 * provider or is posted on EventBus with the caller's key. The subscription is not kept, so a scan
 * cannot be cancelled once it has started.
 */
package com.norrano.icare.qr_scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.minofen.welfaremall.webviewconf.HtmlWebViewActivity;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.qr.scanner.api.QRProvider;
import com.norrano.icare.qr.scanner.api.QRScannerApiEvent;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.signal.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads the image, decodes its code (no code: content ""), then acts on the main thread.
 */
@Route(path = "/qrScanner/qrProvider")
public class QRProviderImpl implements QRProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void scanQRImageFromWebUrl(String url, String key, boolean openPage) {
        // fromCallable lets the network read and the decode run on Schedulers.io, off the main
        // thread. Any exception they throw reaches the error handler below.
        Observable.fromCallable(() -> {
            Bitmap bitmap;
            // try-with-resources closes the connection's stream whether decoding succeeds or
            // throws.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            HmsScan[] scans = ScanUtil.decodeWithBitmap(AppUtils.getApp(), bitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            return scans.length > 0 ? scans[0].getOriginalValue() : "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(content -> {
            // With openPage the key is unused and even an empty content is passed on. Otherwise
            // listeners tell their request apart by the key in the event.
            if (openPage) {
                UIProxy.getInstance().getUIProvider().filterPageType(AppUtils.getApp(), content, null, false, HtmlWebViewActivity.SOURCE_QR);
            } else {
                EventBus.getDefault().post(new QRScannerApiEvent(content, key));
            }
        }, e -> Logger.d("QRProvider", "scan of " + url + " failed: " + e));
    }
}
