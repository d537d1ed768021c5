/*
 * Builds the tab descriptions by pairing three parallel resource lists by index, so entry 0 is
 * home and entry 1 is setting, in the same order as MAIN_FRAGMENTS.
 */
package com.norvivel.zyyd.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvivel.zyyd.R
import com.norvivel.zyyd.base.BaseFragment
import com.norvivel.zyyd.ui.home.HomeFragment
import com.norvivel.zyyd.ui.setting.SettingFragment

class TabBean private constructor(
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unSelectIcon: Int,
    @StringRes val text: Int,
) {
    companion object {
        private val selectIcon = listOf(R.mipmap.ic_home_selected, R.mipmap.ic_setting_selected)
        private val unSelectIcon = listOf(R.mipmap.ic_home_unselected, R.mipmap.ic_setting_unselected)
        private val text = listOf(R.string.tab_name_home, R.string.tab_name_setting)

        /**
         * Iterates selectIcon, so the other two lists must be at least as long.
         */
        val MAIN = selectIcon.mapIndexed { index, selected ->
            TabBean(selected,  unSelectIcon[index], text[index])
        }
        /**
         * Created once with the companion object, so these instances are reused for the life of
         * the process.
         */
        val MAIN_FRAGMENTS = listOf<BaseFragment>(HomeFragment(), SettingFragment())
    }
}
