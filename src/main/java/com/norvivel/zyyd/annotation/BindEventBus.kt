package com.norvivel.zyyd.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 注解，如果添加了此注解，那么将会在 [com.norvivel.zyyd.base.BaseActivity.onCreate] 自动为 Activity 注册 EventBus。
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BindEventBus
