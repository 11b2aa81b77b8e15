package com.norrano.icare.app_api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens the page of a scanned or given URI: an app URI (icare://…) or a web URL.
 */
public interface UIProvider extends IProvider {
    /**
     * source (1: a scan) goes on to the web container; flag is the callers'.
     */
    boolean filterPageType(Context context, String uri, String title, boolean flag, int source);
}
