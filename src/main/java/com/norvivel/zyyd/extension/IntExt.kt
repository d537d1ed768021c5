/*
 * Zero-pads to two digits: 7 gives "07", 12 stays "12".
 */
package com.norvivel.zyyd.extension

fun Int.twoBit() = if (this >= 10) toString() else "0$this"
