// Stand-in for the news SDK's reading countdown view, which no registry serves: the view that NewsSdk puts on an
// article's reading page and drives through the countdown.
package com.mob.newssdk

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class AbstractCountdownView(context: Context) : FrameLayout(context) {
    abstract fun onStart(rewardData: Any)
    abstract fun onProgressUpdate(progress: Float, totalSeconds: Int)
    abstract fun onEnd(rewardSuccess: Boolean, rewardData: Any)

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
