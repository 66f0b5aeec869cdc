package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper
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
            val view = inflater.inflate(R.layout.fragment_sign_in_terms_conditions, parent, false)
            if (attachToParent) parent?.addView(view)
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val button = ViewBindingHelper.findChildViewById(R.id.btn_login_create_account, view) as Button?
                ?: throw missing(R.id.btn_login_create_account)
            val content = ViewBindingHelper.findChildViewById(R.id.content_terms_conditions, view) as View?
                ?: throw missing(R.id.content_terms_conditions)
            return FragmentSignInTermsConditionsBinding(
                view as ConstraintLayout, button, ContentSignInTermsConditionsBinding.bind(content)
            )
        }
    }
}
