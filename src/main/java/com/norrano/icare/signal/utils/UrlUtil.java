package com.norrano.icare.signal.utils;

import java.util.HashMap;

public class UrlUtil {

    /**
     * The query parameters of a URL, those after a '#' fragment's '?' too ("#/page?a=1"). The values
     * stay encoded.
     */
    public static HashMap<String, String> getQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        for (String part : url.split("#")) {
            int query = part.indexOf('?');
            if (query < 0) {
                continue;
            }
            for (String pair : part.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }
}
