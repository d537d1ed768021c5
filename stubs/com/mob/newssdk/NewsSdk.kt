// Stand-in for the news SDK, which no registry serves. Its feed is a list of a few placeholder articles; opening one
// shows a reading page with the configured countdown view and runs the reading countdown and its reward through the
// configured listener. It fetches no news.
package com.mob.newssdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class NewsSdk private constructor() {

    interface ReadingCountdownListener {
        fun onReadingStart(handler: ReadingCountdownHandler?, id: String?, newsUrl: String?, newsType: Int)
        fun onReward(handler: ReadingRewardHandler?, id: String?, newsUrl: String?, newsType: Int, data: Any?)
        fun onReadingEnd(id: String?, newsUrl: String?, newsType: Int)
        fun onReadingPause(id: String?, newsUrl: String?, newsType: Int)
        fun onReadingResume(handler: ReadingCountdownHandler?, id: String?, newsUrl: String?, newsType: Int)
    }

    interface ReadingCountdownHandler {
        fun startCountdown(rewardData: Any)
    }

    interface ReadingRewardHandler {
        fun reward(success: Boolean)
    }

    companion object {
        private const val ARTICLES = 5
        /** The reading time of an article, counted in STEPS equal steps. */
        private const val READING_SECONDS = 5
        private const val STEPS = 10
        private const val STEP_MILLIS = READING_SECONDS * 1000L / STEPS
        private const val NEWS_TYPE = 0
        private val instance = NewsSdk()

        @JvmStatic
        fun getInstance() = instance
    }

    private var viewClass: Class<out AbstractCountdownView>? = null
    private var layoutParams: ViewGroup.LayoutParams? = null
    private var listener: ReadingCountdownListener? = null

    /** The placeholder feed needs nothing from the configuration. */
    fun init(context: Context, config: NewsConfig, listener: Any?) {}

    fun configReadingCountdown(
        viewClass: Class<out AbstractCountdownView>,
        layoutParams: ViewGroup.LayoutParams,
        listener: ReadingCountdownListener
    ) {
        this.viewClass = viewClass
        this.layoutParams = layoutParams
        this.listener = listener
    }

    fun createNewsView(context: Context): View {
        val feed = FrameLayout(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (i in 1..ARTICLES) {
            list.addView(TextView(context).apply {
                text = "新闻 $i"
                textSize = 18f
                setPadding(48, 48, 48, 48)
                setOnClickListener {
                    feed.removeAllViews()
                    feed.addView(ReadingPage(context, "$i") {
                        feed.removeAllViews()
                        feed.addView(list)
                    })
                }
            })
        }
        feed.addView(list)
        return feed
    }

    /** An article's reading page; its back row leaves it, stopping the countdown, and onLeave shows the list again. */
    private inner class ReadingPage(context: Context, private val newsId: String, private val onLeave: () -> Unit) :
        FrameLayout(context), ReadingCountdownHandler, ReadingRewardHandler {
        private val url = "stub://news/$newsId"
        private val handler = Handler(Looper.getMainLooper())
        private val countdownView = viewClass?.getConstructor(Context::class.java)?.newInstance(context)
        private var rewardData: Any = Unit
        private var step = 0

        private val tick: Runnable = object : Runnable {
            override fun run() {
                countdownView?.onProgressUpdate(step.toFloat() / STEPS, READING_SECONDS)
                if (step++ < STEPS) {
                    handler.postDelayed(this, STEP_MILLIS)
                } else {
                    // The reading is reported one step after the countdown is full.
                    handler.postDelayed({ listener?.onReward(this@ReadingPage, newsId, url, NEWS_TYPE, rewardData) }, STEP_MILLIS)
                }
            }
        }

        init {
            addView(TextView(context).apply {
                text = "← 新闻 $newsId"
                textSize = 18f
                setPadding(48, 48, 48, 48)
                setOnClickListener { leave() }
            })
            countdownView?.let { addView(it, this@NewsSdk.layoutParams) }
            listener?.onReadingStart(this, newsId, url, NEWS_TYPE)
        }

        override fun startCountdown(rewardData: Any) {
            this.rewardData = rewardData
            countdownView?.onStart(rewardData)
            step = 0
            handler.post(tick)
        }

        override fun reward(success: Boolean) {
            countdownView?.onEnd(success, rewardData)
        }

        private fun leave() {
            handler.removeCallbacksAndMessages(null)
            listener?.onReadingEnd(newsId, url, NEWS_TYPE)
            onLeave()
        }
    }
}
