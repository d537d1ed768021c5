package com.norvivel.zyyd.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvivel.zyyd.R
import com.norvivel.zyyd.widget.CircleProgressView

/**
 * View binding of the merge layout view_countdown_news, written by hand as there is no Android Gradle plugin to
 * generate it: root is the parent that the layout was inflated into.
 */
class ViewCountdownNewsBinding private constructor(val root: View) {
    val progress: CircleProgressView = root.findViewById(R.id.progress)
    val ivRedPack: ImageView = root.findViewById(R.id.iv_red_pack)
    val tvReward: TextView = root.findViewById(R.id.tv_reward)

    companion object {
        fun bind(root: View) = ViewCountdownNewsBinding(root)
    }
}
