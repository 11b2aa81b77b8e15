package com.norrano.icare.base.dispatcher;

import android.content.Context;

/**
 * Shell only, so that Wizard compiles: issue 6 writes the dispatcher (web URLs to the H5 container).
 */
public class UiDispatcherProxy {

    private static final UiDispatcherProxy INSTANCE = new UiDispatcherProxy();

    public static UiDispatcherProxy getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String url, String title) {
    }
}
