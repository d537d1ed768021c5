package com.norvivel.zyyd.bean

/**
 * EventBus 事件类：code 区分事件类型，data 携带数据。
 * 在 Activity 上添加 @BindEventBus 注解后，重写 handleEvent 即可接收事件。
 */
@Suppress("unused")
class Event(val code: Int, val data: Any? = null)
