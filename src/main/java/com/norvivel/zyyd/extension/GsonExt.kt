/*
 * Gson helpers that create a new Gson on each call; toBeanList supplies a List<T> type so the
 * element class survives erasure.
 */
package com.norvivel.zyyd.extension

import com.google.gson.Gson

inline fun <reified T> String.fromJson(): T = Gson().fromJson(this, T::class.java)

fun Any.toJson(): String = Gson().toJson(this)

inline fun <reified T> String.toBeanList(): MutableList<T> {
    return Gson().fromJson<MutableList<T>>(this, ParameterizedTypeImpl(T::class.java))
}
