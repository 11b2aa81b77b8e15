package com.norrano.icare.user.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The signed-in user.
 */
public interface UserProvider extends IProvider {

    String getEncryptId();

    /**
     * @param isVirtual the id of the virtual account instead of the user's own
     */
    String getEncryptId(boolean isVirtual);
}
