package com.norrano.app.remote.config.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norrano.app.remote.config.api.bean.RemoteConfigResp;

import rx.Observable;

/**
 * The remote config: fetched from the server by syncRemoteConfig, then read with getRemoteConfig.
 */
public interface RemoteConfigProvider extends IProvider {

    /**
     * The last synced config, or an empty one before the first sync.
     */
    RemoteConfigResp getRemoteConfig(boolean isVirtual);

    Observable<RemoteConfigResp> syncRemoteConfig(boolean isVirtual);
}
