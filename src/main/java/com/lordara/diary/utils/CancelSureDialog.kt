/*
 * Shows a confirmation dialog with an optional title, text or custom content view, and cancel and
 * sure buttons, all configured through a chained Builder. Builder.builder() creates the fragment,
 * gives it the Builder and adds it to the activity's fragment manager. From then on the fragment
 * reads every setting and listener from that shared Builder. Layout happens in onViewCreated, and
 * window size and cancel rules in onStart. Each button click and each dismissal calls back into
 * the Builder's listeners with the dialog itself, so builder must be set before the fragment's
 * lifecycle begins.
 */
package com.lordara.diary.utils

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norvivel.zyyd.databinding.DialogCancelSureBinding
import com.norvivel.zyyd.extension.SCREEN_WIDTH
import com.norvivel.zyyd.extension.dp2px
import com.norvivel.zyyd.extension.isValid

class CancelSureDialog : DialogFragment() {

    lateinit var builder: Builder
    lateinit var binding: DialogCancelSureBinding

    /**
     * These lazy views read binding on first access, so touching them before onCreateView throws
     * UninitializedPropertyAccessException; after that they keep the views of that first binding.
     */
    val contentTextView: TextView by lazy { binding.tvContent }
    val contentLayout: LinearLayout by lazy { binding.layoutContent }
    val bottomDivider: View by lazy { binding.dividerBottom }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, com.norvivel.zyyd.R.style.DialogStyle)
        // A dialog restored after recreation has no builder, whose listeners can't be saved; its activity shows a new one.
        if (!::builder.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogCancelSureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A title of 0 means no title, since 0 is never a valid resource id, and the title view is
        // removed from the layout.
        if (builder.title == 0) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.setText(builder.title)
        }
        // Content is chosen in order: a custom layout replaces everything in layoutContent;
        // otherwise, with neither a resource nor a sequence, the text view is hidden; otherwise
        // the text is shown. For example, with content set and contentSequence "Hi", the dialog
        // shows "Hi", because the sequence is applied second and overwrites the resource.
        if (builder.contentViewRes != 0) {
            binding.layoutContent.removeAllViews()
            // Inflated against the root only for its layout params, not attached, then added to
            // layoutContent by hand.
            val contentView = LayoutInflater.from(context).inflate(builder.contentViewRes, view as ViewGroup, false)
            binding.layoutContent.addView(contentView)
        } else if (builder.content == 0 && TextUtils.isEmpty(builder.contentSequence)) {
            binding.tvContent.visibility = View.GONE
        } else {
            if (builder.content != 0) {
                binding.tvContent.setText(builder.content)
            }
            if (!TextUtils.isEmpty(builder.contentSequence)) {
                binding.tvContent.setText(builder.contentSequence)
            }
            // Gravity applies only in the text branch; a custom content view keeps its own.
            binding.tvContent.gravity = builder.contentGravity
        }

        binding.tvCancel.visibility = if (builder.isCancelBtnShow) View.VISIBLE else View.GONE
        binding.divider.visibility = if (builder.isCancelBtnShow) View.VISIBLE else View.GONE
        binding.tvCancel.setText(builder.btnCancelText)
        binding.tvCancel.setOnClickListener {
            // Dismissal happens before the listener runs, so the listener still gets the dialog,
            // already dismissing; with isClickCancelDismiss false the listener has to dismiss it
            // itself.
            if (builder.isClickCancelDismiss) {
                this.dismissAllowingStateLoss()
            }
            builder.cancelListener?.invoke(this)
        }
        binding.tvSure.visibility = if (builder.isSureBtnShow) View.VISIBLE else View.GONE
        // The bottom bar and its divider go away only when both buttons are hidden.
        if (!builder.isSureBtnShow && !builder.isCancelBtnShow) {
            binding.layoutBottom.visibility = View.GONE
            binding.dividerBottom.visibility = View.GONE
        }
        binding.tvSure.setText(builder.btnSureText)
        binding.tvSure.setOnClickListener {
            if (builder.isClickSureDismiss) {
                this.dismissAllowingStateLoss()
            }
            builder.sureListener?.invoke(this)
        }

        // Runs last, after every builder option is applied, so the listener can adjust the result
        // through contentTextView and the other views.
        builder.onViewCreatedListener?.invoke(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss removes the fragment, for button dismissals, back presses
        // and outside touches alike.
        builder.dismissListener?.invoke(this)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist by then. The width is the screen
        // minus dp2px(48) on each side, so SCREEN_WIDTH 1080 with dp2px(48) at 144 gives 792 px.
        dialog?.apply {
            window?.apply {
                val lay = attributes
                lay.width = SCREEN_WIDTH - dp2px(48) * 2
                lay.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = lay
            }
            setCancelable(builder.isCancelable)
            setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
        }
    }
    /**
     * Holds every option as a public var with a default. The set methods return this for chaining.
     * Options with no setter, such as content, contentViewRes and dismissListener, are assigned
     * directly.
     */
    class Builder(private val fragmentActivity: FragmentActivity) {

        var sureListener: ((CancelSureDialog) -> Unit)? = null
        var cancelListener: ((CancelSureDialog) -> Unit)? = null
        var dismissListener: ((CancelSureDialog) -> Unit)? = null
        var onViewCreatedListener: ((CancelSureDialog) -> Unit)? = null
        var content: Int = 0
        var contentSequence: CharSequence = ""
        var btnCancelText: Int = com.norvivel.zyyd.R.string.cancel
        var btnSureText: Int = com.norvivel.zyyd.R.string.sure
        var isCancelable = true
        var isCancelBtnShow = true
        var isSureBtnShow = true
        var isClickSureDismiss = true
        var isClickCancelDismiss = true
        /**
         * By default a back press cancels the dialog but a touch outside does not.
         */
        var isCanceledOnTouchOutside = false
        var contentGravity: Int = Gravity.CENTER
        var contentViewRes: Int = 0
        var title = 0

        fun setTitle(title: Int) = apply { this.title = title }
        fun setContentSequence(contentSequence: CharSequence) = apply { this.contentSequence = contentSequence }
        fun setBtnCancelText(btnCancelText: Int) = apply { this.btnCancelText = btnCancelText }
        fun setBtnSureText(btnSureText: Int) = apply { this.btnSureText = btnSureText }
        fun setCancelable(isCancelable: Boolean) = apply { this.isCancelable = isCancelable }
        fun setCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean) = apply { this.isCanceledOnTouchOutside = isCanceledOnTouchOutside }
        fun setContentGravity(contentGravity: Int) = apply { this.contentGravity = contentGravity }
        fun setOnViewCreatedListener(listener: (CancelSureDialog) -> Unit) = apply { onViewCreatedListener = listener }
        fun setCancelListener(listener: (CancelSureDialog) -> Unit) = apply { cancelListener = listener }
        fun setSureListener(listener: (CancelSureDialog) -> Unit) = apply { sureListener = listener }

        fun builder(): DialogFragment {
            val cancelSureDialog = CancelSureDialog()
            cancelSureDialog.builder = this
            // If isValid() fails, the dialog is still returned but never added, so it never shows.
            // Every instance uses the class's simple name as its tag, and commitAllowingStateLoss
            // lets the add go through even after state is saved.
            if (fragmentActivity.isValid()) {
                fragmentActivity.supportFragmentManager.beginTransaction().add(cancelSureDialog, cancelSureDialog.javaClass.simpleName).commitAllowingStateLoss()
            }
            return cancelSureDialog
        }
    }
}
