/*
 * Shows a category's staff as a list, lets the user load more, search and pick one, and closes the
 * host activity once a chat is opened. The adapter calls back into this fragment through the
 * listener methods at the bottom, and each call is passed on to the view model. View model output
 * returns through LiveData observers: any state emission hides the loading overlay and redraws the
 * list, and staff details open a chat or, when null, a retry dialog. The binding is built by hand
 * in onCreateView and must exist before onViewCreated and the listener methods use it.
 */
package com.zalnerix.chat.ui.fragments

import a7.ViewBindingHelper
import ab.FragmentHelper
import adapters.ProfessionalForNewChatAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import bindings.ProfessionalListBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.chat.Staff
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import dialogs.ResultDialogFragment
import listeners.ProfessionalForNewChatListener
import navargs.ProfessionalForNewChatFragmentArgs
import org.koin.core.parameter.parametersOf
import viewmodels.ProfessionalForNewChatViewModel

class ProfessionalForNewChatFragment : Fragment(), ProfessionalForNewChatListener {

    /**
     * Set in onCreateView and read with !! from onViewCreated onward.
     */
    private var binding: ProfessionalListBinding? = null
    private val navArgs: ProfessionalForNewChatFragmentArgs by navArgs()

    // The scope is resolved when the fragment is created; the view model on first use,
    // with the category's staff as its parameter.
    private val viewModel: ProfessionalForNewChatViewModel by run {
        val scope = FragmentHelper.getScope(this)
        createViewModelLazy(ProfessionalForNewChatViewModel::class, { viewModelStore }, factoryProducer = {
            FragmentHelper.getViewModelFactory(this, ProfessionalForNewChatViewModel::class, null, {
                // If the category or its staff list is null, the view model is built with an empty
                // list.
                parametersOf(navArgs.category?.staff ?: arrayListOf<Staff>())
            }, null, scope)
        })
    }
    /**
     * Built in onViewCreated with the category and this fragment as its listener.
     */
    private var adapter: ProfessionalForNewChatAdapter? = null
    /**
     * This field and retryLimit hold the page and limit of the last loadStaff call, so the retry
     * dialog can repeat it. Both stay null until the first load, and until then a retry does
     * nothing.
     */
    private var retryPage: Int? = null
    private var retryLimit: Int? = null

    /**
     * Any state emission hides the loading overlay, whatever its value, and redraws the list.
     */
    private val stateObserver = Observer<Any?> {
        binding?.frameLoading?.isVisible = false
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_professional_for_new_chat, container, false)
        // Holds the first view id not yet found, and moves to the next id after each successful
        // lookup. For example, if frame_loading is found but progressBar_loading is not, the
        // exception names progressBar_loading.
        var missingId = R.id.frame_loading
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // The progress bar is only checked to exist and is not kept in the binding.
            if (ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar? != null) {
                missingId = R.id.rv_professional_for_new_chat
                val recyclerView = ViewBindingHelper.findChildViewById(R.id.rv_professional_for_new_chat, view) as RecyclerView?
                if (recyclerView != null) {
                    // Assumes the layout root is a CoordinatorLayout; any other root fails this
                    // cast.
                    val root = view as CoordinatorLayout
                    binding = ProfessionalListBinding(root, frameLoading, recyclerView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ProfessionalForNewChatAdapter(navArgs.category, this)
        binding!!.rvProfessionalForNewChat.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
        // A null result means the details could not be obtained, so the user is offered a retry
        // instead of a chat.
        viewModel.staffDetails.observe(viewLifecycleOwner) { staffDetails ->
            if (staffDetails != null) {
                viewModel.openChat(staffDetails)
            } else {
                showTryAgainDialog()
            }
        }
        // Any emission, whatever its value, finishes the host activity.
        viewModel.openChat.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    private fun showTryAgainDialog() {
        // The overlay is hidden so it is not left showing under the error dialog.
        binding!!.frameLoading.isVisible = false
        val data = ResultData(
            getString(R.string.txt_ops),
            getString(R.string.txt_something_didnt_go_well),
            getString(R.string.txt_msg_modal_error_try_again),
            null,
            null,
            getString(R.string.btn_txt_try_again),
            null, null, null, null, null, null, null, null, null,
            false,
            TypeResultScreen.DOUBLE_TEXT,
            LevelResultScreen.ERROR
        )
        data.listener1 = object : ResultDialogFragment.OnActionListener {
            override fun onAction() {
                // Goes back through loadStaff, which shows the overlay again and records the same
                // page and limit.
                retryPage?.let { page -> retryLimit?.let { limit -> loadStaff(page, limit) } }
            }
        }
        // Dismissing the dialog leaves the screen the same way onCloseRequested does.
        data.closeAction = object : ResultDialogFragment.OnActionListener {
            override fun onAction() {
                activity?.onBackPressed()
            }
        }
        val dialog = ResultDialogFragment()
        dialog.resultData = data
        dialog.show(parentFragmentManager, "TRY_AGAIN_DIALOG")
    }

    override fun loadStaff(page: Int, limit: Int) {
        // The overlay stays visible until the next state emission or a failure dialog.
        binding!!.frameLoading.isVisible = true
        retryPage = page
        retryLimit = limit
        viewModel.loadStaff(page, limit)
    }

    override fun onDestroyView() {
        // The other observers are tied to viewLifecycleOwner; this one is also removed here by
        // hand.
        viewModel.state.removeObserver(stateObserver)
        super.onDestroyView()
    }

    override fun onCloseRequested() {
        activity?.onBackPressed()
    }

    override fun onSearch(query: String?) {
        // The query, which may be null, is passed on unchanged.
        viewModel.searchStaff(query)
    }

    /**
     * The outcome comes back through the staffDetails observer set in onViewCreated.
     */
    override fun onStaffSelected(staff: Staff) = viewModel.selectStaff(staff)
}
