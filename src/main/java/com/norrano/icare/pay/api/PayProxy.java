/*
 * Gives app-wide access to the ExchangeProvider that ARouter injects into a single eagerly built
 * instance.
 */
package com.norrano.icare.pay.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayProxy {

    @Autowired
    ExchangeProvider mExchangeProvider;

    private static final PayProxy INSTANCE = new PayProxy();

    private PayProxy() {
        // Runs once, during class initialisation, so getExchangeProvider always returns the
        // reference injected at that moment.
        ARouter.getInstance().inject(this);
    }

    public static PayProxy getInstance() {
        return INSTANCE;
    }

    public ExchangeProvider getExchangeProvider() {
        return mExchangeProvider;
    }
}
