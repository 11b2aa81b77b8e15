package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for hejunlin superindicatorlibray's LoopViewPager (not served): an androidx ViewPager
 * that moves to the next page (after the last, the first) every loop time while looping is on, and
 * takes swipes only while scrollable. Only the members the app calls.
 */
public class LoopViewPager extends ViewPager implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoopTime = 3000;
    private boolean mLooperPic;
    private boolean mScrollable = true;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoopTime(int loopTime) {
        mLoopTime = loopTime;
    }

    public void setLooperPic(boolean looperPic) {
        mLooperPic = looperPic;
        mHandler.removeCallbacks(this);
        if (looperPic) {
            mHandler.postDelayed(this, mLoopTime);
        }
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public void run() {
        if (mLooperPic && getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            mHandler.postDelayed(this, mLoopTime);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
