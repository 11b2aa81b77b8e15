/*
 * Base subscriber whose subclasses supply onNext; completion does nothing, and errors are either
 * shown or logged.
 */
package com.norrano.icare.base.http;

import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.signal.utils.Toasts;

import rx.Subscriber;

/**
 * A subscriber that shows a server error's message and logs any other error.
 */
public abstract class MinofenFunc1Subscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException carries the server's message and goes to toastErrMsg, which a subclass
        // can override. Any other throwable is only logged under the http tag.
        if (e instanceof ApiException) {
            toastErrMsg((ApiException) e);
        } else {
            Logger.d("http", "error: " + e);
        }
    }

    protected void toastErrMsg(ApiException exception) {
        Toasts.toastShort(exception.getErrorMessage());
    }
}
