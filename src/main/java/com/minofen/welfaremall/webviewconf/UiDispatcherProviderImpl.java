/*
 * Registered with ARouter at /web/uiDispatcher, it opens each URL by starting HtmlWebViewActivity
 * with the URL, title and source as the extras url, title and source.
 */
package com.minofen.welfaremall.webviewconf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.base.dispatcher.UiDispatcherProvider;

/**
 * Opens web URLs in the H5 container.
 */
@Route(path = "/web/uiDispatcher")
public class UiDispatcherProviderImpl implements UiDispatcherProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void dispatch(Context context, String url, String title, int source) {
        Intent intent = new Intent(context, HtmlWebViewActivity.class).putExtra("url", url).putExtra("title", title).putExtra("source", source);
        // A context that isn't an Activity, such as the application, has no task of its own, so
        // the screen needs FLAG_ACTIVITY_NEW_TASK to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
