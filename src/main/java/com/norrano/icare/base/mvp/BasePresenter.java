package com.norrano.icare.base.mvp;

/**
 * A presenter and the view it drives while the view is attached.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
