package com.minofen.welfaremall.api.response

import org.json.JSONObject
import java.io.Serializable

/**
 * One item of the server's navigation bar. extraInfo holds JSON such as
 * {"animation":"lottie","animationUrl":…}; update() reads it.
 */
data class NavigationBarRespBackup(
    var funName: String = "",
    var funUrl: String = "",
    var funLogo: String = "",
    var detailUrl: String = "",
    var extraInfo: String = ""
) : Serializable {
    var animation: String = ""
    var animationUrl: String = ""

    fun update() {
        val json = try {
            JSONObject(extraInfo)
        } catch (e: Exception) {
            JSONObject()
        }
        animation = json.optString("animation")
        animationUrl = json.optString("animationUrl")
    }
}
