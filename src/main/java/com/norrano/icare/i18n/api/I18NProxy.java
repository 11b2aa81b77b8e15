/*
 * Gives app-wide access to the I18NProvider that ARouter injects into a single eagerly built
 * instance.
 */
package com.norrano.icare.i18n.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class I18NProxy {

    @Autowired
    I18NProvider mI18NProvider;

    private static final I18NProxy INSTANCE = new I18NProxy();

    private I18NProxy() {
        // Runs once, when the class is first used, so every later getI18NProvider call returns
        // that one injected reference.
        ARouter.getInstance().inject(this);
    }

    public static I18NProxy getInstance() {
        return INSTANCE;
    }

    public I18NProvider getI18NProvider() {
        return mI18NProvider;
    }
}
