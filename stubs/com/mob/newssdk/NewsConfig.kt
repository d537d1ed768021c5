// Stand-in for the news SDK's configuration, which no registry serves: it keeps the app id that App gives.
package com.mob.newssdk

class NewsConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null

        fun appId(appId: String) = apply { this.appId = appId }
        fun build() = NewsConfig(appId)
    }
}
