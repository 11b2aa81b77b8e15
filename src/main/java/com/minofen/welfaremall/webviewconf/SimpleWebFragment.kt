/*
 * Builds a tab that shows one web page in an HtmlWebView set up here rather than through
 * HtmlWebView.init. newInstance stores the web code and URL in the arguments. onCreateView reads
 * the URL back and loads it. After each page finishes, it injects the bridge script so the page
 * can call SimpleWebJsImpl.
 */
package com.minofen.welfaremall.webviewconf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * A tab that shows a web page. The page reaches SimpleWebJsImpl through the bridge script
 * (assets/js/bridge.js) and window iHealthNative.
 */
class SimpleWebFragment : Fragment() {

    companion object {
        const val WEB_CODE = "webCode"
        const val DETAIL_URL = "detailUrl"

        @JvmStatic
        fun newInstance(webCode: String, detailUrl: String): Fragment = SimpleWebFragment().apply {
            arguments = bundleOf(WEB_CODE to webCode, DETAIL_URL to detailUrl)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HtmlWebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            val js = SimpleWebJsImpl(this)
            // Only handle is exposed under iHealthNative; it passes each action and its optional
            // params to SimpleWebJsImpl and returns that object's string.
            addJavascriptInterface(object {
                @JavascriptInterface
                fun handle(action: String, params: String?): String = js.handle(action, params)
            }, HtmlWebView.JS_NAME)
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) = loadLocalJs()
            })
            loadUrl(requireArguments().getString(DETAIL_URL))
        }
}
