/*
 * Gives access to the QRProvider through a lazily created single instance that ARouter fills with
 * its provider.
 */
package com.norrano.icare.qr.scanner.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class QRProxy {

    @Autowired
    QRProvider mProvider;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully injected instance
     * to other threads.
     */
    private static volatile QRProxy instance;

    private QRProxy() {
        ARouter.getInstance().inject(this);
    }

    public static QRProxy getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building and injecting twice.
            synchronized (QRProxy.class) {
                if (instance == null) {
                    instance = new QRProxy();
                }
            }
        }
        return instance;
    }

    public QRProvider getQrProvider() {
        return mProvider;
    }
}
