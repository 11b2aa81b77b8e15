/*
 * configureIndicator must be called before setViewPager, whose dots take its size, margin and
 * drawables. setViewPager removes its listener before adding it, so repeated calls don't stack
 * listeners. With no animator set, only backgrounds change; with no reverse animator, a dot being
 * left plays the forward animator through the interpolator 1 - t.
 */
package com.hejunlin.superindicatorlibray;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for hejunlin superindicatorlibray's CircleIndicator (not served): one dot per page of a
 * ViewPager, the current page's in the selected drawable; a dot that is selected plays the
 * animator, one that is left plays the reverse animator (or the animator backwards).
 * Only the members the app calls.
 */
public class CircleIndicator extends LinearLayout {
    private int mWidth;
    private int mHeight;
    private int mMargin;
    private int mAnimatorRes;
    private int mReverseAnimatorRes;
    private int mSelected;
    private int mUnselected;
    private int mLast = -1;
    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configureIndicator(int width, int height, int margin, int animatorRes, int reverseAnimatorRes,
            int selectedDrawable, int unselectedDrawable) {
        mWidth = width;
        mHeight = height;
        mMargin = margin;
        mAnimatorRes = animatorRes;
        mReverseAnimatorRes = reverseAnimatorRes;
        mSelected = selectedDrawable;
        mUnselected = unselectedDrawable;
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        mLast = -1;
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(mUnselected);
            LayoutParams params = new LayoutParams(mWidth, mHeight);
            params.setMargins(mMargin, mMargin, mMargin, mMargin);
            addView(dot, params);
        }
        pager.removeOnPageChangeListener(mListener);
        pager.addOnPageChangeListener(mListener);
        if (count > 0) {
            select(pager.getCurrentItem());
        }
    }

    private void select(int position) {
        if (mLast >= 0 && mLast < getChildCount()) {
            show(getChildAt(mLast), mUnselected, true);
        }
        show(getChildAt(position), mSelected, false);
        mLast = position;
    }

    private void show(View dot, int drawable, boolean leave) {
        dot.setBackgroundResource(drawable);
        if (mAnimatorRes != 0) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(),
                    leave && mReverseAnimatorRes != 0 ? mReverseAnimatorRes : mAnimatorRes);
            if (leave && mReverseAnimatorRes == 0) {
                animator.setInterpolator(t -> 1 - t);
            }
            animator.setTarget(dot);
            animator.start();
        }
    }
}
