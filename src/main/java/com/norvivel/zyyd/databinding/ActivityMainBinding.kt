package com.norvivel.zyyd.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.norvivel.zyyd.R

/**
 * View binding of layout activity_main, written by hand as there is no Android Gradle plugin to generate it.
 */
class ActivityMainBinding private constructor(val root: View) {
    val viewPager2: ViewPager2 = root.findViewById(R.id.view_pager2)
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = ActivityMainBinding(
            inflater.inflate(R.layout.activity_main, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
