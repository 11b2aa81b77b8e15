/*
 * Builds the server addresses from the host string and port integer resources. Each call reads the
 * resources again, and the API base and the web base share one host.
 */
package com.norrano.icare.base.http.manager;

import com.minofen.welfaremall.R;
import com.norrano.icare.signal.utils.AppUtils;

/**
 * The server hosts, from the settings resource (res/values/settings.xml).
 */
public class IPConfig {

    private static final IPConfig INSTANCE = new IPConfig();

    public static IPConfig getInstance() {
        return INSTANCE;
    }

    public int getPort() {
        return AppUtils.getApp().getResources().getInteger(R.integer.server_port);
    }

    /**
     * Base URL of the app's API.
     */
    public String getApiHost() {
        return getH5IP() + "/";
    }

    public String getH5IP() {
        return "http://" + AppUtils.getApp().getString(R.string.server_host) + ":" + getPort();
    }

    public String getH5Web() {
        return getH5IP();
    }
}
