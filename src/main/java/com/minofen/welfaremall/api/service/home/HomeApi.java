/*
 * Wraps a Retrofit-generated proxy for two home endpoints: the navigation bar items, read with
 * GET, and SKU prices, posted with the request as JSON body. The proxy is created once, when the
 * injected Retrofit arrives, and each public method forwards to it unchanged.
 */
package com.minofen.welfaremall.api.service.home;

import com.minofen.welfaremall.api.request.SKUReq;
import com.minofen.welfaremall.api.response.NavigationBarRespBackup;
import com.norrano.icare.base.http.HttpResult;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The home API of the app's server.
 */
public class HomeApi {

    interface HomeService {
        /**
         * These paths are relative, so they resolve against the injected Retrofit's base URL.
         */
        @GET("api/home/navigationBar")
        Observable<HttpResult<List<NavigationBarRespBackup>>> getNavigationBar();

        @POST("api/mall/sku")
        Observable<HttpResult<Object>> getSKU(@Body SKUReq req);
    }

    private final HomeService mService;

    @Inject
    public HomeApi(Retrofit retrofit) {
        mService = retrofit.create(HomeService.class);
    }

    public Observable<HttpResult<List<NavigationBarRespBackup>>> getNavigationBar() {
        return mService.getNavigationBar();
    }

    /** The prices of the SKUs the server holds: {"resultList": [{id, mallType, salePrice, originPrice}]}. */
    public Observable<HttpResult<Object>> getSKU(SKUReq req) {
        return mService.getSKU(req);
    }
}
