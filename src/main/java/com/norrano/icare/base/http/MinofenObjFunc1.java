package com.norrano.icare.base.http;

import com.norrano.icare.signal.http.ApiException;

import rx.functions.Func1;

/**
 * Unwraps the server's answer: its data, or an ApiException with the server's code and message.
 */
public class MinofenObjFunc1<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        if (result.code != HttpResult.SUCCESS) {
            throw new ApiException(result.code, result.message);
        }
        return result.data;
    }
}
