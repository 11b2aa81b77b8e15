/*
 * Exposes the module's single Retrofit to callers and dependent components.
 */
package com.minofen.welfaremall.api.injector;

import dagger.Component;

import retrofit2.Retrofit;

@Component(modules = AppModule.class)
public interface ApplicationComponent {

    Retrofit getRetrofit();
}
