package com.norrano.login_api

/**
 * A sign-in outcome: success with no data, or failure with a code and a message that may be null.
 */
sealed class LoginResult {
    object LoginSuccess : LoginResult()

    class LoginFail(val code: Int, val message: String?) : LoginResult()
}
