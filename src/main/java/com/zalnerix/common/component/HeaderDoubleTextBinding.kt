/*
 * View binding for header_double_text. bind wraps an inflated root, which must be a LinearLayout,
 * and finds the title and subtitle TextViews by id.
 */
package com.zalnerix.common.component

import a7.ViewBindingHelper.requireChildViewById
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of header_double_text, built by HeaderDoubleText. */
class HeaderDoubleTextBinding(
    private val rootView: LinearLayout,
    val headerTitleDoubleText: TextView,
    val headerSubtitleDoubleText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(root: View): HeaderDoubleTextBinding {
            // Each lookup's type is inferred from the parameter it fills, so the title and
            // subtitle must stay in this order.
            return HeaderDoubleTextBinding(
                root as LinearLayout,
                requireChildViewById(R.id.header_title_double_text, root),
                requireChildViewById(R.id.header_subtitle_double_text, root)
            )
        }
    }
}
