package com.minofen.welfaremall.webviewconf.bean;

/**
 * An item of the page's more-menu, as the page sets it: a custom item has a URL to open, a share
 * item none.
 */
public class MenuItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
