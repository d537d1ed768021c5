/*
 * Context checks and conversions between dp, sp and pixels using the application's display
 * metrics. Adding 0.5 before truncating rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
 * 0.5 = 28px.
 */
package com.norvivel.zyyd.extension

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.norvivel.zyyd.App

/**
 * Non-activity contexts always count as valid.
 */
fun Context.isValid(): Boolean = !(this is FragmentActivity && (isFinishing || isDestroyed))

/**
 * 获取颜色
 */
fun Context.color(@ColorRes color: Int) = ContextCompat.getColor(this, color)

fun dp2px(dp: Int): Int = (dp * App.instance.resources.displayMetrics.density + 0.5f).toInt()

fun px2dp(px: Int): Int = (px / App.instance.resources.displayMetrics.density + 0.5f).toInt()

fun px2sp(px: Int): Int = (px / App.instance.resources.displayMetrics.scaledDensity + 0.5f).toInt()

fun sp2px(sp: Int): Int = (sp * App.instance.resources.displayMetrics.scaledDensity + 0.5f).toInt()
