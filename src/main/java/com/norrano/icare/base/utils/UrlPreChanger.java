package com.norrano.icare.base.utils;

import com.norrano.icare.base.http.manager.IPConfig;

public class UrlPreChanger {

    /**
     * A page path becomes a URL on the H5 host; a URL with a scheme stays as it is.
     */
    public static String toFullUrl(String url) {
        if (url.contains("://")) {
            return url;
        }
        return IPConfig.getInstance().getH5Web() + (url.startsWith("/") ? "" : "/") + url;
    }
}
