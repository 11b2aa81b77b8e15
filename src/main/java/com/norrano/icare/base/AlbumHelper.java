/*
 * Holds one light album-picker Widget with white status, tool and navigation bars, built once when
 * the class loads.
 */
package com.norrano.icare.base;

import android.graphics.Color;

import com.norrano.icare.signal.utils.AppUtils;
import com.yanzhenjie.album.api.widget.Widget;

/**
 * The album picker's look.
 */
public class AlbumHelper {
    public static final Widget WHITE_WIDGET = Widget.newLightBuilder(AppUtils.getApp())
            .statusBarColor(Color.WHITE).toolBarColor(Color.WHITE).navigationBarColor(Color.WHITE).build();
}
