/*
 * Binds an image-group decoration spec to a looping banner pager with a dot indicator. The
 * constructor styles the indicator once. Each bind builds fresh adapters around the spec's items,
 * sharing one recycled view pool across pages. Looping, swiping and the indicator are turned on
 * only when there is more than one item. setLoopTime must be called before a bind for its interval
 * to take effect.
 */
package com.minofen.welfaremall.home.template.views;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.norrano.icare.base.view.BaseViewHolder;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.iwork.R;
import com.minofen.welfaremall.home.decoration.spec.ImageGroupDecorationSpec;

public class BannerViewHolder extends BaseViewHolder<ImageGroupDecorationSpec> {
    private static final int OFFSCREEN_PAGE_COUNT = 2;

    @BindView(R.id.pager_banner)
    LoopViewPager mPagerBanner;

    @BindView(R.id.pager_indicator)
    CircleIndicator mIndicator;

    /**
     * Loop interval handed to the pager on bind; 0 leaves the pager's own interval untouched.
     */
    int loopTime = 0;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private OnContentWrapSelectListener mOnContentWrapSelectListener;

    public BannerViewHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool,
            OnContentWrapSelectListener onContentWrapSelectListener, String styleMode) {
        super(itemView);
        this.mRecycledViewPool = recycledViewPool;
        // The bound view fields must already be set when super returns, since they are used right
        // here.
        mPagerBanner.setOffscreenPageLimit(OFFSCREEN_PAGE_COUNT);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.configureIndicator(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.getDimens(
                        com.minofen.welfaremall.R.dimen.signal_2p5dp), com.minofen.welfaremall.R.animator.scale_with_alpha, 0,
                com.minofen.welfaremall.R.drawable.select_white_width_8_rectangle,
                com.minofen.welfaremall.R.drawable.select_66ffffff_width_8_rectangle);

        if ("HeaderComponent".equals(styleMode)) {
            // The cast requires the indicator's parent to be a FrameLayout; header banners lift
            // the indicator by a 30dp bottom margin and centre it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ResourceUtils.getDimens(com.minofen.welfaremall.R.dimen.signal_30dp));
            mIndicator.setLayoutParams(layoutParams);
            mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        this.mOnContentWrapSelectListener = onContentWrapSelectListener;
    }

    @Override
    public void onBindViewHolder(ImageGroupDecorationSpec data) {
        int itemSize;
        // Only the style mode "tile" gives 8; any other value, including null, gives 9, which is
        // passed to the sub adapter.
        if ("tile".equals(data.getStyleMode())) {
            itemSize = 8;
        } else {
            itemSize = 9;
        }

        BannerPagerSubAdapter pagerSubAdapter = new BannerPagerSubAdapter(itemSize, data.getItems());
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(mRecycledViewPool, pagerSubAdapter,
                mOnContentWrapSelectListener);
        pagerAdapter.setData(data.getItems());
        mPagerBanner.setAdapter(pagerAdapter);
        // The indicator is linked after setAdapter, so it follows the new adapter on every bind.
        mIndicator.setViewPager(mPagerBanner);

        if (data.getItems().size() > 1) {
            // A loopTime of 0 or less keeps the pager's current interval.
            if (loopTime > 0) {
                mPagerBanner.setLoopTime(loopTime);
            }
            mPagerBanner.setLooperPic(true);
            mPagerBanner.setScrollable(true);
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            // With zero or one item the banner stays still and the indicator takes no space.
            mPagerBanner.setLooperPic(false);
            mPagerBanner.setScrollable(false);
            mIndicator.setVisibility(View.GONE);
        }
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }
}
