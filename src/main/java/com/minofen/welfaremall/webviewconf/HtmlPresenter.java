/*
 * Acts on a tap in the web page's more-menu, using the attached view for its context and current
 * URL. The item's URL decides between sharing the page and opening another one.
 */
package com.minofen.welfaremall.webviewconf;

import android.content.Intent;
import android.text.TextUtils;

import com.minofen.welfaremall.webviewconf.bean.MenuItem;
import com.norrano.icare.base.dispatcher.UiDispatcherProxy;
import com.norrano.icare.base.mvp.BasePresenter;

public class HtmlPresenter extends BasePresenter<HtmlView> {

    /**
     * A custom item opens its URL; a share item (no URL) shares the current page.
     */
    public void handleMenu(MenuItem item) {
        if (TextUtils.isEmpty(item.getUrl())) {
            // The chooser carries the item's title and lets the user pick the app that receives
            // the page URL as plain text.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, mView.getCurrentUrl());
            mView.getContext().startActivity(Intent.createChooser(send, item.getTitle()));
        } else {
            UiDispatcherProxy.getInstance().dispatch(mView.getContext(), item.getUrl(), item.getTitle());
        }
    }
}
