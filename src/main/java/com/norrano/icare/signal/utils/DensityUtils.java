/*
 * Converts pixel sizes using the display density and reads the screen width.
 */
package com.norrano.icare.signal.utils;

import android.content.Context;

public class DensityUtils {

    public static int pxToDp(Context context, int px) {
        // The value is rounded, not truncated. For example, 30 px at density 2.75 gives 10.9,
        // which becomes 11.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        // Uses the application's metrics, so the value follows the current orientation.
        return AppUtils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
