package com.norrano.icare.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrano.icare.base.dispatcher.UiDispatcherProxy;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.qr_scanner.QRScannerActivity;

/**
 * Starts the app's pages.
 */
public class Wizard {

    /**
     * The reset-password web page, with the phone filled in when given.
     */
    public static void toResetLoginPassword(Context context, String phone, boolean fromLogin) {
        String url = IPConfig.getInstance().getH5Web() + "/web/user/resetPassword.html?fromLogin=" + fromLogin
                + (phone == null ? "" : "&phone=" + phone);
        UiDispatcherProxy.getInstance().dispatch(context, url, "");
    }

    /**
     * The scanner; its result opens a page, or (false) goes back as a QRScannerApiEvent with action.
     */
    public static void toQRScanner(Context context, boolean whetherOpenPageAfterScanning, String action) {
        Intent intent = new Intent(context, QRScannerActivity.class)
                .putExtra("whetherOpenPageAfterScanning", whetherOpenPageAfterScanning).putExtra("action", action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The pay-code web page.
     */
    public static void toPayCode(Context context) {
        UiDispatcherProxy.getInstance().dispatch(context, IPConfig.getInstance().getH5Web() + "/web/pay/payCode.html", "");
    }
}
