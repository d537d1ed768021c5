package com.norvivel.zyyd.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.norvivel.zyyd.base.BaseActivity

/**
 * 网页界面：显示传入的 url
 */
class WebActivity : BaseActivity() {
    companion object {
        private const val URL = "url"

        fun startActivity(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, WebActivity::class.java).putExtra(URL, url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(URL)) })
    }
}
