package com.norrano.icare.base.steps

import android.app.Activity
import android.content.Intent
import android.view.View
import com.minofen.welfaremall.R
import com.tencent.smtt.sdk.WebView

/**
 * Huawei HealthKit step authorisation, asked for by a web page.
 */
object StepConstants {
    val REQUEST_AUTH = 1101

    /**
     * HealthKit is not on this host, so nothing is parsed: the page's web view (R.id.wv) learns
     * under the key "hwHealthKitAuth" whether the auth screen gave a result.
     */
    fun parseHWHealthKit2Web(activity: Activity, data: Intent?) {
        val web = activity.findViewById<View>(R.id.wv) as? WebView ?: return
        web.evaluateJavascript("javascript:iHealthBridge.callJsBack('{\"key\":\"hwHealthKitAuth\",\"success\":${data != null}}')", null)
    }
}
