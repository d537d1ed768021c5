/*
 * Hides the soft keyboard when a touch falls outside the focused EditText. The one-argument form
 * tests the touch against the view's bounds and then calls the no-argument form, which asks
 * InputMethodManager to hide input for the window.
 */
package com.norvivel.zyyd.extension

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 点击其他地方，键盘隐藏
 *
 * motionEvent：屏幕触摸事件
 */
fun View.hideKeyboard(motionEvent: MotionEvent) {
    if (this !is EditText) return

    // 过滤掉输入框的触摸事件，因为点击输入框会弹出键盘
    val location = intArrayOf(0, 0)
    // The bounds are in window coordinates, and a touch exactly on an edge counts as inside.
    getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val right = left + width
    val bottom = top + height

    if (left > motionEvent.x
        || motionEvent.x > right
        || top > motionEvent.y
        || bottom < motionEvent.y
    ) {
        // 收起键盘，但是界面不销毁
        hideKeyboard()
    }
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Nothing is hidden when the service is missing or not active.
    if (inputMethodManager?.isActive == true) {
        inputMethodManager.hideSoftInputFromWindow(applicationWindowToken, 0)
    }
}
