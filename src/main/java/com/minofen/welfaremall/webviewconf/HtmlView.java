package com.minofen.welfaremall.webviewconf;

import com.minofen.welfaremall.webviewconf.bean.MenuItem;
import com.norrano.icare.base.activity.BaseLiteActivity;

import java.util.List;

/**
 * The H5 container as its presenter and the page's bridge see it: the more-menu's items.
 */
public interface HtmlView extends IWeb {
    void setShareMenus(List<MenuItem> shareList);

    void setCustomMenus(List<MenuItem> customList);

    BaseLiteActivity getContext();
}
