/*
 * Shows the stored Cooper test results as a vertical list and serves as this screen's navigation
 * contract. onCreateView inflates the layout and checks each required child by id, so binding is
 * set before onViewCreated uses it. onViewCreated sets up the list, starts observing the view
 * model's status and then launches the load. A SuccessLatestData status makes the observer rebuild
 * the adapter from its result list; other statuses change nothing. navController is assigned in
 * onViewCreated, so navigateToSettings relies on being called after that.
 */
package com.zalnerix.healthtest.ui.fragments.cooper

import a7.ViewBindingHelper
import ak.CooperTestViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import kj.FragmentCooperTestBinding
import kotlinx.coroutines.launch
import mj.CooperTestContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import qj.CooperTestFragmentArgs

class CooperTestFragment : Fragment(), CooperTestContract {

    private val mViewModel by viewModel<CooperTestViewModel>()
    private val args by navArgs<CooperTestFragmentArgs>()
    private lateinit var binding: FragmentCooperTestBinding
    private lateinit var navController: NavController
    private val mStatusObserver = Observer<CooperTestUiModel> { status ->
        when (status) {
            is SuccessLatestData -> {
                // Reversal flips the view model's order: results [r1, r2, r3] appear as r3, r2, r1
                // from the top.
                val resultList = status.data.resultList.reversed()
                // Each success status installs a new adapter instead of updating the old one.
                binding.rvCooperTest.adapter = CooperTestAdapter(requireContext(), resultList)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_TestCooper", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_cooper_test, null, false)
        // Holds the id being checked at each step, so the exception below names the first child
        // that is absent.
        var missingId = R.id.frame_loading
        val frameLoading = ViewBindingHelper.findChildViewById(R.id.frame_loading, view) as FrameLayout?
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // The progress bar only has to exist; it is not passed to the binding.
            if (ViewBindingHelper.findChildViewById(R.id.progressBar_loading, view) as ProgressBar? != null) {
                missingId = R.id.rv_cooper_test
                val rvCooperTest = ViewBindingHelper.findChildViewById(R.id.rv_cooper_test, view) as RecyclerView?
                if (rvCooperTest != null) {
                    // The layout's root must be a CoordinatorLayout, otherwise this cast throws
                    // ClassCastException.
                    val root = view as CoordinatorLayout
                    binding = FragmentCooperTestBinding(root, frameLoading, rvCooperTest)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        binding.rvCooperTest.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        with(binding.rvCooperTest) {
            setLayoutManager(layoutManager)
        }
        mViewModel.status.observe(viewLifecycleOwner, mStatusObserver)
        mViewModel.viewModelScope.launch { mViewModel.loadCooperTest(requireContext()) }
    }

    override fun exitScreen() {
        activity?.finish()
    }

    override fun navigateToSettings() {
        // Navigating with an action that the current destination does not own throws
        // IllegalArgumentException, so the call is dropped unless this screen is the current
        // destination, for example on a second call once settings is already shown.
        if (navController.currentDestination?.id == R.id.cooper_fragment)
            navController.navigate(R.id.nav_to_settings)
    }

    override fun onDestroyView() {
        mViewModel.status.removeObserver(mStatusObserver)
        super.onDestroyView()
    }

}
