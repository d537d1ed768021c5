/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, so no formatter state is
 * shared across threads; the device time zone applies.
 */
package com.norvivel.zyyd.extension

import java.text.SimpleDateFormat
import java.util.Locale

fun Long.formatHourMinute() = SimpleDateFormat("HH:mm", Locale.CHINA).format(this)

fun Long.formatAll() =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(this)

fun Long.formatYearMonthDay() =  SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(this)

fun Long.formatMonthDay() =  SimpleDateFormat("MM-dd", Locale.CHINA).format(this)
