/*
 * Reads this app's version name from its installed package info.
 */
package com.norvivel.zyyd.utils

import com.norvivel.zyyd.App

/**
 * 获取 versionName
 */
fun getVersionName(): String {
    return App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName
}
