/*
 * Lets the user pick activities or sports to log on a calendar day and register them. The shared
 * elementsToAddOrReplace object is seeded from the navigation args in onViewCreated and also
 * handed to RegisterActivityLogsViewModel. From onStart the screen observes both view models and
 * asks RegisterActivityLogsViewModel for the initial sub-filter. An OnSportCenterLoaded state
 * builds the filter list and opens FilterExerciseDialog, and picks from it go back to the same
 * view model. OnSubFilterSelected clears the selection and hands the filter to LogsViewModel,
 * whose OnDetailsChanged state rebuilds the list adapter. The register button passes the collected
 * selection to LogsViewModel.register, with onCloseRequested as the completion callback that
 * finishes the activity.
 */
package com.zalnerix.training.calendar.fragment

import adapter.ElementsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ActivityLogsCallbacks
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import databinding.FragmentRegisterActivityLogsBinding
import logs.LogsViewModel
import navigation.RegisterInCalendarArgs
import bo.RegisterInCalendarDetailsAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import registerlogs.RegisterActivityLogsViewModel

class RegisterActivityLogsInCalendarFragment : Fragment(), ActivityLogsCallbacks {

    private var adapter: ElementsAdapter? = null
    private lateinit var binding: FragmentRegisterActivityLogsBinding
    private lateinit var navController: NavController

    /**
     * The builder lambda runs lazily on first access, so elementsToAddOrReplace, declared further
     * down, is already initialized when it is passed as a Koin parameter.
     */
    private val viewModel: RegisterActivityLogsViewModel by viewModel {
        parametersOf(elementsToAddOrReplace)
    }
    private val logsViewModel: LogsViewModel by viewModel()
    private val registerArgs by navArgs<RegisterInCalendarArgs>()
    /**
     * This single instance is mutated by both observers, by the adapter callbacks and by the
     * register button, so every part of the screen reads the same selection.
     */
    private val elementsToAddOrReplace: ElementsToAddOrReplace = ElementsToAddOrReplace()

    private val viewModelObserver: Observer<RegisterActivityLogsUiState> =
        Observer(::updateViewModelUI)

    private val logsObserver: Observer<LogsUiState> = Observer(::updateLogsUI)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterActivityLogsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is cached here because onSportSelected and onActivitySelected navigate
        // from adapter callbacks, where no view is passed in.
        navController = view.findNavController()
        adapter = null
        //region 1. Set up the adapter
        with(binding.recyclerSportActivityInCalendar) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }

        //region 1.1 Update subFilterId and txtSubFilter
        elementsToAddOrReplace.filterExerciseControl.subFilterId = registerArgs.idElementToPass
        elementsToAddOrReplace.timeInMillis = registerArgs.timeInMillis
        // When idElementToPass is 13 the sport label is shown, and every other value shows the
        // sport-center-classes label. OnSportCenterLoaded can later overwrite this label from
        // state.isStudio.
        elementsToAddOrReplace.filterExerciseControl.txtSubFilter = getString(
            if (registerArgs.idElementToPass == 13) R.string.txt_filter_sport else R.string.txt_sport_center_classes
        )
        //endregion 1.1 Update subFilterId and txtSubFilter

        //endregion 1. Set up the adapter

        // The view model states are observed from onStart to onStop.
        binding.btnRegisterInCalendar.setOnClickListener {
            logsViewModel.register(elementsToAddOrReplace, ::onCloseRequested)
        }
    }

    //region SetUpUI.
    private fun updateViewModelUI(state: RegisterActivityLogsUiState) {
        when (state) {
            is RegisterActivityLogsUiState.OnSportCenterLoaded -> {
                //region Filter item Sport Center.
                elementsToAddOrReplace.filterExerciseControl.list =
                    state.listFilterSportCenter as MutableList<FilterItem>
                elementsToAddOrReplace.filterExerciseControl.txtSubFilter =
                    getString(if (state.isStudio) R.string.txt_sport_center_classes else R.string.txt_filter_sport)
                // The loaded studio id is adopted only while the args left subFilterId at
                // DEFAULT_INT. For example, args of 13 keep 13, and args of 0 take state.idStudio.
                if (elementsToAddOrReplace.filterExerciseControl.subFilterId == DEFAULT_INT) {
                    elementsToAddOrReplace.filterExerciseControl.subFilterId = state.idStudio
                }
                //endregion Filter item Sport Center.

                //region Add item All Activities.
                val allActivities = FilterItem(
                    id = 0,
                    title = getString(R.string.txt_filter_activity_all)
                )
                // The "all" entry goes to the front with id 0, which equals DEFAULT_INT. Picking
                // it therefore routes refreshState to the activities branch.
                elementsToAddOrReplace.filterExerciseControl.list.add(0, allActivities)
                //endregion Add item All Activities.

                val fragmentTransaction: FragmentManager = childFragmentManager
                FilterExerciseDialog(
                    filterExerciseControl = elementsToAddOrReplace.filterExerciseControl,
                    onFilterSelected = ::onFilterItemSelected,
                    addOrReplace = 3,
                    context = requireContext()
                ).apply {
                    show(fragmentTransaction, "tag")
                }
            }

            is RegisterActivityLogsUiState.OnSubFilterSelected -> {
                // The selection is cleared before the new filter is requested, and refreshState
                // immediately disables the button for the emptied lists.
                elementsToAddOrReplace.clear()
                refreshState()
                logsViewModel.onNewLogsFilterSelected(state)

            }
        }
    }

    /*
        Resolve the UI sync by initializing the view with the ViewModel data.
     */
    private fun updateLogsUI(state: LogsUiState) {
        with(binding) {
            when (state) {
                is LogsUiState.ManageLoadingLogs -> {
                    frameLoading.visibility = if (state.showLoading) View.VISIBLE else View.GONE
                }

                is LogsUiState.OnDetailsChanged -> {
                    /*
                        Setup RecyclerView when the list of elements is received.
                    */
                    elementsToAddOrReplace.run {
                        filterExerciseControl = state.filterExerciseControl
                        // Preselect the planned items that are not completed yet
                        elementsSelectedToAddOrReplace.activitiesSelected.addAll(state.activitiesPlannedList.filterNot { state.activitiesCompletedList.contains(it) })
                        elementsSelectedToAddOrReplace.sportsSelected.addAll(state.sportsPlannedList.filterNot { state.sportsCompletedList.contains(it) })
                        KtxUtils.isStudioActivities.value =
                            state.filterExerciseControl.subFilterId == DEFAULT_INT
                    }
                    // A new adapter is built on every OnDetailsChanged, with this fragment as its
                    // callbacks, so refreshState afterwards notifies the current list.
                    adapter = ElementsAdapter(elementsToAddOrReplace, requireContext(), this@RegisterActivityLogsInCalendarFragment)
                    binding.recyclerSportActivityInCalendar.adapter = adapter
                }

                is LogsUiState.AddRemovedSportToPlan -> {}
            }
        }
    }
    //endregion SetUpUI.

    //region ActivityLogsCallbacks methods.
    override fun onSportSelected(sport: Sport) {
        val data = RegisterInCalendarDetailsData(
            type = registerArgs.idElementToPass,
            sport = sport,
            userActivityDetailId = registerArgs.userActivityDetailId
        )
        // Navigate only when the current destination knows the action
        if (navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment) != null) {
            navController.navigate(RegisterInCalendarDetailsAction(data))
        }
    }

    override fun onCloseRequested() {
        activity?.finish()
    }

    override fun onDetailsChanged(
        idDataRegisterToPass: Int,
        newSubFilterId: Int,
        newSubTitleFilter: String
    ) {
        // This takes the same path as a pick in the filter dialog. The id argument is not
        // forwarded.
        viewModel.onNewSubFilterSelected(newSubFilterId, newSubTitleFilter)
    }

    override fun onFilterItemSelected(item: ExercisesObjectiveFilterItem) = viewModel.onNewSubFilterSelected(item.id, item.title)

    override fun onActivitySelected(activity: Activity) {
        val data = RegisterInCalendarDetailsData(
            type = registerArgs.idElementToPass,
            activity = activity,
            userActivityDetailId = registerArgs.userActivityDetailId
        )
        // Navigate only when the current destination knows the action
        if (navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment) != null) {
            navController.navigate(RegisterInCalendarDetailsAction(data))
        }
    }

    /**
     * The button is enabled only when the current sub-filter has something selected. For example,
     * sub-filter 13 with one sport selected enables it, DEFAULT_INT with no activities disables
     * it, and any other id such as 5 always disables it.
     */
    override fun refreshState() {
        binding.btnRegisterInCalendar.isEnabled =
            when (elementsToAddOrReplace.filterExerciseControl.subFilterId) {
                DEFAULT_INT -> elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.isNotEmpty()
                13 -> elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.isNotEmpty()
                else -> false
            }
        // The range starts at position 1 and covers itemCount - 1 items, so the first row is not
        // rebound.
        adapter?.let { it.notifyItemRangeChanged(1, it.itemCount - 1) }
    }

//endregion ActivityLogsCallbacks methods.

    companion object {
        //region Constants.
        private const val DEFAULT_INT: Int = 0
        //endregion Constants.
    }

    override fun onStart() {
        super.onStart()
        viewModel.uiState.observe(viewLifecycleOwner, viewModelObserver)
        logsViewModel.uiState.observe(viewLifecycleOwner, logsObserver)
        // This runs on every start, including a return from the details screen, so the sub-filter
        // from the args is requested again each time. The null title argument goes to the view
        // model unchanged.
        viewModel.onNewSubFilterSelected(registerArgs.idElementToPass, null)
    }

    override fun onStop() {
        // Observers are attached in onStart and detached here, so no state reaches the UI while
        // stopped.
        viewModel.uiState.removeObserver(viewModelObserver)
        logsViewModel.uiState.removeObserver(logsObserver)
        super.onStop()
    }
}
