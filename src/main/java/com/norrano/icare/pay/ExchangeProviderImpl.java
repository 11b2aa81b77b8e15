/*
 * Keeps the server's exchange rules for the user's points in a file cache, fetching them only when
 * asked to force it or when nothing readable is stored. A successful fetch writes the result to
 * the cache before emitting true.
 */
package com.norrano.icare.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.pay.api.ExchangeProvider;
import com.norrano.icare.signal.utils.ObjectStreamCache;

import java.util.HashMap;

import retrofit2.http.GET;
import rx.Observable;

@Route(path = "/pay/exchangeProvider")
public class ExchangeProviderImpl implements ExchangeProvider {

    /**
     * The Retrofit interface for the one endpoint, built from the app's shared Retrofit on every
     * sync.
     */
    interface ExchangeService {
        @GET("api/pay/exchanger")
        Observable<HttpResult<HashMap<String, Object>>> getExchanger();
    }

    /**
     * Every call reads the file again, and an unreadable file counts as empty, so a damaged cache
     * leads to a new fetch.
     */
    private final ObjectStreamCache<HashMap<String, Object>> mCache = new ObjectStreamCache<>("exchanger");

    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<Boolean> syncExchanger(boolean force) {
        // For example, force false with rules already stored emits true without any request. force
        // true always goes to the server.
        if (!force && mCache.isNotNull()) {
            return Observable.just(true);
        }
        return BaseApp.getInstance().getApplicationComponent().getRetrofit().create(ExchangeService.class)
                .getExchanger()
                .map(new MinofenObjFunc1<>())
                .map(exchanger -> {
                    // The cache is only written after the answer has been mapped, so an error in
                    // the request or the mapping leaves the old rules in place.
                    mCache.set(exchanger);
                    return true;
                });
    }
}
