/*
 * Holds integer result codes that login and account flows compare against, with a short note after
 * most of them naming the case.
 */
package com.norrano.icare.user;

public class ErrorCode {

    public static final int ERR_EMAIL_LOGIN_BAND_PHONE_NUM_CODE = 30002;/*邮箱登录绑定手机号*/
    public static final int ERR_THIRD_PART_LOGIN_BAND_PHONE_NUM_CODE = 12005;/*第三方登录绑定手机号*/

    public static final int ERR_NO_ALIPAY = 30000;/*没有安装支付宝客户端*/
    public static final int ERR_NO_WECHAT = 30001;/*没有安装微信客户端*/
    public static final int ERR_AVATAR_FAIL = 30003;/*上传头像失败*/
    /**
     * Same number as AuthActivity's account-verify request code, which is compared with activity
     * request codes instead.
     */
    public static final int ERR_ACCOUNT_NEED_UPDATE_PASSWORD = 1000001;/*账户需要更新密码*/
    public static final int ERR_ACCOUNT_NEED_CONFIRM_DEVICE_CHANGED = 1000002;/*账户在新设备登录，需要确认更换设备*/
    public static final int ERR_ACCOUNT_OR_PWD = 130002;/*账号或密码错误*/
    public static final int ERR_ACCOUNT_NEED_PUZZLE = 131033;/*需要拼图验证*/
    public static final int BUILD_ACCOUNT = 132034;
}
