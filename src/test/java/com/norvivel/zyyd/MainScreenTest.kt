package com.norvivel.zyyd

import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.norvivel.zyyd.bean.TabBean
import androidx.viewpager2.widget.ViewPager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    // TabBean keeps the pages for the whole process, so each test's MainActivity is destroyed to free them.
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity: MainActivity get() = controller.get()
    private val tabs: TabLayout get() = activity.findViewById(R.id.tab_layout)
    private val pager: ViewPager2 get() = activity.findViewById(R.id.view_pager2)

    @After
    fun destroy() = controller.destroy().let { }

    private fun select(position: Int) {
        tabs.getTabAt(position)!!.select()
        ShadowLooper.idleMainLooper()
    }

    /** Whether each tab's icon shows its selected state, the first that the StateListDrawable holds. */
    private fun selectedTabs() = (0 until tabs.tabCount).map {
        val icon = tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.icon).drawable as StateListDrawable
        icon.current === icon.getStateDrawable(0)
    }

    @Test
    fun tabsShowTheirIconNameAndPage() {
        controller.setup()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("首页", "设置"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString()
        })
        assertEquals(listOf(true, false), selectedTabs())
        assertTrue(TabBean.MAIN_FRAGMENTS.all { it.isAdded })

        select(1)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(false, true), selectedTabs())
    }

    @Test
    fun switchToHomeShowsHome() {
        controller.setup()
        select(1)
        activity.switchToHome()
        ShadowLooper.idleMainLooper()
        assertEquals(0, pager.currentItem)
        assertEquals(listOf(true, false), selectedTabs())
    }

    @Test
    fun settingsShowVersionAndCountAndOpenPages() {
        controller.setup()
        activity.newsCount = 3
        select(1)
        val page = TabBean.MAIN_FRAGMENTS[1].requireView()
        assertEquals("版本号：1.0", page.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("已阅读新闻：3 篇", page.findViewById<TextView>(R.id.tv_news_count).text.toString())
        select(0)
        activity.newsCount = 4
        select(1)
        assertEquals("已阅读新闻：4 篇", page.findViewById<TextView>(R.id.tv_news_count).text.toString())

        assertEquals(listOf("file:///android_asset/hqkd/agreement.html", "file:///android_asset/hqkd/policy.html"),
            listOf(R.id.tv_user_agreement, R.id.tv_privacy_policy).map {
                page.findViewById<TextView>(it).performClick()
                shadowOf(activity).nextStartedActivity.getStringExtra("url")
            })
    }
}
