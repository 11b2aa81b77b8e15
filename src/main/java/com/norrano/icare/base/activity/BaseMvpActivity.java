package com.norrano.icare.base.activity;

import com.norrano.icare.base.mvp.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen with a presenter: binds the views (ButterKnife), creates the presenter with this screen as
 * its view, then runs initView and initData. Subscriptions added here end with the screen.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseLiteActivity {

    private P mPresenter;
    private Unbinder mUnbinder;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected abstract int getLayoutResource();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected int layoutResourceID() {
        return getLayoutResource();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        initView();
        initData();
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * What the back key does; closes the screen unless overridden.
     */
    protected void doBackInActivity() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doBackInActivity();
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
