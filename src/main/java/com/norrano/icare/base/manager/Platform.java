package com.norrano.icare.base.manager;

import com.minofen.welfaremall.R;
import com.norrano.icare.signal.utils.AppUtils;

/**
 * The brand the app runs as. Zalife shows its own loading animation in web pages.
 */
public class Platform {
    private static final Platform INSTANCE = new Platform();
    private Boolean mZalife;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public boolean isZalife() {
        return mZalife != null ? mZalife : AppUtils.getApp().getResources().getBoolean(R.bool.platform_zalife);
    }

    /**
     * Overrides the settings value (platform_zalife); null goes back to it.
     */
    public void setZalife(Boolean zalife) {
        mZalife = zalife;
    }
}
