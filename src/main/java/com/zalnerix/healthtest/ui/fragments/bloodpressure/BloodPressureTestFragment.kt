/*
 * Displays blood pressure results from the view model in a RecyclerView. onCreateView inflates
 * fragment_blood_pressure_test and assembles BloodPressureBinding from three looked-up views.
 * onViewCreated configures the list, attaches the stored observer and then triggers
 * loadBloodPressureTest, and every non-empty emission replaces the adapter. The toolbar callbacks
 * either finish the host activity or move to settings through navController, which is set only in
 * onViewCreated.
 */
package com.zalnerix.healthtest.ui.fragments.bloodpressure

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
import bloodpressureargs.BloodPressureTestFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import databinding.BloodPressureBinding
import listener.ToolbarActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BloodPressureTestViewModel
import a7.ViewBindingHelper

class BloodPressureTestFragment : Fragment(), ToolbarActionListener {

    private lateinit var binding: BloodPressureBinding
    private val viewModel   : BloodPressureTestViewModel by viewModel()
    private val args: BloodPressureTestFragmentArgs by navArgs()
    private lateinit var navController: NavController

    /**
     * The same instance is removed in onDestroyView, which is why it is kept in a field rather
     * than passed inline.
     */
    private val observer = Observer<List<BloodPressure>> { bloodPressureTests ->
        loadBloodPressureTest(bloodPressureTests)
    }

    private fun loadBloodPressureTest(bloodPressureResults: List<BloodPressure>) {
        with(binding) {
            // When the list is empty the RecyclerView keeps whatever adapter it already had,
            // possibly none.
            if (bloodPressureResults.isNotEmpty()) {
                // Built anew for each non-empty list, with DEFAULT_POSITION, which is 0, as the
                // second argument.
                rvBloodPressureTest.adapter = BloodPressureTestAdapter(
                    bloodPressureResults, DEFAULT_POSITION
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent and attachToRoot false, the inflated root itself becomes the fragment
        // view and is not added to container.
        val view = inflater.inflate(R.layout.fragment_blood_pressure_test, null, false)
        // Look up the required child views; report the first one that is missing.
        var missingId = R.id.frame_loading
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            if (ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar? != null) {
                // Reaching this point means both frame_loading and progressBar_loading were found,
                // so a failure now names rv_blood_pressure_test.
                missingId = R.id.rv_blood_pressure_test
                val recyclerView = ViewBindingHelper.findChildViewById(R.id.rv_blood_pressure_test, view) as RecyclerView?
                if (recyclerView != null) {
                    val root = view as CoordinatorLayout
                    // Only frameLoading and the RecyclerView are stored; the progress bar was
                    // checked for presence alone.
                    binding = BloodPressureBinding(root, frameLoading, recyclerView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(requireContext()).logEvent("View Health_TensionArterial", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.rvBloodPressureTest.setHasFixedSize(true)
        binding.rvBloodPressureTest.layoutManager = LinearLayoutManager(requireContext())

        viewModel.bloodPressureResult.observe(viewLifecycleOwner, observer)

        // Comes after observe so the list this load produces is delivered to
        // loadBloodPressureTest.
        viewModel.loadBloodPressureTest(requireContext())
    }

    override fun onBackPressed() {
        activity?.finish()
    }

    override fun navigateToSettings() {
        with(navController) {
            // A no-op unless blood_pressure_fragment is the current destination, which stops a
            // repeated call from navigating again once settings is shown.
            if (R.id.blood_pressure_fragment == currentDestination?.id ) {
                navigate(R.id.nav_to_settings)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the observer before the view hierarchy is torn down.
        viewModel.bloodPressureResult.removeObserver(observer)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
