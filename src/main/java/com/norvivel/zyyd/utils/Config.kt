/*
 * Holds the app id, the SharedPreferences file name and the preference keys.
 */
package com.norvivel.zyyd.utils

/**
 * 配置
 */
object Config {
    const val APP_ID = "YOUR_APP_ID"
    const val NAME_SP = "sp"

    //是否同意用户隐私政策
    const val AGREE_USER_PRIVACY_POLICY = "agree_user_privacy_policy"

    /**
     * 浏览新闻的条数
     */
    const val SP_NEWS_COUNT = "news_count"
}
