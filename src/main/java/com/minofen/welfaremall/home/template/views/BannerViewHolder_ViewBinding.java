/*
 * Assigns the two banner views from a source view into a BannerViewHolder and clears them again on
 * unbind.
 */
package com.minofen.welfaremall.home.template.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.norrano.iwork.R;

/**
 * 描述： bannerViewholder view绑定
 */

public class BannerViewHolder_ViewBinding implements Unbinder {
    private BannerViewHolder target;

    public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has another type, so a layout without them
        // fails at construction.
        target.mPagerBanner = Utils.findRequiredViewAsType(source, R.id.pager_banner, "field 'mPagerBanner'",
                LoopViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mIndicator'",
                CircleIndicator.class);
    }

    @Override
    public void unbind() {
        BannerViewHolder target = this.target;
        // Unbinding works only once: a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPagerBanner = null;
        target.mIndicator = null;
    }
}
