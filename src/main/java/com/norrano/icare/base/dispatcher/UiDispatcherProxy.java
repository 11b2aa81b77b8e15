/*
 * Opens web URLs through the UiDispatcherProvider that ARouter injects into one lazily created
 * instance. The double-checked lock on the volatile field runs the injection only once.
 */
package com.norrano.icare.base.dispatcher;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.welfaremall.webviewconf.HtmlWebViewActivity;

public class UiDispatcherProxy {

    @Autowired
    UiDispatcherProvider mProvider;

    private static volatile UiDispatcherProxy instance;

    private UiDispatcherProxy() {
        ARouter.getInstance().inject(this);
    }

    public static UiDispatcherProxy getInstance() {
        if (instance == null) {
            synchronized (UiDispatcherProxy.class) {
                if (instance == null) {
                    instance = new UiDispatcherProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Callers that give no source get HtmlWebViewActivity.SOURCE_DEFAULT.
     */
    public void dispatch(Context context, String url, String title) {
        dispatch(context, url, title, HtmlWebViewActivity.SOURCE_DEFAULT);
    }

    public void dispatch(Context context, String url, String title, int source) {
        // All dispatches end here, so the injected provider alone decides how the URL is opened.
        mProvider.dispatch(context, url, title, source);
    }
}
