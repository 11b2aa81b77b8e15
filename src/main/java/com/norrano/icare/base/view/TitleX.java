/*
 * Builds a title bar from a list of queued view changes. Each Builder setter appends a lambda,
 * build pairs that list with the activity, and injectOrUpdate finds or inflates the bar and runs
 * the lambdas on it in the order they were added. No view is touched before injectOrUpdate, so a
 * later setter for the same element overrides an earlier one. The bar is looked up by id each
 * time, so several TitleX objects for one activity all edit the same bar.
 */
package com.norrano.icare.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.core.view.WindowInsetsControllerCompat;

import com.minofen.welfaremall.R;
import com.norrano.icare.base.view.titlex.WebTitleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's title bar: back and second left icons, a middle text, a right icon or text. It goes into
 * the layout's R.id.title_bar host (else over the content) on the first injectOrUpdate; each build
 * then changes only what its builder set.
 */
public class TitleX {
    private final Activity mActivity;
    /**
     * This is the builder's own list, not a copy, so a setter called on that builder after build
     * still adds to it.
     */
    private final List<Consumer<View>> mChanges;

    private TitleX(Activity activity, List<Consumer<View>> changes) {
        mActivity = activity;
        mChanges = changes;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Takes the screen's bar out, when the screen goes.
     */
    public static void clearThis(Context context) {
        // The context must be an Activity. Any bar found is detached from its parent, so the next
        // injectOrUpdate inflates a fresh one.
        View bar = ((Activity) context).findViewById(R.id.titlex_bar);
        if (bar != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }

    public void injectOrUpdate() {
        // Reusing an existing bar makes repeated calls update one bar instead of stacking new
        // ones.
        View bar = mActivity.findViewById(R.id.titlex_bar);
        if (bar == null) {
            ViewGroup host = mActivity.findViewById(R.id.title_bar);
            if (host == null) {
                // With no title_bar host in the layout, the bar becomes the last child of the
                // window's content frame and is drawn over the screen's content.
                host = mActivity.findViewById(android.R.id.content);
            }
            // Inflating with attachToRoot false still takes layout params from host. The explicit
            // addView then attaches the bar.
            bar = LayoutInflater.from(mActivity).inflate(R.layout.base_titlex, host, false);
            host.addView(bar);
        }
        for (Consumer<View> change : mChanges) {
            change.accept(bar);
        }
    }

    /**
     * A resId of 0 clears the image and hides the view. The reset methods and
     * showLeftBackIcon(false) rely on this to remove an icon.
     */
    private static void icon(View bar, int id, int resId) {
        ImageView view = bar.findViewById(id);
        view.setImageResource(resId);
        view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final List<Consumer<View>> mChanges = new ArrayList<>();

        private Builder change(Consumer<View> change) {
            mChanges.add(change);
            return this;
        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException.
         */
        public TitleX build(Context context) {
            return new TitleX((Activity) context, mChanges);
        }

        public Builder statusBarColor(int color) {
            // Treats the bar's context as the activity, which holds because injectOrUpdate
            // inflates the bar from the activity.
            return change(bar -> ((Activity) bar.getContext()).getWindow().setStatusBarColor(color));
        }

        public Builder backgroundColor(int color) {
            return change(bar -> bar.setBackgroundColor(color));
        }

        public Builder hideWholeLayout(boolean hide) {
            return change(bar -> bar.setVisibility(hide ? View.GONE : View.VISIBLE));
        }

        /**
         * Applies a web page's title config: style "hidden" hides the bar; statusBarStyle "dark"
         * gives dark status bar icons, "light" light ones. The defaults stand for missing values.
         */
        public Builder webTitleConfig(WebTitleConfig config, String defaultStyle, String defaultStatusBarStyle) {
            // Config values win over defaults. For example, a null style with default "hidden"
            // hides the bar, while style "normal" over a "hidden" default shows it.
            String style = config.getStyle() != null ? config.getStyle() : defaultStyle;
            String statusBarStyle = config.getStatusBarStyle() != null ? config.getStatusBarStyle() : defaultStatusBarStyle;
            hideWholeLayout("hidden".equals(style));
            // With no status bar style from either source, no change is queued and the current
            // icon look stays. Any value other than "dark" gives light icons.
            if (statusBarStyle != null) {
                change(bar -> {
                    Activity activity = (Activity) bar.getContext();
                    new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                            .setAppearanceLightStatusBars("dark".equals(statusBarStyle));
                });
            }
            return this;
        }

        public Builder showLeftBackIcon(boolean show) {
            return leftIconResID(show ? R.drawable.abc_ic_ab_back_material : 0);
        }

        public Builder leftIconResID(int resId) {
            return change(bar -> icon(bar, R.id.titlex_left, resId));
        }

        public Builder leftClick(View.OnClickListener listener) {
            return change(bar -> bar.findViewById(R.id.titlex_left).setOnClickListener(listener));
        }

        public Builder leftSecondIconResID(int resId) {
            return change(bar -> icon(bar, R.id.titlex_left_second, resId));
        }

        public Builder leftSecondClick(View.OnClickListener listener) {
            return change(bar -> bar.findViewById(R.id.titlex_left_second).setOnClickListener(listener));
        }

        public Builder resetLeftSecondIcon() {
            // Queues a hidden icon and then a null click listener.
            return leftSecondIconResID(0).leftSecondClick(null);
        }

        public Builder resetLeftElements() {
            return leftIconResID(0).leftClick(null).resetLeftSecondIcon();
        }

        public Builder middleTextStr(String text) {
            return change(bar -> ((TextView) bar.findViewById(R.id.titlex_middle)).setText(text));
        }

        public Builder middleTextColor(int color) {
            return change(bar -> ((TextView) bar.findViewById(R.id.titlex_middle)).setTextColor(color));
        }

        public Builder rightIconResID(int resId) {
            // The icon goes into the start drawable of the right text view. resId 0 removes it.
            return change(bar -> ((TextView) bar.findViewById(R.id.titlex_right)).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0));
        }

        public Builder rightTextStr(String text) {
            return change(bar -> ((TextView) bar.findViewById(R.id.titlex_right)).setText(text));
        }

        public Builder rightTextColor(int color) {
            return change(bar -> ((TextView) bar.findViewById(R.id.titlex_right)).setTextColor(color));
        }

        public Builder rightClick(View.OnClickListener listener) {
            return change(bar -> bar.findViewById(R.id.titlex_right).setOnClickListener(listener));
        }

        public Builder resetRightElements() {
            // Clears the icon, the text and the click listener of the right element.
            return rightIconResID(0).rightTextStr(null).rightClick(null);
        }

        public Builder resetRight() {
            return resetRightElements();
        }
    }
}
