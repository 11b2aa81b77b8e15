/*
 * Routes a page request. App URIs go to UIHelper, and its answer is returned. Anything starting
 * with "http" opens through the web dispatcher with the title (empty when null) and the source.
 * Everything else returns false; init does nothing.
 */
package com.minofen.welfaremall.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.app_api.UIProvider;
import com.norrano.icare.base.Protocol;
import com.norrano.icare.base.dispatcher.UiDispatcherProxy;

/**
 * App URIs go to UIHelper, web URLs to the web container; other text opens nothing (false).
 */
@Route(path = "/app/uiProvider")
public class UIProviderImpl implements UIProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean filterPageType(Context context, String uri, String title, boolean flag, int source) {
        if (Protocol.isAppUri(uri)) {
            return UIHelper.filterPageType(context, uri);
        }
        if (uri.startsWith("http")) {
            UiDispatcherProxy.getInstance().dispatch(context, uri, title == null ? "" : title, source);
            return true;
        }
        return false;
    }
}
