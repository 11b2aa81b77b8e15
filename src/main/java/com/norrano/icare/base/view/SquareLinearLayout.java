/*
 * Measures itself square by using its width constraint for its height.
 */
package com.norrano.icare.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout as tall as it is wide.
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is never used, so any layout height set in XML has no effect on the
        // measured size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
