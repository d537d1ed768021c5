package com.norvivel.zyyd.utils

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {

    /**
     * 设置状态栏颜色。alpha 为 0 到 255：0 保持原色，越大颜色越深
     */
    fun setColor(activity: Activity, @ColorInt color: Int, alpha: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val scale = 1 - alpha / 255f
        activity.window.statusBarColor = Color.argb(
            Color.alpha(color),
            (Color.red(color) * scale + 0.5f).toInt(),
            (Color.green(color) * scale + 0.5f).toInt(),
            (Color.blue(color) * scale + 0.5f).toInt()
        )
    }
}
