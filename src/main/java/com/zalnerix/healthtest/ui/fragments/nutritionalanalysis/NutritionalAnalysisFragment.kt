/*
 * Shows the nutritional analysis results in a list, covered by a loading frame until the view
 * model says they are loaded. onCreateView inflates the layout and verifies the three views it
 * needs. onViewCreated sets up the list and registers the state observer before it launches the
 * load, so the binding exists before any state arrives. A LOADING state shows the frame and every
 * other state hides it. A LOADED state also attaches a new adapter built from the view model's
 * results.
 */
package com.zalnerix.healthtest.ui.fragments.nutritionalanalysis

import ak.NutritionalAnalysisViewModel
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
import kj.NutritionalAnalysisBinding
import kotlinx.coroutines.launch
import mj.ScreenContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import uj.NutritionalAnalysisFragmentArgs

/**
 * Vista que muestra los análisis nutricionales.
 */
class NutritionalAnalysisFragment : Fragment(), ScreenContract {
    /**
     * Obtained from Koin and tied to this fragment, so it outlives a single view and keeps its
     * state across view recreation.
     */
    private val viewModel: NutritionalAnalysisViewModel by viewModel()

    private lateinit var binding: NutritionalAnalysisBinding
    private lateinit var navController: NavController
    private val navArgs: NutritionalAnalysisFragmentArgs by navArgs()
    /**
     * One shared observer instance, so that onDestroyView removes exactly the one registered here.
     */
    private val stateObserver = Observer<Int> { state -> onUiStateChange(state) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs when the fragment is created, not when its view is rebuilt, so the event is logged
        // once per fragment instance.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_AnalisisNutricional", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed; the returned root is attached by the fragment manager.
        val view = inflater.inflate(R.layout.fragment_nutritional_analysis, null, false)
        // Enlaza las vistas del layout; si falta alguna se informa del id ausente
        var missingId = R.id.frame_loading
        // Each lookup first sets missingId to the id it is about to check. If
        // rv_nutritional_analysis alone is absent, the message names that id, not the two found
        // before it.
        val frameLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_loading)
        if (frameLoading != null) {
            missingId = R.id.progressBar_loading
            // Only the progress bar's presence is required; it is not stored in the binding.
            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar_loading) != null) {
                missingId = R.id.rv_nutritional_analysis
                val rvNutritionalAnalysis =
                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_nutritional_analysis)
                if (rvNutritionalAnalysis != null) {
                    // Throws if the layout's root is not a CoordinatorLayout.
                    val root = view as CoordinatorLayout
                    binding = NutritionalAnalysisBinding(root, frameLoading, rvNutritionalAnalysis)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.rvNutritionalAnalysis.setHasFixedSize(true)
        binding.rvNutritionalAnalysis.layoutManager = LinearLayoutManager(requireContext())

        // A state value already set when the view starts is delivered at once, so returning to
        // this screen after loading still fills the list.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)

        // The load is launched in the view model's scope, so it keeps running if the view is
        // destroyed, and it runs again for each new view.
        viewModel.viewModelScope.launch {
            viewModel.loadNutritionalAnalysisData()
        }
    }

    override fun onDestroyView() {
        viewModel.state.removeObserver(stateObserver)
        super.onDestroyView()
    }

    /** The loading frame while loading; the results once loaded. */
    private fun onUiStateChange(state: Int) {
        binding.frameLoading.isVisible = state == ResultsStateViewModel.LOADING
        // Each LOADED value replaces the adapter with one reading results at that moment; other
        // states leave the current adapter in place.
        if (state == ResultsStateViewModel.LOADED) binding.rvNutritionalAnalysis.adapter = ResultsAdapter(viewModel.results)
    }

    override fun closeScreen() {
        // Finishes the host activity; while detached, activity is null and nothing happens.
        activity?.finish()
    }

    //region NAVBAR AND SETTINGS
    override fun onSettingsRequested() {
        // Navigation runs only when this fragment is the current destination, so a repeated
        // request after reaching settings does nothing.
        if (R.id.nutritional_analysis_fragment == navController.currentDestination?.id)
            navController.navigate(R.id.nav_to_settings, null, null)
    }
    //endregion

    companion object {
        const val INITIAL_STATE = 0
    }
}
