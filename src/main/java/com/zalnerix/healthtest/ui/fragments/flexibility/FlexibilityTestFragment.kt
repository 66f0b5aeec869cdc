/*
 * Shows a list of flexibility tests. Once the view exists, it observes the view model's state
 * LiveData and starts a load in the view model's coroutine scope. Each state emission toggles a
 * loading overlay and either fills or hides the list. The fragment passes itself to the adapter as
 * the HealthTestContract callback, which also handles settings navigation and back presses. The
 * binding must be inflated before observation starts, because the observer writes to it.
 */
package com.zalnerix.healthtest.ui.fragments.flexibility

import ak.FlexibilityTestViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import kj.FragmentHealthTestListBinding
import kotlinx.coroutines.launch
import mj.HealthTestContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import rj.FlexibilityTestFragmentArgs

class FlexibilityTestFragment : HealthTestContract, Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private lateinit var binding: FragmentHealthTestListBinding

    private val viewModel: FlexibilityTestViewModel by viewModel()

    private val args: FlexibilityTestFragmentArgs by navArgs()

    private lateinit var navController: NavController

    /**
     * Runs on each state emission. A non-empty list gets a fresh adapter every time, while a null
     * or empty list only hides the RecyclerView and leaves any earlier adapter attached.
     */
    private val observer = Observer<FlexibilityTestViewModel.State> { state ->

        when (state.loading) {
            true -> binding.frameLoading.visibility = View.VISIBLE
            else -> binding.frameLoading.visibility = View.GONE
        }

        when (state.flexibilityTests.isNullOrEmpty()) {
            false -> {
                binding.recyclerView.adapter = FlexibilityTestsAdapter(
                    requireActivity().applicationContext,
                    state.flexibilityTests,
                    this
                )
                binding.recyclerView.visibility = View.VISIBLE
            }
            else -> binding.recyclerView.visibility = View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHealthTestListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored for navigateToSettings. Because the field is lateinit, that method must not run
        // before this point.
        navController = view.findNavController()

        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        viewModel.dataLiveData.observe(viewLifecycleOwner, observer)

        with(viewModel) {
            // The context is read here, while the fragment is attached, and passed into the
            // coroutine rather than calling requireContext inside it.
            val context = requireContext()
            viewModelScope.launch {
                loadFlexibilityTests(
                    context = context
                )
            }
        }
    }

    override fun navigateToSettings() {
        // Navigates only while this fragment's destination is current, so a call made after
        // navigation has already moved elsewhere does nothing.
        if (navController.currentDestination?.id == R.id.flexibility_fragment) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    override fun onBackPressed() {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view event is logged once per fragment creation, not on each view recreation, and
        // carries no parameters.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "View_Health_Flexibilidad",
            null
        )
    }

    override fun onDestroyView() {
        viewModel.dataLiveData.removeObserver(observer)
        super.onDestroyView()
    }
}
