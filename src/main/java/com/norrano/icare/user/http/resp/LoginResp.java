package com.norrano.icare.user.http.resp;

/**
 * A signed-in user: the ids and when the session ends.
 */
public class LoginResp {
    public String encryptId;
    public String virtualEncryptId;
    public long expireTime;
}
