/*
 * Base activity that registers itself with the default EventBus in onCreate and unregisters in
 * onDestroy, but only when its runtime class carries BindEventBus. Each Event is delivered on the
 * main thread and forwarded to handleEvent, which subclasses override. On every touch-down it
 * hides the soft keyboard if the touch lands outside the focused EditText, then dispatches the
 * touch as usual.
 */
package com.norvivel.zyyd.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.norvivel.zyyd.annotation.BindEventBus
import com.norvivel.zyyd.bean.Event
import com.norvivel.zyyd.extension.hideKeyboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity 基类
 * 1、处理 EventBus
 * 2、点击空白处，键盘隐藏
 * 3、decorView：在子类中使用界面的根 FrameLayout
 */
abstract class BaseActivity : AppCompatActivity() {

    protected lateinit var decorView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // javaClass is the runtime subclass, so the annotation is looked up there; the same check
        // in onDestroy pairs unregister with this register.
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
        decorView = window.decorView as ViewGroup
    }

    override fun onDestroy() {
        super.onDestroy()

        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        handleEvent(event)
    }

    open fun handleEvent(event: Event) {}

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 根据手指的触摸位置，判断是否需要隐藏键盘
        if (ev != null && currentFocus != null && ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.hideKeyboard(ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
