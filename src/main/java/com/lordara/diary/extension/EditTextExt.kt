/*
 * Moves an EditText's cursor to just after its last character.
 */
package com.lordara.diary.extension

import android.widget.EditText

fun EditText.cursorEnd() {
    setSelection(text.toString().length)
}
