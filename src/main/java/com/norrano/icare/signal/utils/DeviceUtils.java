package com.norrano.icare.signal.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * The status bar's height in px, 0 when the system doesn't name it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
