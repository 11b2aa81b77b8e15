package com.norrano.icare.base.i18n;

/**
 * Texts in the user's language.
 */
public class I18N {

    /**
     * The text for resId; the default until the i18n provider's strings are read here.
     */
    public static String getString(int resId, String defaultValue) {
        return defaultValue;
    }
}
