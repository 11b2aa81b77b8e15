/*
 * Supplies the remote config through ARouter at /remoteConfig/provider. syncRemoteConfig fetches
 * the config with the app's Retrofit, unwraps the server's answer and saves the result in an
 * ObjectStreamCache. getRemoteConfig reads only that cache, so it returns a new empty
 * RemoteConfigResp until a sync has emitted. isVirtual is sent as the virtual query parameter and
 * is not used when reading.
 */
package com.norrano.app.remote.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minofen.welfaremall.BaseApp;
import com.norrano.app.remote.config.api.RemoteConfigProvider;
import com.norrano.app.remote.config.api.bean.RemoteConfigResp;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.signal.utils.ObjectStreamCache;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Keeps the synced config in the app's files, so it outlives the process.
 */
@Route(path = "/remoteConfig/provider")
public class RemoteConfigProviderImpl implements RemoteConfigProvider {

    interface RemoteConfigService {
        @GET("api/config/remote")
        Observable<HttpResult<RemoteConfigResp>> getRemoteConfig(@Query("virtual") boolean isVirtual);
    }

    private final ObjectStreamCache<RemoteConfigResp> mCache = new ObjectStreamCache<>("remote_config");

    @Override
    public void init(Context context) {
    }

    @Override
    public RemoteConfigResp getRemoteConfig(boolean isVirtual) {
        RemoteConfigResp resp = mCache.getOrNull();
        return resp == null ? new RemoteConfigResp() : resp;
    }

    @Override
    public Observable<RemoteConfigResp> syncRemoteConfig(boolean isVirtual) {
        // Nothing is fetched until the Observable is subscribed. MinofenObjFunc1 turns a non-zero
        // code into an ApiException, so only data from code 0 reaches the cache.
        return BaseApp.getInstance().getApplicationComponent().getRetrofit()
                .create(RemoteConfigService.class)
                .getRemoteConfig(isVirtual)
                .map(new MinofenObjFunc1<>())
                .doOnNext(mCache::set);
    }
}
