package com.norrano.icare.signal.utils;

import android.app.Application;

/**
 * The application, for the helpers that need a context.
 */
public class AppUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
