/*
 * Answers sign-in state questions from the preferences that UserProviderImpl keeps, and wraps the
 * sign-in screen as an Observable. login() opens AuthActivity and returns a subject. onLoginEvent
 * completes that subject when UserProviderImpl posts OnLoginEvent over EventBus, so init() must
 * have registered this provider first. Only one pending login is tracked: a new login() replaces
 * the earlier subject.
 */
package com.norrano.icare.user.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.user.api.AuthProvider;
import com.norrano.icare.user.api.UserEvent;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.auth.AuthActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The session recorded by UserProviderImpl; login() runs the sign-in screen.
 */
@Route(path = "/user/authProvider")
public class AuthProviderImpl implements AuthProvider {

    /**
     * The pending login's result subject, or null when no login is waiting.
     */
    private PublishSubject<Boolean> mResult;

    @Override
    public void init(Context context) {
        EventBus.getDefault().register(this);
    }

    private static UserProviderImpl user() {
        return (UserProviderImpl) UserProxy.getInstance().getUserProvider();
    }

    @Override
    public boolean canAutoLogin() {
        return isLogged() && !isLoginExpired();
    }

    @Override
    public boolean isLogged() {
        // Signed in means a non-empty stored non-virtual id; when nothing is stored the id reads
        // as "".
        return !user().getEncryptId().isEmpty();
    }

    @Override
    public boolean isLoginExpired() {
        // An expire time that was never stored reads as 0, so it always counts as expired.
        return System.currentTimeMillis() > user().getExpireTime();
    }

    @Override
    public Observable<Boolean> login() {
        // defer makes each subscription open the screen anew. NEW_TASK is required because the
        // screen is started from the application context, which has no task.
        return Observable.defer(() -> {
            mResult = PublishSubject.create();
            Context app = AppUtils.getApp();
            app.startActivity(new Intent(app, AuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return mResult;
        }).observeOn(Schedulers.io()); // what follows a sign-in (database, syncs) stays off the main thread
    }

    @Subscribe
    public void onLoginEvent(UserEvent.OnLoginEvent event) {
        // The subject is taken and cleared before it emits, so a repeated event finds nothing and
        // emits nothing.
        PublishSubject<Boolean> result = mResult;
        if (result != null) {
            mResult = null;
            result.onNext(event.code != 0);
            result.onCompleted();
        }
    }
}
