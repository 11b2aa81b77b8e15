/*
 * Fetches a map of named strings from the server and keeps it in an ObjectStreamCache under one
 * key, and getString reads from that map. fetchResource writes the cache and then emits true. A
 * failed fetch never reaches the write, so the earlier map stays.
 */
package com.norrano.icare.i18n;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.i18n.api.I18NProvider;
import com.norrano.icare.signal.utils.ObjectStreamCache;

import java.util.HashMap;

import retrofit2.http.GET;
import rx.Observable;

@Route(path = "/i18n/provider")
public class I18NProviderImpl implements I18NProvider {

    interface I18NService {
        @GET("api/i18n/strings")
        Observable<HttpResult<HashMap<String, String>>> getStrings();
    }

    private final ObjectStreamCache<HashMap<String, String>> mCache = new ObjectStreamCache<>("i18n_strings");

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean hasCache() {
        return mCache.isNotNull();
    }

    @Override
    public Observable<Boolean> fetchResource() {
        return BaseApp.getInstance().getApplicationComponent().getRetrofit().create(I18NService.class)
                .getStrings()
                .map(new MinofenObjFunc1<>())
                .map(strings -> {
                    // Replaces the whole map, so names missing from the new response are gone
                    // afterwards.
                    mCache.set(strings);
                    return true;
                });
    }

    @Override
    public String getString(String name) {
        HashMap<String, String> strings = mCache.getOrNull();
        // Returns null both when nothing is cached and when the name is absent.
        return strings == null ? null : strings.get(name);
    }
}
