package com.norvivel.zyyd

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norvivel.zyyd.bean.TabBean
import com.norvivel.zyyd.widget.NewsCountdownView
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {
    // TabBean keeps the pages for the whole process, so each test's MainActivity is destroyed to free them.
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val feed = TabBean.MAIN_FRAGMENTS[0].requireView() as ViewGroup

    @After
    fun destroy() = controller.destroy().let { }

    private fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun runTasksUntil(done: () -> Boolean) {
        repeat(1000) { if (!done()) ShadowLooper.runMainLooperOneTask() }
        assertTrue(done())
    }

    /** Opens the article at [position] of the feed and gives its reading page. */
    private fun open(position: Int): ViewGroup {
        ((feed.getChildAt(0) as ViewGroup).getChildAt(position)).performClick()
        idle(0)
        return feed.getChildAt(0) as ViewGroup
    }

    private fun countdownView(page: ViewGroup) = (0 until page.childCount).map { page.getChildAt(it) }
        .filterIsInstance<NewsCountdownView>().singleOrNull()

    private fun leave(page: ViewGroup) = page.getChildAt(0).performClick()

    @Test
    fun readingAnArticleFillsTheCountdownAndRewardsIt() {
        val page = open(0)
        val view = countdownView(page)!!
        assertEquals(Gravity.END or Gravity.BOTTOM, (view.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(0f, view.binding.progress.progress)
        idle(2500)
        assertEquals(0.5f, view.binding.progress.progress)
        assertEquals(0f, view.binding.ivRedPack.rotation)
        // Robolectric plays an animation to its end in the idle after the task that starts it, so the shake and the
        // reward are seen task by task.
        runTasksUntil { view.binding.progress.progress == 1f }
        assertEquals(0.9f, view.binding.ivRedPack.scaleX)
        assertEquals(-20f, view.binding.ivRedPack.rotation)
        assertEquals(View.GONE, view.binding.tvReward.visibility)

        runTasksUntil { controller.get().newsCount == 1 }
        assertEquals("+1", view.binding.tvReward.text.toString())
        assertEquals(View.VISIBLE, view.binding.tvReward.visibility)
        idle(0)
        assertNull(countdownView(page))
        assertEquals(1, controller.get().newsCount)

        leave(page)
        open(1)
        idle(6000)
        assertEquals(2, controller.get().newsCount)
    }

    @Test
    fun failedRewardRemovesTheViewAtOnce() {
        val page = open(0)
        val view = countdownView(page)!!
        view.onEnd(false, 1)
        assertNull(countdownView(page))
        assertEquals(View.GONE, view.binding.tvReward.visibility)
        assertEquals("", view.binding.tvReward.text.toString())
    }

    @Test
    fun leavingAnArticleStopsItsCountdown() {
        val page = open(0)
        idle(3000)
        leave(page)
        assertFalse(feed.getChildAt(0) === page)
        idle(10000)
        assertEquals(0, controller.get().newsCount)
        assertTrue(countdownView(page)!!.binding.progress.progress < 1f)
    }
}
