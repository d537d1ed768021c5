/*
 * Stores the application object and a main-looper Handler in companion fields, registers lifecycle
 * callbacks that tint each new activity's status bar, and initialises the news SDK with a fixed
 * app ID. Both companion fields are lateinit, so reading them before onCreate runs throws.
 */
package com.norvivel.zyyd

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.norvivel.zyyd.extension.color
import com.norvivel.zyyd.utils.StatusBarUtil
import com.norvivel.zyyd.utils.WarpActivityLifecycleCallbacks
import com.mob.newssdk.NewsConfig
import com.mob.newssdk.NewsSdk

class App : Application() {
    companion object {
        @JvmStatic
        lateinit var instance: Application
        lateinit var handler: Handler
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the calls below, and anything they trigger, can already read instance.
        instance = this
        handler = Handler(Looper.getMainLooper())
        initStatusBar()
        initNewsSdk()
    }

    /**初始化新闻SDK*/
    private fun initNewsSdk() {
        NewsSdk.getInstance().init(applicationContext, NewsConfig.Builder()
                .appId("YOUR_NEWS_SDK_APP_ID").build(), null)
    }

    /**设置状态栏颜色*/
    private fun initStatusBar() {
        registerActivityLifecycleCallbacks(object : WarpActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                StatusBarUtil.setColor(activity, this@App.color(R.color.primary), 0)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Clears every pending message on the shared handler whenever any activity is
                // destroyed.
                handler.removeCallbacksAndMessages(null)
            }

        })
    }
}
