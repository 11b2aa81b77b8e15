/*
 * Takes calls from page JavaScript and turns each action into an EventBus post or a menu update on
 * the WebView's thread. The message is parsed as JSON for a key and a params string. A permission
 * request registers the bridge on EventBus and remembers its key. The matching result unregisters
 * it and returns a permission-to-granted map to the page under that key. Unknown actions match no
 * case, a failure is logged, and every call returns an empty string.
 */
package com.minofen.welfaremall.webviewconf;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.minofen.welfaremall.webviewconf.bean.MenuItem;
import com.norrano.icare.signal.utils.GsonUtils;
import com.norrano.icare.signal.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's entry to native code: handle(action, '{"key":…,"params":…}'). Answers go back under
 * the key through {@link HtmlWebView#callJsBack}.
 */
public class HtmlJsBridge {
    private final HtmlWebView mWebView;
    private final HtmlView mView;
    private String mPermissionKey;

    HtmlJsBridge(HtmlWebView webView, HtmlView view) {
        mWebView = webView;
        mView = view;
    }

    @JavascriptInterface
    public String handle(String action, String message) {
        try {
            JSONObject json = new JSONObject(message);
            // optString yields an empty string when key or params is absent.
            String key = json.optString("key");
            String params = json.optString("params");
            EventBus bus = EventBus.getDefault();
            switch (action) {
                case "requestPermission":
                    // Only the latest key is kept, so a result for an earlier request is ignored.
                    mPermissionKey = key;
                    // EventBus rejects a second registration of the same subscriber, so repeated
                    // requests register only once.
                    if (!bus.isRegistered(this)) {
                        bus.register(this);
                    }
                    bus.post(new HtmlWebViewActivity.OnRequestPermissionEvent(key, GsonUtils.fromJson(params, String[].class)));
                    break;
                case "reload":
                    bus.post(new HtmlWebViewActivity.OnWebViewReloadEvent());
                    break;
                case "subWebView":
                    bus.post(GsonUtils.fromJson(params, HtmlWebViewActivity.OnSubWebViewEvent.class));
                    break;
                case "setShareMenus":
                    List<MenuItem> share = GsonUtils.jsonToBeanList(params, MenuItem.class);
                    // JavascriptInterface calls arrive off the UI thread, so menu changes are
                    // posted to the WebView's thread.
                    mWebView.post(() -> mView.setShareMenus(share));
                    break;
                case "setCustomMenus":
                    List<MenuItem> custom = GsonUtils.jsonToBeanList(params, MenuItem.class);
                    mWebView.post(() -> mView.setCustomMenus(custom));
                    break;
            }
        } catch (Exception e) {
            Logger.d("ifuli_h5", "bridge " + action + " failed: " + e);
        }
        return "";
    }

    /**
     * Answers this page's permission request: {permission: granted}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionResult(HtmlWebViewActivity.OnPermissionResultEvent event) {
        // A result for another key is skipped, and the bridge stays registered for its own key.
        if (!TextUtils.equals(event.key, mPermissionKey)) {
            return;
        }
        EventBus.getDefault().unregister(this);
        Map<String, Boolean> result = new LinkedHashMap<>();
        // Permissions and results are paired by index, which needs result to be at least as long
        // as permissions.
        for (int i = 0; i < event.permissions.length; i++) {
            result.put(event.permissions[i], event.result[i]);
        }
        mWebView.callJsBack(event.key, true, result);
    }
}
