package com.norvivel.zyyd

import android.os.Process
import android.os.SystemClock
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lordara.diary.utils.CancelSureDialog
import com.norvivel.zyyd.ui.web.WebActivity
import com.norvivel.zyyd.utils.UserPrivacyPolicyManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess

fun shownDialog(activity: FragmentActivity): CancelSureDialog {
    ShadowLooper.idleMainLooper()
    return activity.supportFragmentManager.fragments.last() as CancelSureDialog
}

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Showing an activity moves Robolectric's clock on a few milliseconds, so the 2 s count from [since]. */
    private fun assertOpensMainAfterTwoSeconds(activity: SplashActivity, since: Long = SystemClock.uptimeMillis()) {
        ShadowLooper.idleMainLooper(since + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** The dialog shows its title and [shown] texts; its agree button stores the consent and opens main 2 s later. */
    private fun assertAgreeOpensMain(activity: SplashActivity, dialog: CancelSureDialog, vararg shown: String) {
        assertEquals(listOf("用户协议与隐私政策", *shown), with(dialog.binding) { listOf(tvTitle, tvContent, tvCancel, tvSure).map { it.text.toString() } })
        dialog.binding.tvSure.performClick()
        assertTrue(UserPrivacyPolicyManager(activity).isAgree)
        assertOpensMainAfterTwoSeconds(activity)
    }

    @Test
    fun firstLaunchAsksAndAgreeOpensMain() {
        val activity = launch()
        val dialog = shownDialog(activity)
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)
        assertFalse(shadowOf(dialog.requireDialog()).isCancelableOnTouchOutside)
        assertAgreeOpensMain(activity, dialog, activity.getString(R.string.content_user_privacy_policy_tip), "不同意", "同意")
    }

    @Test
    fun declineShowsSecondDialogWhoseAgreeOpensMain() {
        val activity = launch()
        shownDialog(activity).binding.tvCancel.performClick()
        assertAgreeOpensMain(activity, shownDialog(activity), activity.getString(R.string.content_user_privacy_policy_tip_again), "不同意并退出", "同意并继续")
    }

    @Test
    fun rotatingWithTheDialogShownAsksOnceMore() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shownDialog(controller.get())
        val activity = controller.recreate().get()
        val dialog = shownDialog(activity)
        assertEquals(listOf(dialog), activity.supportFragmentManager.fragments)
        assertAgreeOpensMain(activity, dialog, activity.getString(R.string.content_user_privacy_policy_tip), "不同意", "同意")
    }

    @Test
    fun declineTwiceExits() {
        val activity = launch()
        shownDialog(activity).binding.tvCancel.performClick()
        shownDialog(activity).binding.tvCancel.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(UserPrivacyPolicyManager(activity).isAgree)
    }

    @Test
    fun laterLaunchOpensMainWithoutDialog() {
        UserPrivacyPolicyManager(Robolectric.buildActivity(TestActivity::class.java).get()).isAgree = true
        val since = SystemClock.uptimeMillis()
        val activity = launch()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertOpensMainAfterTwoSeconds(activity, since)
    }

    private fun openedPages(activity: FragmentActivity, dialog: CancelSureDialog): List<String> {
        assertTrue(dialog.contentTextView.movementMethod is LinkMovementMethod)
        val text = dialog.contentTextView.text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map { span ->
            span.onClick(dialog.contentTextView)
            val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            "${text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))} ${shadowOf(webView).lastLoadedUrl}"
        }
    }

    private val pages = listOf("《隐私政策》 file:///android_asset/hqkd/policy.html", "《用户协议》 file:///android_asset/hqkd/agreement.html")

    @Test
    fun eachLinkOpensItsPage() {
        val activity = launch()
        assertEquals(pages, openedPages(activity, shownDialog(activity)))
        shownDialog(activity).binding.tvCancel.performClick()
        assertEquals(pages, openedPages(activity, shownDialog(activity)))
    }

    @Test
    fun tipRunsBlockOnlyWithConsent() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val manager = UserPrivacyPolicyManager(activity)
        var runs = 0
        manager.tip { runs++ }
        val first = shownDialog(activity)
        assertEquals(pages, openedPages(activity, first))
        assertEquals(0, runs)
        first.binding.tvSure.performClick()
        assertEquals(1, runs)

        manager.isAgree = false
        manager.tip { runs++ }
        shownDialog(activity).binding.tvCancel.performClick()
        val again = shownDialog(activity)
        assertEquals(pages, openedPages(activity, again))
        assertEquals(1, runs)
        again.binding.tvSure.performClick()
        assertEquals(2, runs)

        manager.tip { runs++ }
        assertEquals(3, runs)
        manager.tipUserPrivacyPolicyAgain { runs++ }
        val last = shownDialog(activity)
        assertEquals("同意并继续", last.binding.tvSure.text.toString())
        assertEquals(pages, openedPages(activity, last))
        last.binding.tvSure.performClick()
        assertEquals(4, runs)
    }
}
