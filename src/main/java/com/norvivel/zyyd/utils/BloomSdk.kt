/*
 * Adds a reading countdown to the news SDK: a NewsCountdownView is placed in the bottom trailing
 * corner, and the SDK's listener events are passed on to the callbacks the caller supplies. Start
 * and reward events reach those callbacks only when both the handler and the URL are non-null. End
 * events are always passed on, while pause and resume are ignored.
 */
package com.norvivel.zyyd.utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norvivel.zyyd.extension.dp2px
import com.norvivel.zyyd.widget.NewsCountdownView
import com.mob.newssdk.NewsSdk

object BloomSdk {

    //配置信息流SDK
    fun configNewsSdk(
        onReadingStart: (handler: NewsSdk.ReadingCountdownHandler, newsUrl: String, newsType: Int) -> Unit,
        onReward: (handler: NewsSdk.ReadingRewardHandler, newsUrl: String, newsType: Any) -> Unit,
        onReadingEnd: () -> Unit
    ) {
        // Gravity END or BOTTOM puts the wrap-content countdown in the bottom trailing corner, and
        // the margins below keep it 8 dp clear of the right and bottom edges.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM
        )
        layoutParams.setMargins(0, 0, dp2px(8), dp2px(8))
        NewsSdk.getInstance().configReadingCountdown(
            NewsCountdownView::class.java,
            layoutParams,
            object : NewsSdk.ReadingCountdownListener {
                override fun onReadingStart(
                    handler: NewsSdk.ReadingCountdownHandler?,
                    id: String?,
                    newsUrl: String?,
                    newsType: Int
                ) {
                    // Stops here when the handler or URL is missing, so the callback only ever
                    // gets non-null values.
                    handler ?: return
                    newsUrl ?: return
                    onReadingStart.invoke(handler, newsUrl, newsType)
                }

                override fun onReward(
                    handler: NewsSdk.ReadingRewardHandler?,
                    id: String?,
                    newsUrl: String?,
                    newsType: Int,
                    data: Any?
                ) {
                    handler ?: return
                    newsUrl ?: return
                    // newsType goes to a parameter typed Any, and the SDK's data argument is not
                    // passed on.
                    onReward.invoke(handler, newsUrl, newsType)
                }

                override fun onReadingEnd(id: String?, newsUrl: String?, newsType: Int) {
                    onReadingEnd.invoke()
                }

                override fun onReadingPause(id: String?, newsUrl: String?, newsType: Int) {

                }

                override fun onReadingResume(
                    handler: NewsSdk.ReadingCountdownHandler?,
                    id: String?,
                    newsUrl: String?,
                    newsType: Int
                ) {

                }
            })
    }
}
