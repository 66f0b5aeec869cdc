/*
 * Shows the microfit results as a list, with a loading frame over it until the view model reports
 * them ready. onCreateView inflates the layout and checks that its views are present.
 * onViewCreated then sets up the list and starts observing state, and only after that starts the
 * load, so every state change finds the binding already set. Each Int state toggles the loading
 * frame. On the loaded value, it also installs a fresh adapter over the view model's results.
 */
package com.zalnerix.healthtest.ui.fragments.microfit

import ak.MicrofitViewModel
import ak.ResultsStateViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import kj.MicrofitBinding
import kotlinx.coroutines.launch
import mj.ScreenContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import tj.MicrofitFragmentArgs

/**
 * Vista que muestra los microfits.
 */
class MicrofitFragment : Fragment(), ScreenContract {
    /**
     * Koin supplies this view model and scopes it to the fragment, so it survives between
     * onDestroyView and the next onCreateView.
     */
    private val viewModel: MicrofitViewModel by viewModel()

    private lateinit var binding: MicrofitBinding
    private lateinit var navController: NavController
    private val navArgs: MicrofitFragmentArgs by navArgs()
    /**
     * Kept in a field so the same instance can be handed to removeObserver in onDestroyView.
     */
    private val stateObserver = Observer<Int> { state -> onUiStateChange(state) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged in onCreate, so the event fires once per fragment instance, including a recreated
        // one, and not each time the view returns.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Microfit", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent; the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_microfit, null, false)
        // Enlaza las vistas del layout; si falta alguna se informa del id ausente
        var missingId = R.id.frame_loading
        // missingId moves on before each lookup. For example, if frame_loading exists but
        // progressBar_loading does not, the exception names progressBar_loading.
        val frameLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_loading)
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // The progress bar is only checked for presence; the binding does not keep it.
            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar_loading) != null) {
                missingId = R.id.rv_microfit
                val rvMicrofit = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_microfit)
                if (rvMicrofit != null) {
                    // The layout root must be a CoordinatorLayout, or this cast throws.
                    val root = view as CoordinatorLayout
                    binding = MicrofitBinding(root, frameLoading, rvMicrofit)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.rvMicrofit.setHasFixedSize(true)
        binding.rvMicrofit.layoutManager = LinearLayoutManager(requireContext())

        // If state already holds a value, LiveData delivers it when the view starts, so a
        // recreated view still gets its adapter.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)

        // The load runs in the view model's scope, so destroying the view does not cancel it, and
        // it starts again each time a view is created.
        viewModel.viewModelScope.launch {
            viewModel.loadMicrofitData()
        }
    }

    override fun onDestroyView() {
        viewModel.state.removeObserver(stateObserver)
        super.onDestroyView()
    }

    /** The loading frame while loading; the results once loaded. */
    private fun onUiStateChange(state: Int) {
        binding.frameLoading.isVisible = state == ResultsStateViewModel.LOADING
        // Every LOADED value builds a new adapter from results as they stand at that moment.
        if (state == ResultsStateViewModel.LOADED) binding.rvMicrofit.adapter = ResultsAdapter(viewModel.results)
    }

    override fun closeScreen() {
        // Ends the whole host activity rather than popping this screen; it does nothing while the
        // fragment is detached.
        activity?.finish()
    }

    //region NAVBAR AND SETTINGS
    override fun onSettingsRequested() {
        // Navigation happens only while this fragment is the current destination, so a request
        // made after settings is already showing is ignored.
        if (R.id.microfit_fragment == navController.currentDestination?.id)
            navController.navigate(R.id.nav_to_settings, null, null)
    }
    //endregion

    companion object {
        const val INITIAL_STATE = 0
    }
}
