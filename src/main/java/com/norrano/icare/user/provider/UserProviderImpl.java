package com.norrano.icare.user.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrano.icare.user.api.UserProvider;

/**
 * The signed-in user, kept in the app's preferences.
 */
@Route(path = "/user/userProvider")
public class UserProviderImpl implements UserProvider {

    private SharedPreferences mPreferences;

    @Override
    public void init(Context context) {
        mPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public String getEncryptId() {
        return getEncryptId(false);
    }

    @Override
    public String getEncryptId(boolean isVirtual) {
        return mPreferences.getString(key(isVirtual), "");
    }

    public void setEncryptId(String encryptId, boolean isVirtual) {
        mPreferences.edit().putString(key(isVirtual), encryptId).apply();
    }

    private static String key(boolean isVirtual) {
        return isVirtual ? "virtualEncryptId" : "encryptId";
    }
}
