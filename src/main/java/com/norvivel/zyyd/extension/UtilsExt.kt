/*
 * Log and toast helpers on the application context; log writes at error level, prefixed with the
 * thread name.
 */
package com.norvivel.zyyd.extension

import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import com.norvivel.zyyd.App

const val TAG = "jin"

fun log(msg: Any?) = Log.e(TAG, "${Thread.currentThread().name} $msg")

fun toast(msg: Any?) = Toast.makeText(App.instance, msg.toString(), Toast.LENGTH_SHORT).show()

fun toastRes(@StringRes res: Int) = toast(App.instance.getString(res))

/**
 * Read again from the display metrics on each access.
 */
val SCREEN_WIDTH get() = App.instance.resources.displayMetrics.widthPixels
