package com.norrano.icare.base;

import android.content.Context;

import com.norrano.icare.base.dispatcher.UiDispatcherProxy;
import com.norrano.icare.base.http.manager.IPConfig;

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
}
