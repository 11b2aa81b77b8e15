/*
 * Reads resources through the application context, so no activity is needed.
 */
package com.norrano.icare.signal.utils;

public class ResourceUtils {

    public static String getString(int resId) {
        return AppUtils.getApp().getString(resId);
    }

    public static int getDimens(int resId) {
        // Gives the dimension in whole pixels, as getDimensionPixelSize rounds it.
        return AppUtils.getApp().getResources().getDimensionPixelSize(resId);
    }
}
