/*
 * Shows a list of measurements and loads details for each tab. On view creation it observes the
 * view model's state LiveData and starts loading measurements in the view model's scope. Each
 * emission toggles the loading overlay and pushes the list into one adapter that is kept for the
 * fragment's life. The adapter calls back through MeasurementsContract, where a selected tab
 * position is mapped to a measurement date from the view model before a detail load starts. The
 * binding must be inflated before observation begins, because the observer writes to it.
 */
package com.zalnerix.healthtest.ui.fragments.measurements

import ak.MeasurementsViewModel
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
import jj.MeasurementsAdapter
import kj.FragmentHealthTestListBinding
import kotlinx.coroutines.launch
import mj.MeasurementsContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import sj.MeasurementsFragmentArgs

class MeasurementsFragment : MeasurementsContract, Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private lateinit var navController: NavController

    private val viewModel: MeasurementsViewModel by viewModel()

    private val args: MeasurementsFragmentArgs by navArgs()

    private lateinit var binding: FragmentHealthTestListBinding

    /**
     * Created on the first non-empty list and reused afterwards, so later emissions go through
     * submitList instead of replacing the adapter.
     */
    private var adapter: MeasurementsAdapter? = null

    private val observer = Observer<MeasurementsViewModel.State> { state ->

        when (state.loading) {
            true -> binding.frameLoading.visibility = View.VISIBLE
            else -> binding.frameLoading.visibility = View.GONE
        }

        when (
            state.measurementsList != null &&
            state.measurementsList.isNotEmpty()
        ) {
            true -> {
                binding.recyclerView.visibility = View.VISIBLE
                if (adapter == null) {
                    adapter = MeasurementsAdapter(requireContext(), this)
                }
                // Setting the same adapter again on each emission also attaches it to a
                // RecyclerView that was inflated after the view was recreated.
                state.measurementsList.let { adapter?.submitList(it) }
                binding.recyclerView.adapter = adapter
            }
            else -> binding.recyclerView.visibility = View.GONE
        }
    }

    override fun onTabSelected(position: Int) {
        with(viewModel) {
            val context = requireContext()
            // A position with no entry in measurementsMap starts no load. For example, if only
            // positions 0 and 1 have dates, selecting tab 2 does nothing.
            measurementsMap[position]?.let {
                viewModelScope.launch {
                    loadMeasurementDetail(
                        position = position,
                        measurementDate = it,
                        context = context
                    )
                }
            }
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

        navController = view.findNavController()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        viewModel.dataLiveData.observe(viewLifecycleOwner, observer)

        with(viewModel) {
            val context = requireContext()
            // Launched in the view model's scope, so the load is tied to the view model rather
            // than to this view's lifecycle.
            viewModelScope.launch {
                loadMeasurements(
                    context = context
                )
            }
        }
    }

    override fun navigateToSettings() {
        // Navigates only from this fragment's own destination; in any other case the call is
        // ignored.
        if (navController.currentDestination?.id == R.id.measurements_fragment) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    override fun onBackPressed() {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "View_Health_Mediciones",
            null
        )
    }

    override fun onDestroyView() {
        // Removes the observer before the view goes away, so later emissions cannot reach the
        // binding of a destroyed view.
        viewModel.dataLiveData.removeObserver(observer)
        super.onDestroyView()
    }
}
