/*
 * Shows the diet flow's data-protection consent screen. onCreateView inflates the layout by hand,
 * checks that each required child view exists and builds the binding from them. onViewCreated
 * fills in the text and header and wires the buttons. Accepting calls saveLopd(true); the
 * lopdState LiveData then either navigates to the meals onboarding step or shows an info dialog,
 * while sharedState toggles the loading overlay and shows toasts. binding must be assigned before
 * onViewCreated runs, because every handler and observer reads it; Cancel, the back arrow and the
 * error dialog's confirm button each finish the host activity.
 */
package com.zalnerix.diet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import bindings.FragmentDietLopdBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import dialogs.DialogCallback
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment
import lopd.LopdTransactions
import lopd.LopdViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.SharedTransactions
import shared.SharedViewModel
import textutils.setTextWithLink
import ui.DietLOPDFragmentArgs
import a7.ViewBindingHelper

class DietLOPDFragment : Fragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val lopdViewModel by viewModel<LopdViewModel>()
    private val sharedViewModel by viewModel<SharedViewModel>()
    private val args by navArgs<DietLOPDFragmentArgs>()

    lateinit var navigationHelper: NavController
    /**
     * Assigned only inside onCreateView on the success path; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDietLopdBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToParent false, so the root comes back unattached and
        // the fragment manager adds it to the container itself.
        val rootView = layoutInflater.inflate(
            R.layout.fragment_diet_lopd,
            null,
            false
        )
        // Id of the view looked up last, reported when it is missing from the layout
        var missingId = R.id.btn_diet_lopd_accept
        // Each lookup is nested inside the previous one's non-null check, so the first missing
        // view stops the chain and leaves its id in missingId.
        val btnDietLopdAccept =
            ViewBindingHelper.findChildViewById(R.id.btn_diet_lopd_accept, rootView) as Button?
        if (btnDietLopdAccept != null) {
            missingId = R.id.btn_diet_lopd_cancel
            val btnDietLopdCancel =
                ViewBindingHelper.findChildViewById(R.id.btn_diet_lopd_cancel, rootView) as TextView?
            if (btnDietLopdCancel != null) {
                missingId = R.id.frame_loading
                val frameLoading =
                    ViewBindingHelper.findChildViewById(R.id.frame_loading, rootView) as FrameLayout?
                if (frameLoading != null) {
                    missingId = R.id.headerComponent
                    val headerComponent =
                        ViewBindingHelper.findChildViewById(R.id.headerComponent, rootView) as HeaderDoubleText?
                    if (headerComponent != null) {
                        missingId = R.id.progressBar_loading
                        val progressBarLoading =
                            ViewBindingHelper.findChildViewById(R.id.progressBar_loading, rootView) as ProgressBar?
                        if (progressBarLoading != null) {
                            missingId = R.id.toolbarComponent
                            val toolbarComponent =
                                ViewBindingHelper.findChildViewById(R.id.toolbarComponent, rootView) as ToolbarComponent?
                            if (toolbarComponent != null) {
                                missingId = R.id.tv_diet_lopd_text
                                val tvDietLopdText =
                                    ViewBindingHelper.findChildViewById(R.id.tv_diet_lopd_text, rootView) as TextView?
                                if (tvDietLopdText != null) {
                                    missingId = R.id.tv_diet_lopd_title
                                    val tvDietLopdTitle =
                                        ViewBindingHelper.findChildViewById(R.id.tv_diet_lopd_title, rootView) as TextView?
                                    if (tvDietLopdTitle != null) {
                                        // The cast throws ClassCastException if the layout's root
                                        // is not a CoordinatorLayout.
                                        val root = rootView as CoordinatorLayout
                                        binding = FragmentDietLopdBinding(
                                            root,
                                            btnDietLopdAccept,
                                            btnDietLopdCancel,
                                            frameLoading,
                                            headerComponent,
                                            progressBarLoading,
                                            toolbarComponent,
                                            tvDietLopdText,
                                            tvDietLopdTitle
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the header lookup fails,
        // missingId is R.id.headerComponent and the message carries that view's full resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the observers are registered, so lopdObserver can navigate even when
        // LiveData delivers a value immediately on subscribe.
        navigationHelper = Navigation.findNavController(view)
        // Bound to viewLifecycleOwner, so events stop reaching the observers once the view is
        // destroyed, even though the view models outlive the view.
        lopdViewModel.lopdState.observe(viewLifecycleOwner, lopdObserver)
        sharedViewModel.sharedState.observe(viewLifecycleOwner, sharedObserver)

        // The link URL is read from the repository config each time the view is created.
        setTextWithLink(
            typeTextView = binding.tvDietLopdText,
            string = R.string.txt_terms_conditions_message_diet,
            linkUrl = lopdViewModel.repository.getConfig().centerSetting.publicLOPDDietUrl
        )

        binding.headerComponent.headerDoubleTextBinding
            .headerTitleDoubleText
            .setText(getString(R.string.txt_before_continue))

        binding.headerComponent.headerDoubleTextBinding
            .headerSubtitleDoubleText
            .setText(getString(R.string.txt_you_must_accept_lopd))

        binding.btnDietLopdAccept
            .setOnClickListener {
                // Only starts the save; navigation happens later, when lopdObserver receives
                // OnSuccessLopd.
                lopdViewModel.saveLopd(true)
            }

        binding.btnDietLopdCancel
            .setOnClickListener {
                // Declining consent closes the whole activity instead of popping back within the
                // navigation graph.
                activity?.finish()
            }

        binding.toolbarComponent.toolbarBinding.ivBack
            .setOnClickListener {
                activity?.finish()
            }
    }

    val lopdObserver = Observer<LopdTransactions> {
        when (it) {
            is LopdTransactions.OnSuccessLopd -> {
                // Handled once: back from the next step, the view observes again and must stay.
                lopdViewModel.lopdState.value = LopdTransactions.Handled
                // Navigates by destination id, so the current graph must contain
                // dietOnboardingStepsMealsFragment.
                navigationHelper.navigate(R.id.dietOnboardingStepsMealsFragment)
            }
            is LopdTransactions.OnError -> {
                // Only String payloads open the dialog; an error carrying any other type, or null,
                // is silently ignored here.
                when (val data = it.data) {
                    is String -> {
                        showInfoDialog(
                            title = null,
                            message = data
                        )
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    /**
     * message is force-unwrapped, so passing null throws NullPointerException before any dialog is
     * built.
     */
    fun showInfoDialog(
        title: String?,
        message: String?,
    ) {
        val dialogData = InfoDialogData(
            title = title,
            text = message!!,
            confirmText = getString(R.string.txt_ok),
            dialogCallback = object : DialogCallback {
                // Confirming the error dialog finishes the activity, so an LOPD save error ends
                // the flow instead of allowing a retry.
                override fun onConfirm() {
                    activity?.finish()
                }
            },
        )
        // Each call creates a new dialog instance under the same tag, so repeated errors can stack
        // several dialogs.
        InfoDialogFragment().apply {
            this.dialogData = dialogData
        }
            .show(parentFragmentManager, "INFO_PERMISSION_DIALOG")
    }

    val sharedObserver = Observer<SharedTransactions> {
        when (it) {
            is SharedTransactions.OnShowLoading -> {
                // frameLoading is the overlay view that holds progressBarLoading, so showing the
                // frame shows the spinner too.
                binding.frameLoading.isVisible = true
            }
            is SharedTransactions.OnHideLoading -> {
                binding.frameLoading.isVisible = false
            }
            is SharedTransactions.OnError -> {
                // An Int payload is treated as a string resource id and resolved with getString.
                when (val data = it.data) {
                    is Int -> {
                        // getString and the context need the fragment to be attached, so the toast
                        // is skipped while it is detached.
                        if (isAdded) {
                            Toast.makeText(
                                context,
                                getString(data),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else -> {
                        // Every payload that is not an Int, including null, falls back to the
                        // generic try-later message.
                        if (isAdded) {
                            Toast.makeText(
                                context,
                                getString(R.string.txt_generic_error_try_later),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same observer instances that are added again on the next onViewCreated,
        // since both observers are fragment properties and survive view recreation.
        lopdViewModel.lopdState.removeObserver(lopdObserver)
        sharedViewModel.sharedState.removeObserver(sharedObserver)
    }

}
