package com.minofen.welfaremall.api.injector;

import com.minofen.welfaremall.home.template.views.ProductGridAdapter;

import dagger.Component;

/** Injects the API services (built on the application's Retrofit) into their users. */
@Component(dependencies = ApplicationComponent.class)
public interface ApiComponent {

    void inject(ProductGridAdapter adapter);
}
