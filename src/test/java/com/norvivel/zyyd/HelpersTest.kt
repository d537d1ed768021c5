package com.norvivel.zyyd

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.widget.EditText
import com.lordara.diary.extension.cursorEnd
import com.norvivel.zyyd.extension.color
import com.norvivel.zyyd.extension.click
import com.norvivel.zyyd.extension.dp2px
import com.norvivel.zyyd.extension.formatAll
import com.norvivel.zyyd.extension.formatHourMinute
import com.norvivel.zyyd.extension.formatMonthDay
import com.norvivel.zyyd.extension.formatYearMonthDay
import com.norvivel.zyyd.extension.fromJson
import com.norvivel.zyyd.extension.px2dp
import com.norvivel.zyyd.extension.px2sp
import com.norvivel.zyyd.extension.sp2px
import com.norvivel.zyyd.extension.toBeanList
import com.norvivel.zyyd.extension.toJson
import com.norvivel.zyyd.extension.twoBit
import com.norvivel.zyyd.utils.Preference
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

data class Article(val title: String, val reads: Int)

class Stored {
    var long by Preference("long", 0L)
    var int by Preference("int", 0)
    var boolean by Preference("boolean", false)
    var float by Preference("float", 0f)
    var string by Preference("string", "")
    var double by Preference("double", 1.5)
}

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun preferenceKeepsEachTypeAndFallsBackToTheDefault() {
        Stored().apply {
            long = 5L; int = 6; boolean = true; float = 0.5f; string = "s"; double = 2.5
        }
        Stored().apply {
            assertEquals(listOf(5L, 6, true, 0.5f, "s"), listOf(long, int, boolean, float, string))
            assertEquals(1.5, double, 0.0)
        }
        assertEquals(0, Preference("missing", 0).getValue(null, Stored::int))
    }

    @Test
    fun jsonHelpers() {
        val article = Article("a", 2)
        assertEquals("""{"title":"a","reads":2}""", article.toJson())
        assertEquals(article, article.toJson().fromJson<Article>())
        assertEquals(listOf(article, Article("b", 3)), """[{"title":"a","reads":2},{"title":"b","reads":3}]""".toBeanList<Article>())
    }

    @Test
    fun formattingHelpers() {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 07:08:09")!!.time
        assertEquals("2024-03-05 07:08:09", time.formatAll())
        assertEquals("07:08", time.formatHourMinute())
        assertEquals("2024-03-05", time.formatYearMonthDay())
        assertEquals("03-05", time.formatMonthDay())
        assertEquals("07", 7.twoBit())
        assertEquals("12", 12.twoBit())
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun viewHelpers() {
        assertEquals(30, dp2px(10))
        assertEquals(10, px2dp(31))
        assertEquals(11, px2dp(32))
        assertEquals(45, sp2px(15))
        assertEquals(15, px2sp(45))

        var clicks = 0
        val text = SpannableString("read the policy").apply { click(9, 15, R.color.primary) { clicks++ } }
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(9 to 15, text.getSpanStart(span) to text.getSpanEnd(span))
        span.onClick(EditText(RuntimeEnvironment.getApplication()))
        assertEquals(1, clicks)
        val paint = TextPaint().apply { isUnderlineText = true }
        span.updateDrawState(paint)
        assertEquals(RuntimeEnvironment.getApplication().color(R.color.primary), paint.color)
        assertFalse(paint.isUnderlineText)

        val editText = EditText(RuntimeEnvironment.getApplication()).apply { setText("abc") }
        editText.cursorEnd()
        assertTrue(editText.selectionStart == 3 && editText.selectionEnd == 3)
    }
}
