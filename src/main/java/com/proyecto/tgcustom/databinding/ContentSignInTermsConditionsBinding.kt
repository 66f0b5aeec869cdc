package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of content_sign_in_terms_conditions, included by fragment_sign_in_terms_conditions. */
class ContentSignInTermsConditionsBinding(
    private val rootView: LinearLayout,
    val headerDoubleText: HeaderDoubleText,
    val switchConditions: SwitchCompat,
    val switchPreference: SwitchCompat,
    val toolbar: ToolbarComponent,
    val tvTermsConditionsGeneralMessage: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): ContentSignInTermsConditionsBinding {
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ContentSignInTermsConditionsBinding(
                view as LinearLayout,
                ViewBindingHelper.findChildViewById(R.id.header_double_text, view) as HeaderDoubleText?
                    ?: throw missing(R.id.header_double_text),
                ViewBindingHelper.findChildViewById(R.id.switch_conditions, view) as SwitchCompat?
                    ?: throw missing(R.id.switch_conditions),
                ViewBindingHelper.findChildViewById(R.id.switch_preference, view) as SwitchCompat?
                    ?: throw missing(R.id.switch_preference),
                ViewBindingHelper.findChildViewById(R.id.toolbar, view) as ToolbarComponent?
                    ?: throw missing(R.id.toolbar),
                ViewBindingHelper.findChildViewById(R.id.tv_terms_conditions_general_message, view) as TextView?
                    ?: throw missing(R.id.tv_terms_conditions_general_message)
            )
        }
    }
}
