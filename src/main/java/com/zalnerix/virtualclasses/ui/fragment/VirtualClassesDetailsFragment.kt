/*
 * Shows the details of one virtual class received through navigation arguments and lets the user
 * play it or flip its validated state. onCreateView builds the binding by looking up each required
 * child in a fixed order and throws on the first one missing. onViewCreated then fills the
 * description, preview image, button label and title from the arguments and wires the clicks. The
 * view model's validateShown drives the validate frame's visibility, and any non-null
 * updateResponse sends the user back. binding is lateinit, so it must be assigned in onCreateView
 * before onViewCreated reads it.
 */
package com.zalnerix.virtualclasses.ui.fragment

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.FragmentVirtualClassesDetailsBinding
import xo.VirtualClassesDetailsFragmentArgs
import viewmodels.VirtualClassesViewModel

class VirtualClassesDetailsFragment : Fragment() {

    private lateinit var binding: FragmentVirtualClassesDetailsBinding
    /**
     * Read lazily from the fragment's arguments; videoAndroid feeds everything shown here, while
     * exercises is only forwarded to the player.
     */
    private val detailsState by navArgs<VirtualClassesDetailsFragmentArgs>()
    private var hasLoaded = false

    private val virtualClassesViewModel: VirtualClassesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both events are logged each time a new instance of this fragment is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Item", null)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Items", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        val view = layoutInflater.inflate(R.layout.fragment_virtual_classes_details, null, false)
        // Holds the id of the child view being looked up, reported if it is missing
        var id = R.id.btn_virtual_classes_play_youtube
        val btnVirtualClassesPlayYoutube =
            ViewBindingHelper.findChildViewById(R.id.btn_virtual_classes_play_youtube, view) as ImageView?
        if (btnVirtualClassesPlayYoutube != null) {
            id = R.id.btn_virtual_classes_validated
            val btnVirtualClassesValidated =
                ViewBindingHelper.findChildViewById(R.id.btn_virtual_classes_validated, view) as Button?
            if (btnVirtualClassesValidated != null) {
                id = R.id.layout_button_validate
                val layoutButtonValidate =
                    ViewBindingHelper.findChildViewById(R.id.layout_button_validate, view) as FrameLayout?
                if (layoutButtonValidate != null) {
                    id = R.id.preview_youtube_video
                    val previewYoutubeVideo =
                        ViewBindingHelper.findChildViewById(R.id.preview_youtube_video, view) as ImageView?
                    if (previewYoutubeVideo != null) {
                        id = R.id.tab_layout_tabs_fragment
                        val tabLayoutTabsFragment =
                            ViewBindingHelper.findChildViewById(R.id.tab_layout_tabs_fragment, view) as TabLayout?
                        if (tabLayoutTabsFragment != null) {
                            id = R.id.toolbar_component
                            val toolbarComponent =
                                ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                            if (toolbarComponent != null) {
                                id = R.id.tv_virtual_class_title
                                val tvVirtualClassTitle =
                                    ViewBindingHelper.findChildViewById(R.id.tv_virtual_class_title, view) as TextView?
                                if (tvVirtualClassTitle != null) {
                                    id = R.id.tv_virtual_classes_description
                                    val tvVirtualClassesDescription =
                                        ViewBindingHelper.findChildViewById(
                                            R.id.tv_virtual_classes_description,
                                            view
                                        ) as TextView?
                                    if (tvVirtualClassesDescription != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // itself must be a CoordinatorLayout or the cast throws.
                                        binding = FragmentVirtualClassesDetailsBinding(
                                            view as CoordinatorLayout,
                                            btnVirtualClassesPlayYoutube,
                                            btnVirtualClassesValidated,
                                            layoutButtonValidate,
                                            previewYoutubeVideo,
                                            tabLayoutTabsFragment,
                                            toolbarComponent,
                                            tvVirtualClassTitle,
                                            tvVirtualClassesDescription
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, e.g. a missing toolbar leaves id as
        // toolbar_component, and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty description falls back to the placeholder string; a description of only
        // spaces is still shown as is.
        binding.tvVirtualClassesDescription.text =
            detailsState.videoAndroid.description.takeIf { it?.isNotEmpty() == true }
                ?: getString(R.string.txt_not_description_virtual_class)

        (if (detailsState.videoAndroid.imageSecondary == null) {
            // The secondary image wins whenever it is non-null; otherwise the main image URL is
            // loaded.
            detailsState.videoAndroid.image.url
        } else {
            detailsState.videoAndroid.imageSecondary!!.url
        }).let {
            val previewYoutubeVideo = binding.previewYoutubeVideo
            // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk
            // for later visits.
            Glide.with(previewYoutubeVideo).load(it)
                .thumbnail(Glide.with(previewYoutubeVideo).load(null as String?))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(previewYoutubeVideo)
        }

        // The label reflects the current state, while the click below requests the opposite state.
        binding.btnVirtualClassesValidated.text = if (detailsState.videoAndroid.isValidated) {
            getString(R.string.txt_btn_virtual_classes_validated)
        } else {
            getString(R.string.btn_txt_validate_label)
        }

        // The frame's visibility follows every validateShown value for as long as the view
        // lifecycle is active.
        virtualClassesViewModel.validateShown.observe(viewLifecycleOwner) { binding.layoutButtonValidate.isVisible = it }
        // Called after the observer is attached so whatever validateShown emits in response
        // reaches the frame.
        virtualClassesViewModel.updateConstraintVisibility(false, detailsState.videoAndroid.isValidated)

        // Hands the same video and its exercises to the player destination.
        binding.btnVirtualClassesPlayYoutube.setOnClickListener {
            findNavController().navigate(
                VirtualClassesDetailsFragmentDirections.actionVirtualClassesMainFragmentToVirtualPlayerFragment(
                    videoAndroid = detailsState.videoAndroid,
                    exercises = detailsState.exercises
                )
            )
        }

        // Any non-null response closes this screen through the back dispatcher.
        virtualClassesViewModel.updateResponse.observe(viewLifecycleOwner, updateResponseObserver)

        // The back icon is looked up directly rather than through the binding, so it is not among
        // the views checked in onCreateView.
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(backClickListener)
        // validated is the negation of the value passed in, e.g. an already validated video sends
        // false.
        binding.btnVirtualClassesValidated.setOnClickListener {
            virtualClassesViewModel.validateVideo(
                videoId = detailsState.videoAndroid.videoId,
                userId = detailsState.videoAndroid.userId,
                validated = !detailsState.videoAndroid.isValidated
            )
        }
        // A title such as "Module 2 | Warm up" splits into two parts and shows "Warm up"; without
        // a "|" the list has one part and the title view keeps its layout text.
        val text = detailsState.videoAndroid.title?.split("|") ?: emptyList()
        if (text.size > 1) {
            try {
                binding.tvVirtualClassTitle.text = text[1].trim()
            } catch (indexOutBoundException: IndexOutOfBoundsException) {
                indexOutBoundException.printStackTrace()
            }
        }
    }

    /**
     * Any non-null value triggers the back press, whatever its content; null is ignored.
     */
    private val updateResponseObserver = Observer<Any?> { state ->
        state?.run {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Shares the same back behaviour as a successful update.
     */
    private val backClickListener = View.OnClickListener {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The explicit removal detaches the back-press observer before the view goes away; the
     * validateShown observer is left to the view lifecycle owner.
     */
    override fun onDestroyView() {
        virtualClassesViewModel.updateResponse.removeObserver(updateResponseObserver)
        super.onDestroyView()
    }
}
