package com.norrano.icare.category.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norrano.icare.category.api.bean.AllAppBean;
import com.norrano.icare.category.api.bean.MyAppBean;

import rx.Observable;

/**
 * The app catalog (all apps, by group) and the user's own apps, kept in the user's database.
 */
public interface CategoryProvider extends IProvider {

    /**
     * @param force fetch even when the user's apps are already kept
     */
    Observable<MyAppBean> syncMyApp(boolean force);

    boolean hasCache();

    Observable<AllAppBean> syncAllAppObservable();
}
