package com.norrano.icare.signal.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a web screen's content above the soft keyboard where the window doesn't resize for it: while
 * the keyboard covers more than a quarter of the screen, the content takes the visible height.
 */
public class WebActivityKeyboardHelper {

    public static void assistActivity(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Rect visible = new Rect();
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            content.getWindowVisibleDisplayFrame(visible);
            int full = content.getRootView().getHeight();
            int height = full - visible.height() > full / 4 ? visible.height() : ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                content.requestLayout();
            }
        });
    }
}
