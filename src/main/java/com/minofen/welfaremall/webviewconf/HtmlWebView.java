package com.minofen.welfaremall.webviewconf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.minofen.welfaremall.R;
import com.norrano.icare.signal.utils.GsonUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Okio;

/**
 * The H5 container's web view (X5). Pages call native code through {@link HtmlJsBridge} (window
 * {@value #JS_NAME}); native code answers through iHealthBridge.callJsBack, which the local script
 * (assets/js/bridge.js) defines.
 */
public class HtmlWebView extends WebView {
    static final String JS_NAME = "iHealthNative";
    private static final int REQUEST_FILE = 998;
    private static String sLocalJs;

    private String mInjectScript;
    private ValueCallback<Uri[]> mFileCallback;

    public HtmlWebView(Context context) {
        super(context);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the layout's own view (R.id.wv) drives the activity's progress, title and error screen; a
     * sub web view just injects its scripts.
     */
    public void init(HtmlWebViewActivity activity, HtmlView view, LinearLayout rootView) {
        boolean main = getId() == R.id.wv;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new HtmlJsBridge(this, view), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (main) activity.onPageStarted(url); else loadLocalJs();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (main) activity.onPageFinished(); else loadLocalJs();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                if (main) activity.onLoadError();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (main) activity.showProgress(progress);
            }

            @Override
            public void onShowCustomView(View customView, IX5WebChromeClient.CustomViewCallback callback) {
                activity.showCustomView(customView, callback);
            }

            @Override
            public void onHideCustomView() {
                activity.hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mFileCallback = callback;
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
    }

    /**
     * Injects the bridge script, then the script set for this view.
     */
    public void loadLocalJs() {
        if (sLocalJs == null) {
            try {
                sLocalJs = Okio.buffer(Okio.source(getContext().getAssets().open("js/bridge.js"))).readUtf8();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        evaluateJavascript(sLocalJs, null);
        if (!TextUtils.isEmpty(mInjectScript)) {
            evaluateJavascript(mInjectScript, null);
        }
    }

    public void setInjectScript(String script) {
        mInjectScript = script;
    }

    /**
     * Tells the page whether it is shown, under the callback key "onPageLife".
     */
    public void dispatchPageLifeEvent(boolean visible, String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("visible", visible);
        params.put("url", url);
        callJsBack("onPageLife", true, params);
    }

    /**
     * Hands the files the page's chooser asked for back to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && mFileCallback != null) {
            mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFileCallback = null;
        }
    }

    /**
     * Answers the page with {"key", "success", "params"}, on the main thread. Gson escapes quotes
     * (\u0027), so doubling the backslashes keeps the JSON intact inside the JS string.
     */
    void callJsBack(String key, boolean success, Object params) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("key", key);
        message.put("success", success);
        message.put("params", params);
        String json = GsonUtils.toJson(message).replace("\\", "\\\\");
        post(() -> evaluateJavascript("javascript:iHealthBridge.callJsBack('" + json + "')", null));
    }
}
