/*
 * View binding for fragment_sign_in_terms_conditions. inflate builds the tree, finds the
 * create-account button and the included content, and wraps that content in
 * ContentSignInTermsConditionsBinding, so callers reach the switches through
 * contentTermsConditions.
 */
package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_sign_in_terms_conditions; contentTermsConditions is its included content. */
class FragmentSignInTermsConditionsBinding(
    private val rootView: ConstraintLayout,
    val btnLoginCreateAccount: Button,
    val contentTermsConditions: ContentSignInTermsConditionsBinding
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSignInTermsConditionsBinding {
            // Inflating with attachToRoot false still lets a non-null parent supply layout
            // parameters. The view is then added by hand only when asked.
            val view = inflater.inflate(R.layout.fragment_sign_in_terms_conditions, parent, false)
            // A null parent with attachToParent true adds the view nowhere.
            if (attachToParent) parent?.addView(view)
            val button = requireChildViewById<Button>(R.id.btn_login_create_account, view)
            // The included content is fetched as a plain View; bind then requires it to be a
            // LinearLayout.
            val content = requireChildViewById<View>(R.id.content_terms_conditions, view)
            return FragmentSignInTermsConditionsBinding(
                view as ConstraintLayout, button, ContentSignInTermsConditionsBinding.bind(content)
            )
        }
    }
}
