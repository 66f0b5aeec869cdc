/*
 * Shows body composition tracing data in a RecyclerView, switching between the list and a loading
 * frame. LiveData states from the view model go to three private helpers. Loading hides the list
 * and shows the frame. Success installs a new TracingAdapter built from bodyComposition and shows
 * the list. Error hides both. onViewCreated configures the list, observes with the view lifecycle
 * owner, then launches the load. onDestroyView removes the observer.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TracingFragment : Fragment(), TracingContract {

    private lateinit var binding: FragmentTracingBinding

    private val viewModel: TracingViewModel by viewModel()

    private lateinit var navController: NavController

    private val navArgs: TracingFragmentArgs by navArgs()

    /**
     * Kept as a single field so the same instance can be passed to removeObserver in
     * onDestroyView.
     */
    private val observer = Observer<StateUI<TracingUIModel>> {
        when (it.status) {
            Status.LOADING -> {
                loading()
            }
            Status.SUCCESS -> {
                // A success with null data is ignored, so the loading frame stays visible.
                it.data?.let { data -> success(data) }
            }
            Status.ERROR -> {
                error()
            }
        }
    }

    private fun loading() {
        binding.run {
            // isInvisible keeps the list's layout space, unlike GONE, so the layout does not shift
            // while loading.
            rvTracing.isInvisible = true
            frameLoading.isVisible = true
        }
    }

    private fun success(tracingUIModel: TracingUIModel) {
        binding.run {
            // A fresh adapter is created on every success and fully replaces the previous
            // contents.
            rvTracing.adapter = TracingAdapter(requireContext(), tracingUIModel.bodyComposition)
            rvTracing.isInvisible = false
            frameLoading.isVisible = false
        }
    }

    private fun error() {
        // Leaves both the list and the loading frame hidden; no error view is shown here.
        binding.rvTracing.visibility = View.INVISIBLE
        binding.frameLoading.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTracingBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, with no parameters.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Seguimiento",null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.rvTracing.setHasFixedSize(true)
        // Uses the nullable context, which is non-null here because the view exists.
        binding.rvTracing.layoutManager = LinearLayoutManager(context)
        viewModel.stateLiveData.observe(viewLifecycleOwner, observer)
        // Launched in the view model's scope, so it survives view recreation and is cancelled only
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadTracingData()
        }
    }

    override fun onDestroyView() {
        viewModel.stateLiveData.removeObserver(observer)
        super.onDestroyView()
    }

    override fun onBackPressed() {
        activity?.finish()
    }

    override fun onSettingsRequested() {
        val currentDestination = navController.currentDestination
        // Navigates only from the tracing destination, where the settings action is expected to
        // resolve.
        if (currentDestination != null && R.id.tracing_fragment == currentDestination.id) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
