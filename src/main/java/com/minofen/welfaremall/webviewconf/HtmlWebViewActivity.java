/*
 * Hosts a business H5 page in an HtmlWebView. It loads the intent's "url" with extra headers built
 * from the app version, the encrypted user id, the entry source and the last known location. The
 * page callbacks onPageStarted and onPageFinished drive the loading bar or GIF, rebuild the title
 * bar and fire a one-shot page-life event, which onResume and onStop re-arm. A static list shared
 * by every instance pairs each open page's URL with its activity: init adds the record,
 * updateCurrentUrl renames it on navigation, and onDestroy removes it before the web view is torn
 * down. Main-thread EventBus events trigger reloads, permission requests and overlay web views,
 * while showCustomView and hideCustomView swap in a fullscreen landscape holder.
 */
package com.minofen.welfaremall.webviewconf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.activity.BaseMvpActivity;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.base.manager.Platform;
import com.norrano.icare.base.steps.StepConstants;
import com.norrano.icare.base.utils.LocationUtils;
import com.norrano.icare.base.utils.UrlPreChanger;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.base.view.titlex.WebTitleConfig;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.signal.utils.GsonUtils;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.signal.utils.RxUtils;
import com.norrano.icare.signal.utils.UrlUtil;
import com.norrano.icare.signal.utils.WebActivityKeyboardHelper;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.iwork.R;
import com.minofen.welfaremall.BaseApp;
import com.minofen.welfaremall.webviewconf.bean.MenuItem;
import com.minofen.welfaremall.webviewconf.view.WebDialog;
import com.minofen.welfaremall.widget.SmoothProgressBar;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 业务h5容器页.
 *
 */
public class HtmlWebViewActivity extends BaseMvpActivity<HtmlView, HtmlPresenter> implements HtmlView, IWeb {
    /**
     * The views below are assigned by HtmlWebViewActivity_ViewBinding. group_content hosts the sub
     * web views and the fullscreen holder, and group_error replaces the web view after
     * onLoadError.
     */
    @BindView(R.id.group_content)
    FrameLayout mGroupContent;
    @BindView(R.id.group_error)
    ViewGroup mGroupError;
    @BindView(R.id.tv_reload)
    View mTvReload;

    @BindView(com.minofen.welfaremall.R.id.root_view)
    LinearLayout mRootView;

    @BindView(com.minofen.welfaremall.R.id.myProgressBar)
    SmoothProgressBar mLoadingBar;
    @BindView(com.minofen.welfaremall.R.id.loadingGifGroup)
    View mLoadingGifGroup;
    @BindView(com.minofen.welfaremall.R.id.loadingGifIv)
    ImageView mLoadingGifIv;

    /**
     * Created in initView. Before that it is null, so setShareMenus and setCustomMenus drop any
     * menus they are given.
     */
    private WebDialog mWebDialog = null;
    private boolean mIsCurrentPageLoaded = false;    // 记录当前页面加载状态
    private boolean mIsActVisible = false;
    private boolean mIsPageLifeDispatched = false;   // 页面生命周期是否已经分发
    private boolean mIsProgressShowed = false;
    /**
     * Seconds the loading GIF stays up, read from the loadingDuration query parameter. -1, the
     * default and the value on a parse failure, means the GIF hides when the page finishes instead
     * of on a timer.
     */
    private int  mLoadingGifDurationSeconds = -1;
    /**
     * Set by onLoadError and cleared by the reload button. While it is set, onPageFinished keeps
     * the web view hidden, so the error view stays in front.
     */
    private boolean mIsLoadError = false;

    /**
     * Read from _webTitleConfig. When false, the title bar never gets the second close icon, even
     * if the web view has history.
     */
    private boolean mClosable = true;
    /**
     * When false, the back key does nothing while the web view has history. Without history it
     * still finishes the activity.
     */
    private boolean mAllowBackGestures = true;
    private Subscription mLoadingGifSubscription;

    private HtmlWebView mMainWebView;
    private String mCurrentUrl;
    private String mIconPath;

    /**
     * 默认入口.
     */
    public static final int SOURCE_DEFAULT = 0;

    /**
     * 扫码.
     */
    public static final int SOURCE_QR = 1;

    /**
     * 微信好友分享.
     */
    public static final int SOURCE_WECHAT = 2;

    /**
     * Shared by all instances in the process, with the newest record last. Each entry pairs a page
     * URL with the activity showing it. updateCurrentUrl and deleteCurrentUrlFromRecords scan it
     * from the tail, and getWebUrlRecords exposes the same list.
     */
    static LinkedList<Pair<String, Activity>> webUrlRecords = new LinkedList<>();

    @Override
    public LinkedList<Pair<String, Activity>> getWebUrlRecords() {
        return webUrlRecords;
    }

    @Override
    public void setShareMenus(List<MenuItem> shareList) {
        if (mWebDialog != null) {
            mWebDialog.setShareMenus(shareList);
        }
    }

    @Override
    public void setCustomMenus(List<MenuItem> customList) {
        if (mWebDialog != null) {
            mWebDialog.setCustomMenus(customList);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        WebActivityKeyboardHelper.assistActivity(this);
        // The menu click dismisses the dialog first and then hands the chosen item to the
        // presenter.
        mWebDialog = new WebDialog((dialog, data) -> {
            dialog.dismiss();
            getPresenter().handleMenu(data);
        });
    }

    @Override
    protected void initData() {
        // Balanced by the unregister in onDestroy. Every @Subscribe handler below runs on the main
        // thread.
        EventBus.getDefault().register(this);
        init(getIntent());
    }

    private void init(Intent intent) {
        // The web view is looked up here rather than bound. init needs the bound mRootView, so it
        // must run after view binding.
        mMainWebView = findViewById(com.minofen.welfaremall.R.id.wv);
        mMainWebView.init(this, this, mRootView);
        Bundle extras = intent.getExtras();

        // The intent's extras must be non-null. The expanded URL becomes mCurrentUrl, which
        // initTitle parses and the record list stores.
        mCurrentUrl = UrlPreChanger.toFullUrl(extras.getString("url"));

        initTitle(intent);

        // One record per activity, added here and removed in onDestroy.
        webUrlRecords.add(Pair.create(mCurrentUrl, this));

        int source = intent.getIntExtra("source", SOURCE_DEFAULT);

        // The headers are built once, for this first load only.
        mMainWebView.loadUrl(mCurrentUrl, addHeaderWhenLoad(source));

        // The GIF duration is read only when isZalife is true. For example, ?loadingDuration=3
        // keeps the GIF up for 3 seconds, while a non-number leaves -1.
        if (Platform.getInstance().isZalife()) {
            Uri uri = Uri.parse(mCurrentUrl);
            String loadingDuration = uri.getQueryParameter("loadingDuration");
            if (!TextUtils.isEmpty(loadingDuration)) {
                try {
                    mLoadingGifDurationSeconds = Integer.parseInt(loadingDuration);
                } catch (Exception e) {
                    mLoadingGifDurationSeconds = -1;
                }
            }
        }
    }

    private void initTitle(Intent intent) {
        // Sets the back and more-menu buttons first. The intent's title and then _webTitleConfig
        // are layered on top of them.
        resetTitleView();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            TitleX.builder().middleTextStr(title).build(context).injectOrUpdate();
        }
        // 从 url 参数 _webTitleConfig 中读取标题栏配置
        try {
            // Any failure in query parsing or JSON conversion is swallowed. mClosable and
            // mAllowBackGestures then keep their defaults.
            HashMap<String, String> params = UrlUtil.getQueryParams(mCurrentUrl);
            if (!params.isEmpty()) {
                String webTitleConfigStr = params.get("_webTitleConfig");
                if (!TextUtils.isEmpty(webTitleConfigStr)) {
                    // The value is URL-decoded before JSON parsing. A null Boolean field leaves
                    // the matching flag unchanged.
                    WebTitleConfig webTitleConfig = GsonUtils.fromJson(Uri.decode(webTitleConfigStr), WebTitleConfig.class);
                    if (webTitleConfig.getAllowsBackGestures() != null) {
                        mAllowBackGestures = webTitleConfig.getAllowsBackGestures();
                    }
                    if (webTitleConfig.getClosable() != null) {
                        mClosable = webTitleConfig.getClosable();
                    }
                    TitleX.builder().webTitleConfig(webTitleConfig, null,  null).build(context).injectOrUpdate();
                }
            }
        } catch (Exception e) {

        }
    }

    private void displayWebDialog() {
        // The isAdded check stops a second tap from showing the same dialog fragment twice.
        if (mWebDialog.isAdded()) {
            return;
        }

        mWebDialog.show(getSupportFragmentManager(), "more");
    }

    private Map<String, String> addHeaderWhenLoad(int source) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("ifuli-version", AppUtils.getAppBaseVersion());
        extraHeaders.put("ifuli-platform", "android");
        extraHeaders.put("ifuli-userid", UserProxy.getInstance().getUserProvider().getEncryptId(false));
        // source is tested as bit flags, with QR first. Source 3 has both bits but gets only
        // Scanl-Source; source 2 gets a Referer of the H5 host; source 0 gets neither.
        if ((source & SOURCE_QR) == SOURCE_QR) {
            extraHeaders.put("Scanl-Source", "zfl");
        } else if ((source & SOURCE_WECHAT) == SOURCE_WECHAT) {
            extraHeaders.put("Referer", IPConfig.getInstance().getH5IP());
        }

        // Location headers are added only when a last fix exists. The address is Base64-encoded
        // without line breaks from getBytes() in the default charset, and sent as an empty string
        // when it is absent.
        AMapLocation location = LocationUtils.getLastLocation();
        if (location != null) {
            extraHeaders.put("ifuli-latitude", String.valueOf(location.getLatitude()));
            extraHeaders.put("ifuli-longitude", String.valueOf(location.getLongitude()));
            extraHeaders.put("ifuli-location", location.getLatitude() + "," + location.getLongitude());
            extraHeaders.put("ifuli-location-address", TextUtils.isEmpty(location.getAddress()) ? "" : Base64.encodeToString(location.getAddress().getBytes(), Base64.NO_WRAP));
        }
        return extraHeaders;
    }

    /**
     * Runs at each navigation start. It clears the loaded flag so the page-life dispatch waits for
     * onPageFinished. On a new URL it renames this page's record and rebuilds the title bar, so
     * the close icon follows canGoBack.
     */
    void onPageStarted(String url) {
        if (mMainWebView != null) {
            mMainWebView.loadLocalJs();
        }

        Logger.d("ifuli_h5", "==> onPageStarted. url  = " + url);

        mIsCurrentPageLoaded = false;
        if (!TextUtils.equals(mCurrentUrl, url)) {
            updateCurrentUrl(url);
            resetTitleView();
        }
        showLoadingProgress();
    }

    void onPageFinished() {
        // Marked loaded before the dispatch attempt, so one page-life event fires per load unless
        // one was already sent since the last onResume or onStop.
        mIsCurrentPageLoaded = true;
        if (mMainWebView != null) {
            mMainWebView.loadLocalJs();
        }
        tryDispatchPageLifeEvent();
        // mIconPath is refreshed only when preLoadIcon returns true.
        if (IconDownloader.getInstance().preLoadIcon(BaseApp.duckweedIcon, this)) {
            updateIconPath();
        }
        hideLoadingProgress();
        // After a load error the web view stays hidden until the reload button clears
        // mIsLoadError.
        if (!mIsLoadError && mMainWebView != null && mMainWebView.getVisibility() != View.VISIBLE) {
            mMainWebView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingProgress() {
        // Under isZalife the GIF shows only on this activity's first page load, because
        // mIsProgressShowed never resets. Later loads take the else branch and show the bar, as
        // every non-isZalife load does.
        if (Platform.getInstance().isZalife() && !mIsProgressShowed) {
            mLoadingBar.setVisibility(View.GONE);
            if (!mIsProgressShowed) {
                mLoadingGifGroup.setVisibility(View.VISIBLE);
                mLoadingGifIv.setVisibility(View.VISIBLE);
                Glide.with(mLoadingGifIv).asGif().load(Uri.parse("file:///android_asset/gif/za_web_loading.gif")).into(mLoadingGifIv);
                mIsProgressShowed = true;

                // With a positive duration, a timer on the main thread hides the GIF instead of
                // hideLoadingProgress. The subscription is released in onDestroy.
                if (mLoadingGifDurationSeconds > 0) {
                    mLoadingGifSubscription = Observable.just(1).delay(mLoadingGifDurationSeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                        hideZalifeGifProgress();
                    });
                }
            } else {
                if (mLoadingGifDurationSeconds < 0) {
                    hideZalifeGifProgress();
                }
            }
        } else {
            mLoadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always hides the bar. It hides the GIF only when no duration was set, because a timed GIF is
     * hidden by its own timer.
     */
    void hideLoadingProgress() {
        mLoadingBar.setVisibility(View.GONE);
        if (Platform.getInstance().isZalife() && mLoadingGifDurationSeconds < 0) {
            hideZalifeGifProgress();
        }
    }

    private void hideZalifeGifProgress() {
        mLoadingGifIv.setVisibility(View.GONE);
        mLoadingGifGroup.setVisibility(View.GONE);
    }

    /**
     * Under isZalife the bar's progress is never advanced.
     */
    void showProgress(int progress) {
        if (Platform.getInstance().isZalife()) {
            return;
        }
        mLoadingBar.smooth2Progress(progress);
    }

    /**
     * Dispatches at most once between resets, and only when the page has loaded. For example,
     * onResume during loading sets visible but skips; onPageFinished then sends visible=true; a
     * later onStop resets the flag and sends visible=false.
     */
    private void tryDispatchPageLifeEvent() {
        if (mIsCurrentPageLoaded && !mIsPageLifeDispatched && mMainWebView != null) {
            mIsPageLifeDispatched = true;

            mMainWebView.dispatchPageLifeEvent(mIsActVisible, mCurrentUrl);
        }
    }

    private void resetTitleView() {
        // The back icon steps back in web history, hiding the error view first, or finishes the
        // activity when there is no history. The second close icon appears only when history
        // exists and mClosable is true.
        TitleX.Builder builder = TitleX.builder()
                .resetLeftElements()
                .resetRightElements()
                .showLeftBackIcon(true)
                .leftClick(view -> {
                    if (mMainWebView != null) {
                        if (mMainWebView.canGoBack()) {
                            mGroupError.setVisibility(View.GONE);
                            mMainWebView.setVisibility(View.VISIBLE);
                            mMainWebView.goBack();
                        } else {
                            HtmlWebViewActivity.this.finish();
                        }
                    }
                }).resetRight()
                .rightIconResID(com.minofen.welfaremall.R.drawable.base_img_more)
                .rightClick(view -> displayWebDialog());

        if (mMainWebView != null) {
            if (mMainWebView.canGoBack() && mClosable) {
                builder.leftSecondIconResID(com.minofen.welfaremall.R.drawable.base_icon_cross_close).leftSecondClick(view -> HtmlWebViewActivity.this.finish());
            } else {
                builder.resetLeftSecondIcon();
            }
        }

        builder.build(context).injectOrUpdate();
    }

    /**
     * Renames this page's record, the one with prevUrl and this activity; another page's record
     * with the same URL is left alone. Equal URLs and an unknown prevUrl leave the list unchanged.
     */
    void updateCurrentUrl(String url) {
        if (TextUtils.equals(url, mCurrentUrl)) {
            return;
        }
        String prevUrl = mCurrentUrl;
        mCurrentUrl = url;

        ListIterator<Pair<String, Activity>> iterator = webUrlRecords.listIterator();

        // Moves the cursor to the end, so the reverse scan meets the newest matching record first.
        while (iterator.hasNext()) {
            iterator.next();
        }
        while (iterator.hasPrevious()) {
            Pair<String, Activity> p = iterator.previous();
            if (TextUtils.equals(p.first, prevUrl) && p.second == this) {
                // set replaces the element just returned by previous(), so the record keeps its
                // position in the list.
                iterator.set(Pair.create(mCurrentUrl, p.second));
                return;
            }
        }
    }

    /**
     * Removes this page's record, the one with mCurrentUrl and this activity. It must run before
     * the page URL changes, or the record is left behind.
     */
    private void deleteCurrentUrlFromRecords() {
        ListIterator<Pair<String, Activity>> iterator = webUrlRecords.listIterator();

        // Same tail-first scan as updateCurrentUrl.
        while (iterator.hasNext()) {
            iterator.next();
        }

        while (iterator.hasPrevious()) {
            Pair<String, Activity> p = iterator.previous();
            if (TextUtils.equals(p.first, mCurrentUrl) && p.second == this) {
                // Only the newest match is removed; break stops after one.
                iterator.remove();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the dispatch, so the page receives a visible event now, or at onPageFinished if
        // it is still loading.
        mIsActVisible = true;
        mIsPageLifeDispatched = false;
        tryDispatchPageLifeEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the dispatch so the page receives a hidden event, provided it has finished
        // loading.
        mIsActVisible = false;
        mIsPageLifeDispatched = false;
        tryDispatchPageLifeEvent();
    }

    @Override
    public void onDestroy() {
        TitleX.clearThis(context);
        // Runs while mCurrentUrl still names this page's record. The web view is destroyed before
        // the field is nulled, and later callbacks check mMainWebView for null.
        deleteCurrentUrlFromRecords();
        destroyWebView(mMainWebView);
        mMainWebView = null;
        EventBus.getDefault().unregister(this);
        RxUtils.unsubscribe(mLoadingGifSubscription);
        super.onDestroy();
    }

    @Override
    protected HtmlPresenter createPresenter() {
        return new HtmlPresenter();
    }

    /**
     * Stops loading and clears history, search matches, focus and SSL choices. It detaches the
     * view from its parent before destroy(). webView must be non-null.
     */
    private void destroyWebView(HtmlWebView webView) {
        webView.stopLoading();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearView();
        webView.clearFocus();
        webView.clearSslPreferences();
        webView.destroyDrawingCache();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    @Override
    protected int getLayoutResource() {
        return com.minofen.welfaremall.R.layout.activity_web;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying StepConstants' REQUEST_AUTH code go to parseHWHealthKit2Web. Every
        // other request code is forwarded to the main web view.
        if(requestCode == StepConstants.INSTANCE.getREQUEST_AUTH()){
            StepConstants.INSTANCE.parseHWHealthKit2Web( this,  data);
        }else{
            mMainWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewReloadEvent(OnWebViewReloadEvent event) {
        // Reloads whatever URL the main web view currently shows. Nothing happens once the web
        // view has been destroyed.
        if (mMainWebView != null) {
            //重新加载
            Logger.d("ifuli_h5", "reload:" + mMainWebView.getUrl());
            Logger.dOrigin("h5", "重新载入（刷新）:" + mMainWebView.getUrl());
            mMainWebView.reload();
        }
    }

    static class OnWebViewReloadEvent {
    }

    /**
     * Key of the single outstanding permission request. A new request overwrites it, and the
     * result handler clears it after posting.
     */
    private String permissionRequestKey = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPermission(OnRequestPermissionEvent event) {
        permissionRequestKey = event.key;
        // Request code 999 ties the system callback back to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, event.permissions, 999);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another code, or with no pending key, are ignored. Otherwise the key and
        // per-permission granted flags are reposted for the requester to match; for example, two
        // permissions with one granted give result {true, false}.
        if (999 == requestCode && !TextUtils.isEmpty(permissionRequestKey)) {
            OnPermissionResultEvent event = new OnPermissionResultEvent();
            event.key = permissionRequestKey;
            event.permissions = new String[permissions.length];
            event.result = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                event.permissions[i] = permissions[i];
                event.result[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            EventBus.getDefault().post(event);
            permissionRequestKey = "";
        }
    }

    static class OnRequestPermissionEvent {
        public OnRequestPermissionEvent(String key, String[] permissions) {
            this.key = key;
            this.permissions = permissions;
        }

        String key;
        String[] permissions;
    }

    static class OnPermissionResultEvent {
        String key;
        String[] permissions;
        boolean[] result;
    }

    static class OnSubWebViewEvent {
        /**
         * Size and offset of the overlay in pixels. x and y become left and top margins inside
         * group_content.
         */
        int width;
        int height;
        int x;
        int y;
        public String script;
        public String webUrl;
        public boolean remove;

        public OnSubWebViewEvent() {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubWebViewEvent(OnSubWebViewEvent event) {
        addSubWebView(event);
    }

    private void addSubWebView(OnSubWebViewEvent event) {
        // Each event adds a new HtmlWebView over group_content, initialised like the main one. Its
        // script is set before the URL loads, and no reference to it is kept.
        HtmlWebView webView = new HtmlWebView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(event.width, event.height);
        layoutParams.leftMargin = event.x;
        layoutParams.topMargin = event.y;
        webView.setLayoutParams(layoutParams);
        webView.init(this, this, mRootView);
        webView.setInjectScript(event.script);
        webView.loadUrl(event.webUrl);
        mGroupContent.addView(webView);
    }

    /**
     * Non-null only while a fullscreen custom view is shown. hideCustomView and onBackPressed test
     * mCustomView to tell whether one is showing.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private FrameLayout mCustomContainer;

    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused by telling its own
        // callback that it is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomViewCallback = callback;
        // The view is wrapped in a black holder added over group_content. The status bar and title
        // are hidden, the main web view is hidden, and the orientation is forced to landscape.
        mCustomContainer = new FullscreenHolder(this);
        mCustomContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGroupContent.addView(mCustomContainer);
        mCustomView = view;
        setStatusBarVisibility(false);
        mMainWebView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void hideCustomView() {
        if (mCustomView == null) {
            return;
        }

        // Reverses showCustomView: the holder is removed before the callback is told the view is
        // hidden, and the orientation returns to portrait.
        setStatusBarVisibility(true);
        mGroupContent.removeView(mCustomContainer);
        mCustomContainer = null;
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        mMainWebView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The mask is FLAG_FULLSCREEN, so a value of 0 clears the flag and the flag itself sets
        // it. The title bar is hidden or shown to match.
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TitleX.builder().hideWholeLayout(!visible).build(this).injectOrUpdate();
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Order of handling: leave fullscreen first, then step back in web history (blocked when
        // mAllowBackGestures is false), and only without history fall back to finishing.
        if (mCustomView != null) {
            hideCustomView();
        } else {
            if (mMainWebView != null && mMainWebView.canGoBack()) {
                if (mAllowBackGestures) {
                    mMainWebView.goBack();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    public void updateIconPath() {
        mIconPath = BaseApp.duckweedIcon;
    }

    @Override
    public String getCurrentUrl() {
        // Reads the web view's live URL rather than mCurrentUrl.
        return mMainWebView.getUrl();
    }

    @Override
    public void refresh() {
        mMainWebView.reload();
    }

    public void onLoadError() {
        // Swaps the web view for the error group. The reload click calls clearCache(true), clears
        // the error flag so onPageFinished can show the web view again, and reloads.
        hideLoadingProgress();
        mMainWebView.setVisibility(View.GONE);
        mGroupError.setVisibility(View.VISIBLE);
        mIsLoadError = true;
        mTvReload.setOnClickListener(v -> {
            mMainWebView.clearCache(true);
            mGroupError.setVisibility(View.GONE);
            mIsLoadError = false;
            refresh();
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public BaseLiteActivity getContext() {
        return this;
    }
}
