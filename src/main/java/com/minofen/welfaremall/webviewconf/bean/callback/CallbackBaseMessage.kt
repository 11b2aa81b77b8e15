package com.minofen.welfaremall.webviewconf.bean.callback

import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder

/**
 * An answer to the page: {"key", "success", "params"} (params left out while null).
 */
class CallbackBaseMessage<T>(val key: String) {
    var success = false
    var params: T? = null

    override fun toString(): String = toString(null)

    fun toString(strategy: ExclusionStrategy?): String =
        GsonBuilder().apply { if (strategy != null) setExclusionStrategies(strategy) }.create().toJson(this)
}
