/*
 * Hands out one lazily created shared instance whose only job is to expose the
 * RemoteConfigProvider set up at construction; both getters return that same field.
 */
package com.norrano.app.remote.config.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class RemoteConfigProxy {

    // filled by ARouter.getInstance().inject(this)
    @Autowired
    RemoteConfigProvider mRemoteConfigProvider;

    private static volatile RemoteConfigProxy instance;

    private RemoteConfigProxy() {
        ARouter.getInstance().inject(this);
    }

    public static RemoteConfigProxy getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigProxy.class) {
                // Checked again under the lock so that two threads that both saw null create only
                // one instance; volatile makes it visible fully built.
                if (instance == null) {
                    instance = new RemoteConfigProxy();
                }
            }
        }
        return instance;
    }

    public RemoteConfigProvider getRemoteConfigProvider() {
        return mRemoteConfigProvider;
    }

    public RemoteConfigProvider getProvider() {
        return mRemoteConfigProvider;
    }
}
