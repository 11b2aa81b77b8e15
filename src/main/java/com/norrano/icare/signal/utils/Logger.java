package com.norrano.icare.signal.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs the message as given, for texts meant to be read whole.
     */
    public static void dOrigin(String tag, String msg) {
        Log.d(tag, msg);
    }
}
