/*
 * Builds one Retrofit at construction, on the given host with Gson conversion and RxJava call
 * adapters, and hands that same instance to Dagger whenever it is asked.
 */
package com.minofen.welfaremall.api.injector;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    private final Retrofit retrofit;

    public AppModule(String apiHost) {
        retrofit = new Retrofit.Builder()
                .baseUrl(apiHost)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    Retrofit provideRetrofit() {
        return retrofit;
    }
}
