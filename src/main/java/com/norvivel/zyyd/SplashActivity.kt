/*
 * Shows the splash layout and, if the user has already agreed to the privacy terms, opens
 * MainActivity after two seconds. Otherwise it shows a consent dialog that cannot be dismissed,
 * with two tappable links. Declining opens a second dialog, and declining that one finishes the
 * activity and kills the process. Agreeing in either dialog sets isAgree on
 * UserPrivacyPolicyManager and schedules the same delayed start. All delayed work goes through one
 * Handler that onDestroy clears, and fullScreen runs at the end of onCreate whichever branch was
 * taken.
 */
package com.norvivel.zyyd

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.norvivel.zyyd.base.BaseActivity
import com.norvivel.zyyd.extension.color
import com.norvivel.zyyd.ui.web.WebActivity
import com.norvivel.zyyd.utils.UserPrivacyPolicyManager
import com.lordara.diary.utils.CancelSureDialog

class SplashActivity : BaseActivity() {

    /**
     * Owned by this activity alone, so clearing it in onDestroy affects only this screen's pending
     * work.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val manager = UserPrivacyPolicyManager(this)
        if (manager.isAgree) {//已经同意
            handler.postDelayed({ toMain() }, 2000)
        } else {
            val string = App.instance.getString(R.string.content_user_privacy_policy_tip)
            val spannableString = SpannableString(string)
            // The offsets are hard-coded character positions in the tip string, with the end
            // exclusive, so 52 to 58 spans six characters. Changing the string resource means
            // updating them, and an end past the text length makes setSpan throw.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startActivity(manager.activity, "file:///android_asset/hqkd/policy.html")
                }

                // Draws the link in the primary colour without an underline; the same styling is
                // repeated for every link below.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = App.instance.color(R.color.primary)
                    ds.isUnderlineText = false
                }
            }, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startActivity(manager.activity, "file:///android_asset/hqkd/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = App.instance.color(R.color.primary)
                    ds.isUnderlineText = false
                }
            }, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Neither back nor outside taps close the dialog, so the user must pick a button.
            val builder = CancelSureDialog.Builder(manager.activity).apply {
                setTitle(R.string.title_user_privacy_policy)
                setContentSequence(spannableString)
                setBtnCancelText(R.string.not_agree)
                setBtnSureText(R.string.agree)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentGravity(Gravity.START)
                setOnViewCreatedListener(manager::setContentAttr)
                // Declining does not exit yet; it builds a second dialog over a different string
                // whose links sit one character later, at 53 to 59 and 60 to 66.
                setCancelListener {
                    val content = App.instance.getString(R.string.content_user_privacy_policy_tip_again)
                    val contentSb = SpannableString(content)
                    contentSb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.startActivity(manager.activity, "file:///android_asset/hqkd/policy.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = App.instance.color(R.color.primary)
                            ds.isUnderlineText = false
                        }
                    }, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentSb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.startActivity(manager.activity, "file:///android_asset/hqkd/agreement.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = App.instance.color(R.color.primary)
                            ds.isUnderlineText = false
                        }
                    }, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val builderAgain = CancelSureDialog.Builder(manager.activity).apply {
                        setTitle(R.string.title_user_privacy_policy)
                        setContentSequence(contentSb)
                        setBtnCancelText(R.string.not_agree_and_exit)
                        setBtnSureText(R.string.agree_and_continue)
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        setContentGravity(Gravity.START)
                        setOnViewCreatedListener(manager::setContentAttr)
                        // Finishes the activity and then ends the app's own process, so the app
                        // closes fully.
                        setCancelListener {
                            manager.activity.finish()
                            Process.killProcess(Process.myPid())
                        }
                        // Same outcome as agreeing in the first dialog: the flag is set, then the
                        // main screen opens after two seconds.
                        setSureListener {
                            manager.isAgree = true
                            handler.postDelayed({ toMain() }, 2000)
                        }
                    }
                    builderAgain.builder()
                }
                setSureListener {
                    manager.isAgree = true
                    handler.postDelayed({ toMain() }, 2000)
                }
            }
            builder.builder()
        }

        fullScreen(this)
    }

    fun fullScreen(activity: Activity) {
        // On versions before P this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = activity.window.attributes
            // Lets the window extend into the display cutout area along the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = lp
            // Content is laid out behind the status bar while insets stay stable as the system
            // bars change.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving within the 2 s drops the pending open of the main screen.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Finishing the splash keeps it out of the back stack, so pressing back on the main screen
     * does not return here.
     */
    private fun toMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
