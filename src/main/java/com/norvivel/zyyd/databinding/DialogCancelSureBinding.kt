package com.norvivel.zyyd.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.norvivel.zyyd.R

/**
 * View binding of layout dialog_cancel_sure, written by hand as there is no Android Gradle plugin to generate it.
 */
class DialogCancelSureBinding private constructor(val root: View) {
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val layoutContent: LinearLayout = root.findViewById(R.id.layout_content)
    val tvContent: TextView = root.findViewById(R.id.tv_content)
    val dividerBottom: View = root.findViewById(R.id.divider_bottom)
    val layoutBottom: LinearLayout = root.findViewById(R.id.layout_bottom)
    val tvCancel: TextView = root.findViewById(R.id.tv_cancel)
    val divider: View = root.findViewById(R.id.divider)
    val tvSure: TextView = root.findViewById(R.id.tv_sure)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = DialogCancelSureBinding(
            inflater.inflate(R.layout.dialog_cancel_sure, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
