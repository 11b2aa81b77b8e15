/*
 * Shows short toasts through the application context, from a string or a resource id.
 */
package com.norrano.icare.signal.utils;

import android.widget.Toast;

public class Toasts {

    public static void toastShort(int resId) {
        // Resolves the id first, then shares the String overload's single display path.
        toastShort(AppUtils.getApp().getString(resId));
    }

    public static void toastShort(String text) {
        Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
