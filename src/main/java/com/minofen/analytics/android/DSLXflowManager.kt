/*
 * Holds the current analytics user id for the whole process; login replaces it and logs it.
 */
package com.minofen.analytics.android

import com.norrano.icare.signal.utils.Logger

/**
 * Analytics: who the events belong to.
 */
object DSLXflowManager {
    var userId: String? = null
        private set

    @JvmStatic
    fun login(userId: String) {
        this.userId = userId
        Logger.d("DSLXflow", "login $userId")
    }
}
