package com.norrano.icare.base.view.titlex;

/**
 * A web page's title bar config, the JSON of its URL's _webTitleConfig parameter. Missing values
 * are null: the screen keeps its own.
 */
public class WebTitleConfig {
    private String style;
    private String statusBarStyle;
    private Boolean allowsBackGestures;
    private Boolean closable;

    public String getStyle() {
        return style;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public Boolean getAllowsBackGestures() {
        return allowsBackGestures;
    }

    public Boolean getClosable() {
        return closable;
    }
}
