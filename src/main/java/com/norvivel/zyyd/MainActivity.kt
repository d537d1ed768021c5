/*
 * Hosts the main screen: a ViewPager2 whose pages come from TabBean.MAIN_FRAGMENTS, linked by
 * TabLayoutMediator to a tab bar where each tab gets a custom icon-and-text view from TabBean.MAIN
 * at the same position. Both collections are indexed by the same position, so they need matching
 * order and length.
 */
package com.norvivel.zyyd

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvivel.zyyd.base.BaseActivity
import com.norvivel.zyyd.base.BaseFragment
import com.norvivel.zyyd.bean.TabBean
import com.norvivel.zyyd.databinding.ActivityMainBinding
import com.norvivel.zyyd.utils.Config
import com.norvivel.zyyd.utils.Preference
import com.google.android.material.tabs.TabLayoutMediator

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Persisted through Preference under [Config.SP_NEWS_COUNT]; 0 when nothing is stored yet.
     */
    var newsCount by Preference(Config.SP_NEWS_COUNT, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater, decorView, false)
        setContentView(binding.root)

        binding.viewPager2.adapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun getItemCount(): Int {
                return TabBean.MAIN_FRAGMENTS.size
            }

            override fun createFragment(position: Int): BaseFragment {
                // Returns the stored element at that position instead of constructing a new
                // fragment.
                return TabBean.MAIN_FRAGMENTS[position]
            }
        }
        // Child 0 is ViewPager2's internal RecyclerView; this turns off its edge overscroll
        // effect.
        binding.viewPager2.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        // The limit equals the page count, so every page stays created once the pager has laid
        // them out.
        binding.viewPager2.offscreenPageLimit = TabBean.MAIN_FRAGMENTS.size
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
            val context = this@MainActivity
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_bottom_tab, window.decorView as ViewGroup, false)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val textView = view.findViewById<TextView>(R.id.text)
            val bean = TabBean.MAIN[position]
            // Order matters: the empty state set matches any state, so the selected entry must be
            // added first or the selected icon would never show.
            icon.setImageDrawable(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected),
                    AppCompatResources.getDrawable(context, bean.selectedIcon)
                )
                addState(intArrayOf(),
                    AppCompatResources.getDrawable(context, bean.unSelectIcon)
                )
            })
            textView.setText(bean.text)
            tab.customView = view
        }.attach()
    }

    /**
     * Jumps straight to page 0 with no scroll animation.
     */
    fun switchToHome() {
        binding.viewPager2.setCurrentItem(0, false)
    }
}
