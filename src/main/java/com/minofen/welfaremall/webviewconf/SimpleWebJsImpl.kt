/*
 * Bridges requests from a WebView's JavaScript to native actions and sends results back through a
 * script bridge. handle parses a JSON envelope holding a callback key and nested params, then
 * routes by action name to page navigation, a status bar height query or QR scanning. Keys
 * awaiting a reply go into the shared allKeys list, and callJsBack answers only keys found there.
 * Registration with EventBus at construction lets QR scan results, which arrive later as events,
 * answer their key and then drop it.
 */
package com.minofen.welfaremall.webviewconf

import android.text.TextUtils
import com.google.gson.ExclusionStrategy
import com.tencent.smtt.sdk.WebView
import com.norrano.icare.base.Protocol
import com.norrano.icare.base.Wizard
import com.norrano.icare.base.dispatcher.UiDispatcherProxy
import com.norrano.icare.qr.scanner.api.QRProxy
import com.norrano.icare.qr.scanner.api.QRScannerApiEvent
import com.norrano.icare.signal.utils.DensityUtils
import com.norrano.icare.signal.utils.DeviceUtils
import com.norrano.icare.signal.utils.GsonUtils
import com.norrano.icare.signal.utils.Logger
import com.minofen.welfaremall.BaseApp
import com.minofen.welfaremall.router.UIHelper
import com.minofen.welfaremall.webviewconf.bean.callback.CallbackBaseMessage
import com.minofen.welfaremall.webviewconf.bean.callback.QRCodeCallback
import com.minofen.welfaremall.webviewconf.bean.param.GoWebViewParam
import com.minofen.welfaremall.webviewconf.bean.param.QRScanParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers

class SimpleWebJsImpl(val webView: WebView) {

    companion object {
        const val TAG = "SimpleWebJs"
        /**
         * Lives in the companion, so every instance shares it; add never checks for duplicates,
         * and remove drops one occurrence.
         */
        val allKeys = arrayListOf<String>()
    }

    init {
        // Without this registration onQRScanFinishEvent would never receive QRScannerApiEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * Always returns an empty string; results reach the page only through callJsBack. Malformed
     * JSON or a failing action is swallowed, and an unknown action does nothing.
     */
    fun handle(action: String, params: String?): String {
        try {
            var key = ""
            var actionParams = ""
            // Blank params leave key and actionParams empty.
            if (params.isNullOrBlank().not()) {
                val jsonObject = JSONObject(params)
                key = jsonObject.optString("key", "")
                actionParams = jsonObject.optString("params", "")
            }
            when (action) {
                "goWebView" -> goWebView(actionParams)
                "getStatusHeight" -> {
                    // The key must be recorded first, or callJsBack would return without
                    // answering.
                    allKeys.add(key)
                    callJsBack(key, true, DensityUtils.pxToDp(BaseApp.getInstance(), DeviceUtils.getStatusBarHeight(BaseApp.getInstance())), null)
                }
                "scanQRCode" -> scanQRCode(actionParams, key)
            }
        } catch (e: Exception) {
        }
        return ""
    }

    private fun goWebView(params: String) {
        Logger.d("ifuli_h5", "goWebView :" + params)
        val webViewParam = GsonUtils.fromJson<GoWebViewParam>(params, GoWebViewParam::class.java)

        // App URIs are routed through UIHelper, and any other URL goes to the dispatcher.
        if (Protocol.isAppUri(webViewParam.url)) {
            UIHelper.filterPageType(webView.context, webViewParam.url)
        } else {
            UiDispatcherProxy.getInstance().dispatch(webView.context, webViewParam.url, "")
        }
    }

    private fun scanQRCode(params: String, key: String) {
        allKeys.add(key)
        val qrScanParam = GsonUtils.fromJson<QRScanParam>(params, QRScanParam::class.java)
        // An http or https url means the QR image is fetched from the web; otherwise the scanner
        // screen opens. Both paths pass the key, which returns as the event's action.
        if (!TextUtils.isEmpty(qrScanParam.url) && qrScanParam.url.startsWith("http")) {
            QRProxy.getInstance().qrProvider.scanQRImageFromWebUrl(qrScanParam.url, key, !qrScanParam.isLeaveItToH5)
        } else {
            Wizard.toQRScanner(webView.context, !qrScanParam.isLeaveItToH5, key)
        }
    }

    private fun <ResponseType> callJsBack(key: String, success: Boolean, response: ResponseType, gsonExclusionStrategy: ExclusionStrategy?, removeAction: Boolean = false) {
        // Unknown keys are dropped silently.
        if (!allKeys.contains(key)) {
            return
        }
        Logger.d(TAG, "success = $success,responseJson = $response, key = $key")
        val message = CallbackBaseMessage<ResponseType>(key)
        message.success = success
        val json = if (response is String) {
            // A string response is spliced into the serialized message as raw JSON
            val messageJson = message.toString()
            // The raw JSON goes just before the last character, which for a JSON object is its
            // closing brace, so `{...}` becomes `{...,"params":<response>}`.
            StringBuilder(messageJson).insert(messageJson.length - 1, ",\"params\":$response").toString()
        } else {
            message.params = response
            message.toString(gsonExclusionStrategy)
        }
        // Escaping keeps the JSON intact inside the single-quoted script literal.
        val ret = "javascript:iHealthBridge.callJsBack('${escapeJsString(json)}')"

        // Scheduled on the main thread because WebView script evaluation must run there.
        AndroidSchedulers.mainThread().createWorker().schedule({
            webView.evaluateJavascript(ret, null)
            // For one-shot callbacks, the page handler is removed and the key is forgotten, so
            // later replies for it are ignored.
            if (removeAction) {
                webView.evaluateJavascript("javascript:iHealthBridge.removeJsBack('${escapeJsString(key)}')", null)
                allKeys.remove(key)
            }
        })
    }

    private fun escapeJsString(value: String): String {
        // Backslashes are doubled first, so escapes added by later replacements are not doubled
        // again. For example, a'b becomes a\'b. U+2028 and U+2029 would otherwise end a JavaScript
        // string literal.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    private fun removeJsBack(key: String) {
        // Unlike the removeAction path, this leaves allKeys unchanged.
        val ret = "javascript:iHealthBridge.removeJsBack('${escapeJsString(key)}')"
        Logger.d(TAG, ret)
        AndroidSchedulers.mainThread().createWorker().schedule {
            webView.evaluateJavascript(ret, null)
        }
    }

    private fun <ResponseType> callAndRemoveJsBack(key: String, success: Boolean, response: ResponseType) {
        callJsBack(key, success, response, null, true)
    }

    @Subscribe
    fun onQRScanFinishEvent(event: QRScannerApiEvent) {
        Logger.d(TAG, "onQRScanFinishEvent $event")
        // The action field carries the key that scanQRCode handed to the scanner.
        val key = event.action
        callAndRemoveJsBack(key, true, QRCodeCallback(event.content))
    }

}
