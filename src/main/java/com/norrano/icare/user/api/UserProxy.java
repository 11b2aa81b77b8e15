/*
 * Gives access to the user and sign-in providers through a lazily created single instance that
 * ARouter injects once.
 */
package com.norrano.icare.user.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserProxy {

    @Autowired
    UserProvider mUserProvider;

    @Autowired
    AuthProvider mAuthProvider;

    /**
     * volatile, together with the locked second check in getInstance, ensures only one instance is
     * built and injected, even across threads.
     */
    private static volatile UserProxy instance;

    private UserProxy() {
        // Both providers are injected together here. Later getters return these same references
        // and never look them up again.
        ARouter.getInstance().inject(this);
    }

    public static UserProxy getInstance() {
        if (instance == null) {
            synchronized (UserProxy.class) {
                if (instance == null) {
                    instance = new UserProxy();
                }
            }
        }
        return instance;
    }

    public UserProvider getUserProvider() {
        return mUserProvider;
    }

    public AuthProvider getAuthProvider() {
        return mAuthProvider;
    }
}
