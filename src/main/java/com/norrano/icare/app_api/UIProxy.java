/*
 * Gives callers the UIProvider that ARouter injects into a single, lazily created instance.
 */
package com.norrano.icare.app_api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class UIProxy {

    @Autowired
    UIProvider mProvider;

    private static volatile UIProxy instance;

    /**
     * The double-checked lock on the volatile field builds the instance, and so runs the
     * injection, once even when threads race.
     */
    private UIProxy() {
        ARouter.getInstance().inject(this);
    }

    public static UIProxy getInstance() {
        if (instance == null) {
            synchronized (UIProxy.class) {
                if (instance == null) {
                    instance = new UIProxy();
                }
            }
        }
        return instance;
    }

    public UIProvider getUIProvider() {
        return mProvider;
    }
}
