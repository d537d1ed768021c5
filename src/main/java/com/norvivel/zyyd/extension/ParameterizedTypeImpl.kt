/*
 * Describes the type MutableList<clazz> with no owner, so Gson can read a JSON array into elements
 * of a class known only at runtime.
 */
package com.norvivel.zyyd.extension

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *  gson 数组泛型类
 */
class ParameterizedTypeImpl(val clazz: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    override fun getOwnerType(): Type? = null

    override fun getRawType(): Type = MutableList::class.java
}
