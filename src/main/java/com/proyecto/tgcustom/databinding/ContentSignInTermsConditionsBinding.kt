/*
 * View binding over an already inflated content_sign_in_terms_conditions tree. bind looks up the
 * header, both switches, the toolbar and the message text by id and hands them to the constructor.
 * The view given to bind must be a LinearLayout, or the cast throws ClassCastException.
 */
package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper.requireChildViewById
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
            // Each lookup's view type is inferred from the constructor parameter at the same
            // position, so the order of these arguments must match the constructor.
            return ContentSignInTermsConditionsBinding(
                view as LinearLayout,
                requireChildViewById(R.id.header_double_text, view),
                requireChildViewById(R.id.switch_conditions, view),
                requireChildViewById(R.id.switch_preference, view),
                requireChildViewById(R.id.toolbar, view),
                requireChildViewById(R.id.tv_terms_conditions_general_message, view)
            )
        }
    }
}
