/*
 * Shows an email verification screen with two buttons that call the view model. One asks whether
 * the address is verified and, through a callback, moves on to registration; the other asks for a
 * new email to be sent. onCreateView builds the binding by looking up each view. onViewCreated
 * then wires the clicks and starts observing the view model's loading and error LiveData, and
 * onDestroyView removes those observers again. While loading, the verify button is disabled, and
 * each error message is shown as a short toast.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel
import loginbinding.VerifyEmailBinding
import loginviewmodel.VerifyEmailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import qh.LoadingUtil

class VerifyEmailFragment : Fragment() {

    /**
     * Kept as a field so onDestroyView can remove the same instance that onViewCreated registered.
     */
    private val errorObserver = Observer<String> { message ->
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    /**
     * Reads binding, which onCreateView has already assigned by the time onViewCreated registers
     * this observer; while loading is true the verify button cannot be pressed again.
     */
    private val loadingObserver = Observer<Boolean> { isLoading ->
        binding.btnLoginVerifyEmail.isEnabled = !isLoading
    }

    /**
     * Assigned only in onCreateView, once all six child views are found; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VerifyEmailBinding
    /**
     * Resolved lazily by Koin on first access.
     */
    private val viewModel: VerifyEmailViewModel by viewModel()

    private var loadingUtil: LoadingUtil? = null
    /**
     * Set at the start of onViewCreated from the fragment's own view.
     */
    private var navController: NavController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        // The back icon finishes the whole host activity instead of popping a destination.
        binding.toolbar.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.header.headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_to_continue)
        binding.header.headerDoubleTextBinding.headerSubtitleDoubleText.text = getString(R.string.txt_verify_email)

        // Navigation happens only inside the lambda handed to isVerified, so the view model
        // decides whether and when registration opens.
        binding.btnLoginVerifyEmail.setOnClickListener {
            viewModel.isVerified {
                navController?.navigate(R.id.action_to_trainigym_registration)
            }
        }

        binding.btnLoginSendNewEmail.setOnClickListener {
            viewModel.sendNewEmail()
        }
        loadingUtil = LoadingUtil(childFragmentManager)

        // Observing with viewLifecycleOwner ties delivery to the view, so updates stop once the
        // view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = layoutInflater.inflate(R.layout.fragment_verify_email, container, false)
        // Every view is looked up by id; the first one missing ends in the exception below
        var missingId = R.id.btn_login_send_new_email
        // missingId is advanced before each lookup. For example, if header_component is absent,
        // the chain stops with missingId equal to R.id.header_component, and the exception names
        // that id.
        val btnLoginSendNewEmail =
            ViewBindingHelper.findChildViewById(R.id.btn_login_send_new_email, view) as TextView?
        if (btnLoginSendNewEmail != null) {
            missingId = R.id.btn_login_verify_email
            val btnLoginVerifyEmail =
                ViewBindingHelper.findChildViewById(R.id.btn_login_verify_email, view) as Button?
            if (btnLoginVerifyEmail != null) {
                missingId = R.id.header_component
                val headerComponent =
                    ViewBindingHelper.findChildViewById(R.id.header_component, view) as HeaderDoubleText?
                if (headerComponent != null) {
                    missingId = R.id.toolbar_component
                    val toolbarComponent =
                        ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                    if (toolbarComponent != null) {
                        missingId = R.id.trainigymLabel
                        val trainigymLabel =
                            ViewBindingHelper.findChildViewById(R.id.trainigymLabel, view) as TrainigymLabel?
                        if (trainigymLabel != null) {
                            missingId = R.id.tv_login_verify_email_msg
                            val tvLoginVerifyEmailMsg =
                                ViewBindingHelper.findChildViewById(R.id.tv_login_verify_email_msg, view) as TextView?
                            if (tvLoginVerifyEmailMsg != null) {
                                // Throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                val root = view as ConstraintLayout
                                // The arguments follow the binding constructor's parameter order.
                                binding = VerifyEmailBinding(
                                    root,
                                    btnLoginSendNewEmail,
                                    btnLoginVerifyEmail,
                                    headerComponent,
                                    toolbarComponent,
                                    trainigymLabel,
                                    tvLoginVerifyEmailMsg
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Removes the same observer instances registered in onViewCreated before the view is torn
        // down; a recreated view registers them again.
        viewModel.error.removeObserver(errorObserver)
        viewModel.loading.removeObserver(loadingObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
