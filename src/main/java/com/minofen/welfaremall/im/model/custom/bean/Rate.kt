/*
 * Lists three rating levels, each with the code that is recorded, a title string and normal and
 * selected icons. The title is resolved from resources through the app-wide context on every read.
 */
package com.minofen.welfaremall.im.model.custom.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.minofen.welfaremall.R
import com.norrano.icare.signal.utils.AppUtils

/**
 * Rating levels for the agent; code is what is recorded and sent.
 */
enum class Rate(
        val code: String,
        @StringRes private val titleRes: Int,
        @DrawableRes val icon: Int,
        @DrawableRes val selectedIcon: Int
) {
    SATISFIED("1", R.string.im_rate_satisfied, R.drawable.cs_rate_satisfied, R.drawable.cs_rate_satisfied_selected),
    NORMAL("2", R.string.im_rate_normal, R.drawable.cs_rate_normal, R.drawable.cs_rate_normal_selected),
    UNSATISFIED("3", R.string.im_rate_unsatisfied, R.drawable.cs_rate_unsatisfied, R.drawable.cs_rate_unsatisfied_selected);

    val title: String
        get() = AppUtils.getApp().getString(titleRes)
}
