/*
 * Shows strength information in a list: the view model loads it and reports loading, success and
 * error states through LiveData, and the observer hands each one to a presenter that drives the
 * RecyclerView. onViewCreated sets up the list, creates the presenter, registers the observer and
 * then launches the load. Selecting a type reads that type's items from the view model's map and
 * launches a per-type load. Settings is reachable only while the strength destination is current,
 * and back closes the whole activity.
 */
package com.zalnerix.healthtest.ui.fragments.strength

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
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class StrengthTestFragment : Fragment(), StrengthTestContract<String> {
    private lateinit var binding: FragmentStrengthTestBinding

    private val viewModel: StrengthTestViewModel by viewModel()

    private lateinit var navController: NavController

    /**
     * Public and lateinit: any access before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: StrengthTestPresenter

    private val navArgs: StrengthTestFragmentArgs by navArgs()

    /**
     * The presenter is lateinit; onViewCreated assigns it before the first state is delivered.
     */
    private val observer = Observer<StateUI<List<StrengthUIModel>>> {
        when (it.status) {
            Status.LOADING -> {
                presenter.onLoading()
            }
            Status.SUCCESS -> {
                // The data may be null here and is passed on unchecked, so the presenter must
                // handle null.
                presenter.onSuccess(it.data)
            }
            Status.ERROR -> {
                presenter.onError()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStrengthTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not on each view recreation, and logs the event with no
        // parameters.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Fuerza",null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.rvStrengthInfo.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStrengthInfo.setHasFixedSize(true)
        // Must come before the observe call below, because the observer calls the presenter.
        presenter = StrengthTestPresenter(binding.rvStrengthInfo, this)
        viewModel.stateLiveData.observe(viewLifecycleOwner, observer)
        // Captured before launching so the coroutine does not call requireContext later, which
        // would throw if the fragment were detached by then.
        val context = requireContext()
        // Runs in the view model's scope, so the load outlives view recreation and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadStrengthInfo(context)
        }
    }

    override fun onDestroyView() {
        viewModel.stateLiveData.removeObserver(observer)
        super.onDestroyView()
    }

    override fun onPositionSelected(type: String) {
        val context = requireContext()
        // Only types with loaded items are shown
        val items = viewModel.strengthDataByType[type]
        // A type missing from the map does nothing: no load is started and the state is unchanged.
        if (items != null) {
            viewModel.viewModelScope.launch {
                viewModel.loadStrengthTypeData(type, items, context)
            }
        }
    }

    override fun onBackPressed() {
        // Back closes the host activity instead of popping the navigation back stack.
        activity?.finish()
    }

    override fun onSettingsRequested() {
        val currentDestination = navController.currentDestination
        // Guards against navigating from another destination, where the action id may not resolve
        // and navigate would throw.
        if (currentDestination != null && R.id.strength_fragment == currentDestination.id) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
