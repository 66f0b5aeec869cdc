/*
 * Shows a searchable list of grouped videos and sends a tapped video either to a details screen or
 * to a premium dialog that opens a web page. onCreateView must run first, because it builds the
 * hand-made binding that every later step reads. onViewCreated then wires the list, back button
 * and search watcher, observes the view model's loading, error and groups data, and asks it to
 * load. Taps reach VideoListenerImpl, whose dialog calls back into PremiumDialogCallback, which
 * reads this fragment's navController and view model.
 */
package com.zalnerix.virtualclasses.ui.fragment

import adapters.GroupsAdapter
import adapters.VideoListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.FragmentVirtualClassesBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.Video
import com.zalnerix.common.ui.ToolbarComponent
import dialogs.ConfirmationDialog
import dialogs.ConfirmationDialogData
import dialogs.ConfirmationDialogListener
import layouts.SearchFieldBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.UrlUtils
import viewmodels.VirtualClassesViewModel
import virtualclasses.NavigateToVirtualClassesDetails
import virtualclasses.SearchTextWatcher

class VirtualClassesFragment : Fragment() {

    /**
     * Set in onViewCreated and read by the back button, the video listener and
     * PremiumDialogCallback, so none of them may run before the view exists.
     */
    private lateinit var navController: NavController
    val viewModel: VirtualClassesViewModel by viewModel()
    /**
     * Assigned only in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentVirtualClassesBinding
    /**
     * Replaced by a new adapter on every groups emission.
     */
    private var groupAdapter: GroupsAdapter? = null

    /**
     * INVISIBLE keeps the list's layout space while loading, whereas errorObserver uses GONE. Both
     * observers write the same visibility, so the last emission wins: loading false arriving after
     * error true shows the list again.
     */
    private val loadingObserver = Observer<Boolean> { shown ->
        binding.recyclerView.visibility = if (shown) View.INVISIBLE else View.VISIBLE
    }

    private val errorObserver = Observer<Boolean> { error ->
        binding.recyclerView.visibility = if (error) View.GONE else View.VISIBLE
    }

    /**
     * One instance is passed to every adapter built in the groups observer.
     */
    private val videoListener = VideoListenerImpl()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()

        // A fixed size means item changes are assumed not to resize the RecyclerView itself.
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.toolbar.toolbarBinding.ivBack.setOnClickListener {
            navController.popBackStack()
        }

        binding.searchItem.editText.addTextChangedListener(SearchTextWatcher(this))

        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
        // Each emission builds a fresh adapter instead of updating the old one.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            groupAdapter = GroupsAdapter(groups, videoListener)
            binding.recyclerView.adapter = groupAdapter
        }

        // Runs on every view creation, so coming back from the back stack reloads the groups.
        viewModel.loadGroups()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance, not once per view, because onCreate does not rerun
        // when only the view is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Categories", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so nothing is attached to container here; the fragment
        // manager attaches the returned root.
        val view = layoutInflater.inflate(R.layout.fragment_virtual_classes, null, false)
        // Look up every required child view and fail with the id of the first missing one.
        var missingId = R.id.item_search_virtual_classes
        val searchView = ViewBindings.findChildViewById<View>(view, R.id.item_search_virtual_classes)
        if (searchView != null) {
            // The two search children are looked up inside searchView, not the whole layout, and a
            // missing one is reported through missingSearchId.
            var missingSearchId = R.id.et_search_virtual_classes_layout
            val searchLayout = ViewBindings.findChildViewById<TextInputLayout>(searchView, R.id.et_search_virtual_classes_layout)
            if (searchLayout != null) {
                missingSearchId = R.id.et_virtual_classes_finder
                val searchText = ViewBindings.findChildViewById<TextInputEditText>(searchView, R.id.et_virtual_classes_finder)
                if (searchText != null) {
                    val searchBinding = SearchFieldBinding(searchView as ConstraintLayout, searchLayout, searchText)
                    missingId = R.id.rv_groups_virtual_classes
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_groups_virtual_classes)
                    if (recyclerView != null) {
                        missingId = R.id.toolbar_component
                        val toolbar = ViewBindings.findChildViewById<ToolbarComponent>(view, R.id.toolbar_component)
                        if (toolbar != null) {
                            missingId = R.id.tv_virtual_classes_info_not_content
                            val infoText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_virtual_classes_info_not_content)
                            if (infoText != null) {
                                missingId = R.id.tv_virtual_classes_label_title
                                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_virtual_classes_label_title)
                                if (titleText != null) {
                                    // Both the root and the search view are cast, so a layout
                                    // whose root is not a CoordinatorLayout fails here with
                                    // ClassCastException.
                                    binding = FragmentVirtualClassesBinding(view as CoordinatorLayout, searchBinding, recyclerView, toolbar, infoText, titleText)
                                    return binding.root
                                }
                            }
                        }
                    }
                    // Reached when the list, toolbar or either TextView is missing; missingId
                    // names the last lookup tried, e.g. R.id.toolbar_component when the toolbar is
                    // absent.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            throw NullPointerException("Missing required view with ID: " + searchView.resources.getResourceName(missingSearchId))
        }
        // Only reached when the search item is absent, so missingId still holds its id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // The groups observer is a lambda with no reference kept, so it is removed only through
        // viewLifecycleOwner.
        viewModel.loading.removeObserver(loadingObserver)
        viewModel.error.removeObserver(errorObserver)
        super.onDestroyView()
    }

    inner class VideoListenerImpl : VideoListener {
        override fun showVideoTitle(video: Video) {
            Toast.makeText(requireContext(), video.title, Toast.LENGTH_SHORT).show()
        }

        override fun onVideoSelected(video: Video) {
            // Clearing the text happens before either branch, so the search watcher also sees the
            // change when the premium dialog is shown.
            binding.searchItem.editText.text?.clear()
            // Paid videos without a URL ask for a subscription instead of opening the details.
            if (video.isFree || !video.url.isNullOrEmpty()) {
                // Navigates only if the current destination still offers this action; a second tap
                // after the first navigation has left this screen does nothing.
                if (navController.currentDestination?.getAction(R.id.navigate_to_virtual_classes_details) != null) {
                    navController.navigate(NavigateToVirtualClassesDetails(video))
                }
            } else {

                    val dialog = ConfirmationDialog()
                    // The callback holds this fragment, so confirming later uses the fragment's
                    // current navController and view model.
                    dialog.dialogData = ConfirmationDialogData(getString(R.string.txt_content_premium), getString(R.string.txt_content_premium_subscription), null, PremiumDialogCallback(this@VirtualClassesFragment))
                    dialog.show(childFragmentManager, "DialogConfirmation")

            }
        }
    }

    /**
     * A nested rather than inner class, so it reaches the fragment only through the reference
     * passed in, which must still have a created view when onConfirm runs.
     */
    class PremiumDialogCallback(private val fragment: VirtualClassesFragment): ConfirmationDialogListener {
        override fun onConfirm() {
            val navController = fragment.navController
            val value = Bundle().apply {
                putString(
                    "URL_CUSTOM",
                    UrlUtils.buildCustomUrl(
                        fragment.viewModel.customUrlId.get().toInt(),
                        fragment.requireContext(),
                        fragment.viewModel.customUrlParam.get()
                    )
                )
            }

            // Navigation is skipped unless this fragment is the current destination, so confirming
            // after leaving the screen has no effect.
            if (navController.currentDestination?.id == R.id.virtual_classes_fragment) {
                navController.navigate(R.id.nav_to_webview, value, null)
            }
        }

        /**
         * Cancelling leaves the user on this screen with nothing else done.
         */
        override fun onCancel() {

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
