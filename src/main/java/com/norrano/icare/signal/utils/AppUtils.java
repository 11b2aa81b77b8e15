package com.norrano.icare.signal.utils;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application, for the helpers that need a context, and its version.
 */
public class AppUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppBaseVersion() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
