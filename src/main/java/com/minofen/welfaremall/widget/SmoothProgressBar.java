/*
 * Animates its progress over 300 ms from the shown value to each value passed, using the
 * platform's horizontal bar style.
 */
package com.minofen.welfaremall.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that slides to each new value.
 */
public class SmoothProgressBar extends ProgressBar {
    private ObjectAnimator mAnimator;

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void smooth2Progress(int progress) {
        if (mAnimator != null) {
            // The new slide starts wherever the cancelled one stopped; for example, a slide from
            // 20 to 80 cut off at 50 restarts from 50.
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(300);
        mAnimator.start();
    }
}
