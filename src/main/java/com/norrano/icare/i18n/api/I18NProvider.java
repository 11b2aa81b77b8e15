package com.norrano.icare.i18n.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**
 * The app's texts as the server words them, by resource name.
 */
public interface I18NProvider extends IProvider {

    boolean hasCache();

    Observable<Boolean> fetchResource();

    /**
     * The fetched text of this resource name, or null.
     */
    String getString(String name);
}
