package com.norrano.icare.pay.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**
 * The exchange rules of the user's points.
 */
public interface ExchangeProvider extends IProvider {

    /**
     * @param force fetch even when the rules are already kept
     */
    Observable<Boolean> syncExchanger(boolean force);
}
