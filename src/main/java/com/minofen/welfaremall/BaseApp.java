/*
 * Initialises the process once at start-up. It stores the application object for getInstance,
 * starts the shared utilities and ARouter, and builds the banner icon URL from the configured web
 * host. It then creates the Dagger component that supplies one Retrofit on the configured API
 * host. Both getters return null until onCreate has run.
 */
package com.minofen.welfaremall;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.welfaremall.api.injector.AppModule;
import com.minofen.welfaremall.api.injector.ApplicationComponent;
import com.minofen.welfaremall.api.injector.DaggerApplicationComponent;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.signal.utils.AppUtils;

public class BaseApp extends Application {

    /**
     * Icon of the floating "duckweed" shortcut, on the server.
     */
    public static String duckweedIcon;

    private static BaseApp instance;

    private ApplicationComponent applicationComponent;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        ARouter.init(this);
        duckweedIcon = IPConfig.getInstance().getH5IP() + "/static/duckweed.png";
        applicationComponent = DaggerApplicationComponent.builder()
                .appModule(new AppModule(IPConfig.getInstance().getApiHost()))
                .build();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
