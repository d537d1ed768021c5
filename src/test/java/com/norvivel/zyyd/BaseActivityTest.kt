package com.norvivel.zyyd

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.norvivel.zyyd.annotation.BindEventBus
import com.norvivel.zyyd.base.BaseActivity
import com.norvivel.zyyd.bean.Event
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

@BindEventBus
class TestActivity : BaseActivity() {
    val events = mutableListOf<Event>()

    override fun handleEvent(event: Event) {
        events += event
    }
}

/** Robolectric's input method manager is never active; a phone's is while an app has focus. */
@Implements(InputMethodManager::class)
class ActiveInputMethodManager : ShadowInputMethodManager() {
    @Implementation
    override fun isActive() = true
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun boundActivityReceivesEventsUntilDestroyed() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        EventBus.getDefault().post(Event(1, "a"))
        assertEquals("a", controller.get().events.single().data)

        controller.destroy()
        EventBus.getDefault().post(Event(2))
        assertEquals(1, controller.get().events.size)
    }

    @Test
    @Config(shadows = [ActiveInputMethodManager::class])
    fun touchOutsideFocusedEditTextHidesKeyboard() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(editText, FrameLayout.LayoutParams(200, 100)) })
        shadowOf(activity.getMainLooper()).idle()
        editText.requestFocus()
        shadowOf(activity).setCurrentFocus(editText) // Robolectric keeps the activity's focus apart
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val shadowImm = shadowOf(imm)
        imm.showSoftInput(editText, 0)
        val location = IntArray(2).also { editText.getLocationInWindow(it) }

        activity.dispatchTouchEvent(down(location[0] + 100f, location[1] + 50f))
        assertTrue(shadowImm.isSoftInputVisible)
        activity.dispatchTouchEvent(down(location[0] + 250f, location[1] + 50f))
        assertFalse(shadowImm.isSoftInputVisible)
    }

    private fun down(x: Float, y: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0)
}
