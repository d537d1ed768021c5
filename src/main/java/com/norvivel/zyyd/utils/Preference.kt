/*
 * Property delegate that keeps a value in the app's private SharedPreferences file, named by
 * Config.NAME_SP, under the given key. The runtime type of defaultValue picks which typed getter
 * and putter run, so Preference(key, 0) reads and writes an Int.
 */
package com.norvivel.zyyd.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.norvivel.zyyd.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(val key: String, val defaultValue: T) : ReadWriteProperty<Any?, T> {
    /**
     * Opened lazily on the first read or write, so App.instance must be set by then.
     */
    val prefs: SharedPreferences by lazy { App.instance.getSharedPreferences(Config.NAME_SP, Context.MODE_PRIVATE) }
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return when (defaultValue) {
            is Long -> prefs.getLong(key, defaultValue) as T
            is Int -> prefs.getInt(key, defaultValue) as T
            is Boolean -> prefs.getBoolean(key, defaultValue) as T
            is Float -> prefs.getFloat(key, defaultValue) as T
            is String -> prefs.getString(key, defaultValue) as T
            else -> defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // A value of any type other than the five listed is never written, and each write goes
        // through edit, which applies the change without waiting for the disk.
        when (defaultValue) {
            is Long -> prefs.edit { putLong(key, value as Long) }
            is Int -> prefs.edit { putInt(key, value as Int) }
            is Boolean -> prefs.edit { putBoolean(key, value as Boolean) }
            is Float -> prefs.edit { putFloat(key, value as Float) }
            is String -> prefs.edit { putString(key, value as String) }
        }
    }
}
