package com.norrano.icare.base.i18n;

import com.norrano.icare.i18n.api.I18NProxy;
import com.norrano.icare.signal.utils.AppUtils;

/**
 * Texts in the user's language: the server's wording of a string resource, fetched by the i18n
 * provider, else the default.
 */
public class I18N {

    public static String getString(int resId, String defaultValue) {
        String text = I18NProxy.getInstance().getI18NProvider()
                .getString(AppUtils.getApp().getResources().getResourceEntryName(resId));
        return text == null ? defaultValue : text;
    }
}
