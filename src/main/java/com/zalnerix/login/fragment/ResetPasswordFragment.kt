/*
 * Lets the user enter an email, asks the view model to start a password reset, then shows the
 * reply message under the form. The email field's text watcher and editor-action listener are both
 * given this fragment, and the button sends the field's raw text to resetPassword. Three LiveData
 * drive the screen: loading shows or hides the loading dialog, validation sets or clears the email
 * field's error, and successLoading fills in and reveals the reply message. onCreateView must
 * assign the binding before onViewCreated reads it.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import ab.FragmentHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel
import df.ResetPasswordBinding
import qh.LoadingUtil
import uk.ContentResetPasswordBinding
import xk.EmailEditorActionListener
import xk.EmailTextWatcher
import zk.ResetPasswordViewModel

class ResetPasswordFragment : Fragment() {

    lateinit var loadingUtil: LoadingUtil

    lateinit var binding: ResetPasswordBinding

    /**
     * Resolved from the fragment's scope on first access and cached after that. SYNCHRONIZED mode
     * makes concurrent first reads share one instance.
     */
    val viewModel: ResetPasswordViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentHelper.getScope(this).get(ResetPasswordViewModel::class, null, null) as ResetPasswordViewModel
    }

    /**
     * The observers are held as fields so onDestroyView can remove the same instances
     * onViewCreated registered.
     */
    val loadingObserver = Observer<Boolean> { loading -> if (loading) loadingUtil.show() else loadingUtil.dismiss() }

    /**
     * Each reply replaces any earlier text and makes the message view visible; nothing in this
     * class hides it again.
     */
    val resetPasswordResponse = Observer<String> { message ->
        binding.content.tvLoginResetMessage.apply {
            text = message
            isVisible = true
        }
    }

    /**
     * A null from validation clears the error shown on the email layout, and a non-null string
     * replaces it.
     */
    val validationError = Observer<String?> { binding.content.etLoginEmailResetLayout.error = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Navigation.findNavController(view)
        // loadingObserver reads this lateinit field and is registered only below, after this
        // assignment. A delivery before the assignment would throw
        // UninitializedPropertyAccessException.
        loadingUtil = LoadingUtil(childFragmentManager)

        // The back icon and header texts are looked up by id across the whole view, not through
        // the binding. If iv_back is absent, findViewById returns null and the setOnClickListener
        // call throws.
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { Navigation.findNavController(view).popBackStack() }

        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_come_on)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text = getString(R.string.txt_recover_password)

        // Both listeners on the email field are given this fragment; a new pair is attached each
        // time onViewCreated runs.
        binding.content.etLoginEmailReset
            .addTextChangedListener(EmailTextWatcher(this))

        binding.content.etLoginEmailReset
            .setOnEditorActionListener(EmailEditorActionListener(this))

        binding.btnLoginResetPassword.setOnClickListener {
            // The email is read when the button is pressed and passed exactly as typed, without
            // trimming or checking here.
            viewModel.resetPassword(binding.content.etLoginEmailReset.text.toString())
        }

        // All three are bound to viewLifecycleOwner. Any observer added here needs a matching
        // removal in onDestroyView.
        viewModel.successLoading.observe(viewLifecycleOwner, resetPasswordResponse)
        viewModel.validation.observe(viewLifecycleOwner, validationError)
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_reset_password, container, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.btn_login_reset_password
        // Lookups use the same two-level tracking. Root ids are kept in missingId and reported
        // after the run block. Ids inside content are kept in missingContentId and thrown from the
        // content branch. Each variable is set to an id just before that id is searched.
        val button = ViewBindingHelper.findChildViewById(R.id.btn_login_reset_password, view) as Button?
        // A missing label leaves this block to report its id against the root view
        run lookup@{
            if (button != null) {
                missingId = R.id.content_reset_password
                val content = ViewBindingHelper.findChildViewById(R.id.content_reset_password, view)
                if (content != null) {
                    var missingContentId = R.id.constraintLayout2
                    val layout = ViewBindingHelper.findChildViewById(R.id.constraintLayout2,
                        content) as ConstraintLayout?
                    if (layout != null) {
                        missingContentId = R.id.et_login_email_reset
                        val email = ViewBindingHelper.findChildViewById(R.id.et_login_email_reset,
                            content) as TextInputEditText?
                        if (email != null) {
                            missingContentId = R.id.et_login_email_reset_layout
                            val emailLayout = ViewBindingHelper.findChildViewById(R.id.et_login_email_reset_layout,
                                content) as TextInputLayout?
                            if (emailLayout != null) {
                                missingContentId = R.id.header_component
                                val header = ViewBindingHelper.findChildViewById(R.id.header_component,
                                    content) as HeaderDoubleText?
                                if (header != null) {
                                    missingContentId = R.id.toolbar_component
                                    val toolbar = ViewBindingHelper.findChildViewById(R.id.toolbar_component,
                                        content) as ToolbarComponent?
                                    if (toolbar != null) {
                                        missingContentId = R.id.tv_login_reset_message
                                        val message = ViewBindingHelper.findChildViewById(R.id.tv_login_reset_message,
                                            content) as TextView?
                                        if (message != null) {
                                            // Here content must be a NestedScrollView, or the cast
                                            // throws ClassCastException.
                                            val scrollView = content as NestedScrollView
                                            val contentBinding = ContentResetPasswordBinding(scrollView, layout, email,
                                                emailLayout, header, toolbar, message)
                                            // The label is searched in the root view. If it is
                                            // absent, missingId becomes trainigymLabel and
                                            // return@lookup hands the error to the final throw.
                                            val label = ViewBindingHelper.findChildViewById(R.id.trainigymLabel,
                                                view) as TrainigymLabel?
                                            if (label != null) {
                                                val root = view as CoordinatorLayout
                                                binding = ResetPasswordBinding(root, button, contentBinding, label)
                                                return root
                                            }
                                            missingId = R.id.trainigymLabel
                                            return@lookup
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when content exists but one of its children was not found. For
                    // example, a missing header_component leaves missingContentId at that id, and
                    // the message names it.
                    throw NullPointerException(
                        "Missing required view with ID: " + content.resources.getResourceName(missingContentId)
                    )
                }
            }
        }
        // Reached when the button or content is missing, or through return@lookup when the label
        // is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        viewModel.successLoading.removeObserver(resetPasswordResponse)
        viewModel.validation.removeObserver(validationError)
        viewModel.loading.removeObserver(loadingObserver)
        super.onDestroyView()
    }
}
