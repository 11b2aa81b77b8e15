package com.norrano.icare.base;

/**
 * The app's own URI scheme (icare://…), for pages inside the app.
 */
public class Protocol {
    public static final String SCHEME = "icare://";

    public static boolean isAppUri(String uri) {
        return uri != null && uri.startsWith(SCHEME);
    }
}
