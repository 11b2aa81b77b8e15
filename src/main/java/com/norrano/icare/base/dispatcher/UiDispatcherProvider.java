package com.norrano.icare.base.dispatcher;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens web URLs in the app's web container.
 */
public interface UiDispatcherProvider extends IProvider {
    void dispatch(Context context, String url, String title);
}
