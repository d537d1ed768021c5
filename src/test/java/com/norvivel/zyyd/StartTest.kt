/*
 * Starts the app the way a launcher would and prints what its first screen shows. It builds the
 * activity that the launcher intent names and drains the main looper. It then checks the status
 * bar color and finds the dialog fragment by its tag. The texts helper collects the visible text
 * of the activity's and the dialog's view trees.
 */
package com.norvivel.zyyd

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordara.diary.utils.CancelSureDialog
import com.norvivel.zyyd.extension.color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The start: App comes up, then the activity that the launcher's intent names. Its first screen is printed, so this
 * test is also how the app is started here (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartsSplashWithPrimaryStatusBarAndConsentDialog() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<SplashActivity>, launch)
            .setup().get()
        // Runs work posted during startup, so the status bar color and the dialog fragment are in
        // place before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals(app.color(R.color.primary), activity.window.statusBarColor)
        // The cast fails the test if no fragment has this tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("CancelSureDialog") as CancelSureDialog
        println("${activity.javaClass.simpleName} shows: " + texts(activity.window.decorView))
        println("with the dialog: " + texts(dialog.requireDialog().window!!.decorView))
    }

    /**
     * Walks depth first in child order. A hidden or gone view drops its whole subtree, and any
     * TextView subclass, such as a Button, gives its text.
     */
    private fun texts(view: View): List<CharSequence> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
