package com.norvivel.zyyd

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.lordara.diary.utils.CancelSureDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancelSureDialogTest {
    private val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()

    private fun show(configure: CancelSureDialog.Builder.() -> Unit): CancelSureDialog {
        CancelSureDialog.Builder(activity).apply(configure).builder()
        return shownDialog(activity)
    }

    @Test
    fun titleAndContentRules() {
        show { content = R.string.agree }.binding.apply {
            assertEquals(View.GONE, tvTitle.visibility)
            assertEquals("同意", tvContent.text.toString())
            assertEquals(Gravity.CENTER, tvContent.gravity)
        }
        show { content = R.string.agree; setContentSequence("text").setContentGravity(Gravity.START) }.binding.apply {
            assertEquals("text", tvContent.text.toString())
            assertEquals(Gravity.START or Gravity.TOP, tvContent.gravity)
        }
        show { setTitle(R.string.tab_name_home).contentViewRes = R.layout.view_bottom_tab }.binding.apply {
            assertEquals("首页", tvTitle.text.toString())
            assertEquals(1, layoutContent.childCount)
            assertTrue(layoutContent.getChildAt(0).findViewById<View>(R.id.icon) is ImageView)
        }
        assertEquals(View.GONE, show { }.binding.tvContent.visibility)
    }

    @Test
    fun buttonRulesAndListeners() {
        show { isSureBtnShow = false; isCancelBtnShow = false }.binding.apply {
            assertEquals(View.GONE, layoutBottom.visibility)
            assertEquals(View.GONE, dividerBottom.visibility)
        }
        show { isCancelBtnShow = false }.binding.apply {
            assertEquals(View.VISIBLE, layoutBottom.visibility)
            assertEquals(View.GONE, divider.visibility)
        }

        val calls = mutableListOf<String>()
        var created: CancelSureDialog? = null
        val dialog = show {
            isClickSureDismiss = false
            setSureListener { calls += "sure" }.setCancelListener { calls += "cancel" }
            setOnViewCreatedListener { created = it }
            dismissListener = { calls += "dismiss" }
        }
        assertSame(dialog, created)
        assertEquals("确定", dialog.binding.tvSure.text.toString())
        dialog.binding.tvSure.performClick()
        assertTrue(dialog.requireDialog().isShowing)
        dialog.binding.tvCancel.performClick()
        assertFalse(dialog.requireDialog().isShowing)
        assertEquals(listOf("sure", "dismiss", "cancel"), calls)
    }

    @Test
    fun widthLeaves48dpEachSideAndFinishingActivityGetsNoDialog() {
        val dialog = show { }
        val metrics = activity.resources.displayMetrics
        assertEquals(metrics.widthPixels - (48 * metrics.density + 0.5f).toInt() * 2, dialog.requireDialog().window!!.attributes.width)

        activity.finish()
        val fragments = activity.supportFragmentManager.fragments.size
        CancelSureDialog.Builder(activity).builder()
        assertEquals(fragments, activity.supportFragmentManager.fragments.size)
    }
}
