package com.norrano.icare.base.dispatcher;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens web URLs in the app's web container.
 */
public interface UiDispatcherProvider extends IProvider {
    /**
     * @param source where the URL comes from (the container's SOURCE_* flags, e.g. 1 for a scan)
     */
    void dispatch(Context context, String url, String title, int source);
}
