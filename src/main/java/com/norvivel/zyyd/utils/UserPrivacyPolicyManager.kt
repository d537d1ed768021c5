/*
 * Runs a caller's action only after the user accepts the privacy policy and user agreement, and
 * stores that acceptance in the `isAgree` flag. `tip` runs the block at once when the flag is
 * already true. Otherwise it shows a dialog whose text links to two bundled HTML pages through
 * `WebActivity`. Declining that first dialog opens a stricter second one, and declining the second
 * finishes the activity and kills the process. Agreeing in either dialog sets the flag and then
 * runs the block. `setContentAttr` is passed as each dialog's view-created listener so that the
 * links in the text react to taps.
 */
package com.norvivel.zyyd.utils

import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norvivel.zyyd.App
import com.norvivel.zyyd.R
import com.norvivel.zyyd.extension.color
import com.norvivel.zyyd.ui.web.WebActivity
import com.lordara.diary.utils.CancelSureDialog

class UserPrivacyPolicyManager(val activity: FragmentActivity) {

    /**
     * Reads and writes go through the `Preference` delegate under
     * `Config.AGREE_USER_PRIVACY_POLICY`, starting from false; only the sure listeners in this
     * class write true.
     */
    var isAgree by Preference(Config.AGREE_USER_PRIVACY_POLICY, false)

    /**
     * When the flag is true, the block runs synchronously before returning; otherwise it runs
     * later from a sure listener, or never if the user declines twice.
     */
    fun tip(block: () -> Unit) {
        if (isAgree) {
            block.invoke()
            return
        }
        val content = App.instance.getString(R.string.content_user_privacy_policy_tip)
        val ss = SpannableString(content)
        // Fixed offsets of the two linked document titles in the tip text
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startActivity(activity, "file:///android_asset/hqkd/policy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces `ClickableSpan`'s default link styling (link colour plus underline)
                // with the primary colour and no underline.
                ds.color = App.instance.color(R.color.primary)
                ds.isUnderlineText = false
            }
        }, 52, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers characters 59 to 65, one past the first span's end at 58. `setSpan` throws
        // `IndexOutOfBoundsException` if the resource text is shorter than an end offset, so edits
        // to the string must keep these indices in step.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startActivity(activity, "file:///android_asset/hqkd/agreement.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = App.instance.color(R.color.primary)
                ds.isUnderlineText = false
            }
        }, 59, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both dismissal flags are passed false, and the title, gravity and view-created hook
        // match the second dialog's.
        CancelSureDialog.Builder(activity)
            .setTitle(R.string.title_user_privacy_policy)
            .setContentSequence(ss)
            .setBtnCancelText(R.string.not_agree)
            .setBtnSureText(R.string.agree)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContentGravity(Gravity.START)
            .setOnViewCreatedListener { setContentAttr(it) }
            .setCancelListener {
                // Builds the same dialog as `tipUserPrivacyPolicyAgain`, with its own offsets
                // (53–59, 60–66) for the "again" string, so any change here must be repeated
                // there.
                val content = App.instance.getString(R.string.content_user_privacy_policy_tip_again)
                val ss = SpannableString(content)
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.startActivity(activity, "file:///android_asset/hqkd/policy.html")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = App.instance.color(R.color.primary)
                        ds.isUnderlineText = false
                    }
                }, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.startActivity(activity, "file:///android_asset/hqkd/agreement.html")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = App.instance.color(R.color.primary)
                        ds.isUnderlineText = false
                    }
                }, 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                CancelSureDialog.Builder(activity)
                    .setTitle(R.string.title_user_privacy_policy)
                    .setContentSequence(ss)
                    .setBtnCancelText(R.string.not_agree_and_exit)
                    .setBtnSureText(R.string.agree_and_continue)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setContentGravity(Gravity.START)
                    .setOnViewCreatedListener { setContentAttr(it) }
                    .setCancelListener {
                        // Declining again closes the app entirely
                        activity.finish()
                        // Runs right after `finish()`; killing the process means no later
                        // callbacks in this app process run.
                        Process.killProcess(Process.myPid())
                    }
                    .setSureListener {
                        // The flag is written before the block runs, so the block and any later
                        // `tip` call see the agreed state.
                        isAgree = true
                        block.invoke()
                    }
                    .builder()
            }
            .setSureListener {
                isAgree = true
                block.invoke()
            }
            .builder()
    }

    /**
     * Does not check `isAgree`, so it shows the final dialog even after earlier agreement.
     */
    fun tipUserPrivacyPolicyAgain(block: () -> Unit) {
        val content = App.instance.getString(R.string.content_user_privacy_policy_tip_again)
        val ss = SpannableString(content)
        // Fixed offsets of the two linked document titles in the tip text
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startActivity(activity, "file:///android_asset/hqkd/policy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = App.instance.color(R.color.primary)
                ds.isUnderlineText = false
            }
        }, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startActivity(activity, "file:///android_asset/hqkd/agreement.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = App.instance.color(R.color.primary)
                ds.isUnderlineText = false
            }
        }, 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        CancelSureDialog.Builder(activity)
            .setTitle(R.string.title_user_privacy_policy)
            .setContentSequence(ss)
            .setBtnCancelText(R.string.not_agree_and_exit)
            .setBtnSureText(R.string.agree_and_continue)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContentGravity(Gravity.START)
            .setOnViewCreatedListener { setContentAttr(it) }
            .setCancelListener {
                // Declining again closes the app entirely
                activity.finish()
                Process.killProcess(Process.myPid())
            }
            .setSureListener {
                isAgree = true
                block.invoke()
            }
            .builder()
    }

    fun setContentAttr(dialogFragment: CancelSureDialog) {
        dialogFragment.contentTextView.apply {
            // Without `LinkMovementMethod`, taps on the text never reach the
            // `ClickableSpan.onClick` handlers; the transparent highlight hides the tap
            // background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = App.instance.color(R.color.transparent)
            gravity = Gravity.START
        }
    }
}
