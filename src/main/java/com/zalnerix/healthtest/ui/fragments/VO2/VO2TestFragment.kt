/*
 * Displays a list of VO2 results supplied by the view model. onCreateView inflates the layout and
 * builds the binding by hand. onViewCreated sets up the RecyclerView, subscribes one observer and
 * asks the view model to load, and each non-empty list becomes a new VO2TestAdapter. binding and
 * navController are lateinit, so binding is usable only after onCreateView and navController only
 * after onViewCreated.
 */
package com.zalnerix.healthtest.ui.fragments.VO2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import databinding.FragmentV02TestBinding
import listener.ToolbarActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.VO2TestViewModel
import a7.ViewBindingHelper
import vo2args.VO2TestFragmentArgs

class VO2TestFragment : Fragment(), ToolbarActionListener {
    private lateinit var binding: FragmentV02TestBinding
    private val viewModel: VO2TestViewModel by viewModel()
    private val args: VO2TestFragmentArgs by navArgs()
    private lateinit var navController: NavController

    /**
     * Held in a field so onDestroyView removes the same instance that onViewCreated registered.
     */
    private val observer = Observer<List<Vo2Result>> { vo2Results ->
        buildHistoryList(vo2Results)
    }

    private fun buildHistoryList(vo2Results: List<Vo2Result>) {
        with(binding) {
            // An empty list sets no adapter, leaving any previous one in place.
            if (vo2Results.isNotEmpty()) {
                recyclerView.adapter = VO2TestAdapter(
                    vo2Results, DEFAULT_POSITION, requireContext().weightUnit
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_v02_test, null, false)
        // Look up the required child views; report the first one that is missing.
        var missingId = R.id.frame_loading
        // missingId is advanced before each lookup, so if frame_loading exists but
        // progressBar_loading does not, the exception names progressBar_loading.
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // The progress bar is only checked for presence and is not kept in the binding.
            if (ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar? != null) {
                missingId = R.id.rv_vO2_test
                val recyclerView = ViewBindingHelper.findChildViewById(R.id.rv_vO2_test, view) as RecyclerView?
                if (recyclerView != null) {
                    // Throws ClassCastException unless the layout root is a CoordinatorLayout.
                    val root = view as CoordinatorLayout
                    binding = FragmentV02TestBinding(root, frameLoading, recyclerView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_TestVO2", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Until this runs, navigateToSettings would fail on the uninitialized navController.
        navController = view.findNavController()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Registered before the load call so the loaded list reaches buildHistoryList, and scoped
        // to the view lifecycle rather than the fragment's.
        viewModel.vo2Result.observe(viewLifecycleOwner, observer)

        viewModel.loadVO2Test(requireContext())

    }

    override fun onBackPressed() {
        // Closes the whole host activity instead of popping the back stack, and does nothing once
        // the fragment is detached.
        activity?.finish()
    }

    override fun navigateToSettings() {
        with(navController) {
            // Navigates only while the VO2 screen is the current destination, so a second call
            // after reaching settings does nothing.
            if (R.id.vO2_fragment == currentDestination?.id) {
                navigate(R.id.nav_to_settings)
            }
        }
    }

    override fun onDestroyView() {
        viewModel.vo2Result.removeObserver(observer)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
