/*
 * Stores the signed-in user's ids and session end in the private "user" preferences, and announces
 * a sign-in over EventBus. onLogin writes the real id, the virtual id and expireTime, then posts
 * OnLoginEvent, which AuthProviderImpl turns into the result of its login(). Every getter reads
 * straight from preferences, so the values survive process restarts, and a missing value reads as
 * "" or 0.
 */
package com.norrano.icare.user.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.user.api.UserEvent;
import com.norrano.icare.user.api.UserProvider;
import com.norrano.icare.user.http.resp.LoginResp;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user, kept in the app's preferences.
 */
@Route(path = "/user/userProvider")
public class UserProviderImpl implements UserProvider {

    @Override
    public void init(Context context) {
    }

    private static SharedPreferences preferences() {
        return AppUtils.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public String getEncryptId() {
        return getEncryptId(false);
    }

    @Override
    public String getEncryptId(boolean isVirtual) {
        // The real and virtual ids live under separate keys chosen by key().
        return preferences().getString(key(isVirtual), "");
    }

    public void setEncryptId(String encryptId, boolean isVirtual) {
        preferences().edit().putString(key(isVirtual), encryptId).apply();
    }

    /**
     * Records the signed-in user, then tells the sign-in's listeners.
     */
    public void onLogin(LoginResp resp) {
        setEncryptId(resp.encryptId, false);
        // A missing virtual id is stored as "", so getEncryptId(true) returns the same value as
        // when none was ever stored.
        setEncryptId(resp.virtualEncryptId == null ? "" : resp.virtualEncryptId, true);
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // listeners of the event posted below already read the new values.
        preferences().edit().putLong("expireTime", resp.expireTime).apply();
        // Posted only after all three values are written, so handlers see the whole session.
        EventBus.getDefault().post(new UserEvent.OnLoginEvent(UserEvent.OnLoginEvent.LOGGED));
    }

    public long getExpireTime() {
        return preferences().getLong("expireTime", 0);
    }

    private static String key(boolean isVirtual) {
        return isVirtual ? "virtualEncryptId" : "encryptId";
    }
}
