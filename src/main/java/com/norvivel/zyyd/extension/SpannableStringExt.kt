/*
 * Makes the range from start up to end clickable, running block on tap and drawing the text in the
 * given color without an underline.
 */
package com.norvivel.zyyd.extension

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import com.norvivel.zyyd.App

fun SpannableString.click(
    start: Int,
    end: Int,
    @ColorRes color: Int,
    block: () -> Unit
) {
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span; the TextView
    // needs a link movement method for taps to reach onClick.
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            block.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = App.instance.color(color)  //设置文字颜色
            ds.isUnderlineText = false      //设置是否显示下划线
        }
    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
