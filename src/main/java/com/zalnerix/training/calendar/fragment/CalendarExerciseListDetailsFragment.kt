/*
 * Shows one calendar session's exercises and handles the actions raised on them. onViewCreated
 * builds a header and a flat list from the session in the navigation args, then hands both to an
 * ExerciseListAdapter, which calls back into this fragment through ExerciseListCallbacks. Edits,
 * removals and deletions show a loading dialog and go to CalendarExerciseListViewModel; its
 * LiveData then reaches the observers, which close the dialog, may show a toast and redraw the
 * list. Replacing, adding and opening details leave through the NavController, each guarded by a
 * check that the current destination defines the action.
 */
package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import directions.AddOrReplaceExerciseDetailAction
import bo.ExerciseListDetailsArgs
import bo.WorkoutDetailsAction
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import df.CalendarExerciseListBinding
import do_.CalendarExerciseListViewModel
import ho.ExerciseListCallbacks
import lh.DialogCallbacks
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment
import mo.ExerciseListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import qh.LoadingUtil
import qo.ExerciseDialogs
import so.SessionHeader

/**
 * [Fragment] que muestra la lista de ejercicios de la fecha seleccionada.
 */
class CalendarExerciseListDetailsFragment : Fragment(), ExerciseListCallbacks {

    /**
     * Supplied by Koin and scoped to this fragment.
     */
    private val viewModel by viewModel<CalendarExerciseListViewModel>()
    private val navArgs: ExerciseListDetailsArgs by navArgs()

    /**
     * These four are set in onCreateView and onViewCreated; a callback that reaches them earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: CalendarExerciseListBinding
    private lateinit var exerciseAdapter: ExerciseListAdapter
    private lateinit var navController: NavController
    private lateinit var loadingUtil: LoadingUtil

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CalendarExerciseListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()
        loadingUtil = LoadingUtil(childFragmentManager)

        val sessionHeader = SessionHeader(
            title = getString(R.string.txt_sessions_enumerator, navArgs.session.numberSession),
            detailsTitle = getString(R.string.txt_details),
            date = navArgs.dateText,
            time = navArgs.timeText
        )

        // Read once: a null value or a later change is passed on as it stands, and the adapter is
        // not updated.
        val regionalSettings = viewModel.regionalSettings.value
        // The parts are joined in order: warm-up, main, calm-down. With 2, 5 and 1 exercises the
        // list holds 8 items, and the main part starts at index 2.
        val exercisesList = arrayListOf<Exercise>()
        exercisesList.addAll(navArgs.session.warmUpPart)
        exercisesList.addAll(navArgs.session.mainPart)
        exercisesList.addAll(navArgs.session.calmDownPart)

        exerciseAdapter = ExerciseListAdapter(
            hasActiveChallenge = false,
            sessionHeader = sessionHeader,
            exercisesList = exercisesList,
            actions = this,
            regionalSettings = regionalSettings,
            showAdd = true,
            showFooter = true
        )
        binding.exerciseRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = exerciseAdapter
        }

        // The data arrives complete in the args, so the list is shown at once with no empty or
        // loading state.
        binding.emptyView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.exerciseRecyclerView.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = false

        // A pull only redraws the adapter from its current list and stops the spinner straight
        // away.
        binding.swipeRefresh.setOnRefreshListener {
            exerciseAdapter.notifyDataSetChanged()
            binding.swipeRefresh.isRefreshing = false
        }
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(), R.color.corporate_color
            )
        )

        // Both observers are fields set at construction, so they exist by now; the view lifecycle
        // owner keeps them from firing after the view is gone.
        viewModel.exerciseDialogResult.observe(viewLifecycleOwner, onExerciseDialogResult)
        viewModel.exerciseStateChanged.observe(viewLifecycleOwner, onExerciseStateChanged)
    }

    /**
     * [Observer] que observa cuando se cambia el estado de un ejercicio.
     */
    private val onExerciseStateChanged = Observer<Any?> {
        // Closes the loading dialog opened by onExerciseChanged, removal or deletion.
        loadingUtil.dismiss()
        // A non-null value is shown through its toString(); a null value only triggers the redraw.
        it?.let { message -> Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT).show() }
        exerciseAdapter.notifyDataSetChanged()
    }

    /**
     * [Observer] del resultado del dialog que muestra un ejercicio.
     */
    private val onExerciseDialogResult = Observer<Any?> {
        exerciseAdapter.notifyDataSetChanged()
    }

    /**
     * Acción que navega a la pantalla de editar un ejercicio.
     */
    override fun onReplaceExercise(exercise: Exercise) {
        // idPartWorkout comes from the exercise being replaced, so the replacement targets the
        // same part.
        val data = AddOrReplaceBasicData(
            workoutHeader = navArgs.session.idWorkoutHeader,
            idPartWorkout = exercise.idPartWorkout,
            numberSessionDay = navArgs.session.numberSessionDay,
            numberSessionWeek = navArgs.session.numberSessionWeek,
            exerciseFrom = exercise
        )
        // actionType 1 marks a replacement; onAddNewExercise uses 0 for the same action.
        val action = AddOrReplaceExerciseDetailAction(
            actionType = 1, addOrReplaceBasicData = data
        )
        navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity)
            ?.let {
                navController.navigate(action)
            }
    }

    /**
     * The loading dialog stays up until exerciseStateChanged emits.
     */
    override fun onExerciseChanged(exercise: Exercise) {
        loadingUtil.show()
        viewModel.updateExercise(exercise)
    }

    override fun confirmExerciseRemoval(exercise: Exercise) {
        ExerciseDialogs.showRemovalDialog(
            context = requireContext(),
            fragmentManager = childFragmentManager,
            removalListener = object : DialogCallbacks.RemovalListener {
                // The dialog's index is shifted by one before it is sent, so a selection of 0
                // reaches the view model as 1.
                override fun onSelected(sessionIndex: Int) {
                    loadingUtil.show()
                    with(navArgs.session) {
                        // Week and day come from the session in the args, while the header id
                        // comes from the exercise.
                        viewModel.removeExercise(
                            exercise = exercise,
                            idWorkoutHeader = exercise.idWorkoutHeader,
                            sessionIndex = sessionIndex + 1,
                            sessionNumberWeek = numberSessionWeek,
                            sessionNumberDay = numberSessionDay
                        )
                    }
                }
            })
    }

    override fun confirmExerciseDeletion(exercise: Exercise) {
        ExerciseDialogs.showDeletionDialog(requireContext(),
            childFragmentManager,
            object : DialogCallbacks.DeleteConfirmListener {
                override fun onConfirmed() {
                    loadingUtil.show()
                    // The exercise is deleted only after the user confirms in the dialog;
                    // cancelling leaves it untouched.
                    viewModel.deleteExercise(exercise)
                }
            })
    }

    /**
     * Acción que navega a los detalles de un ejercicio.
     */
    override fun openExerciseDetails(exercise: Exercise) {
        // The details screen opens with the register type editable and outside the challenge flow.
        val data = WorkoutDetailsData(
            exercise = exercise,
            toolbarTitle = getString(R.string.txt_details),
            isFromChallenge = false,
            isTypeRegisterEditable = true,
            hasActiveChallenge = true
        )
        val action = WorkoutDetailsAction(workoutDetailsData = data)
        navController.currentDestination?.getAction(R.id.action_to_workout_details)?.let {
            navController.navigate(action)
        }
    }

    override fun onAddNewExercise() {
        // New exercises always get part 3, whichever part the user was looking at, and carry no
        // source exercise.
        val data = AddOrReplaceBasicData(
            workoutHeader = navArgs.session.idWorkoutHeader,
            idPartWorkout = 3,
            numberSessionDay = navArgs.session.numberSessionDay,
            numberSessionWeek = navArgs.session.numberSessionWeek
        )
        val action = AddOrReplaceExerciseDetailAction(
            actionType = 0, addOrReplaceBasicData = data
        )
        // Here the guard uses the action's own id, so it matches whatever action
        // AddOrReplaceExerciseDetailAction carries.
        navController.currentDestination?.getAction(action.actionId)?.let {
            navController.navigate(action)
        }
    }

    override fun onBack() {
        // The back press is forwarded only when the host is a ComponentActivity; otherwise nothing
        // happens.
        if (activity is ComponentActivity) {
            (activity as ComponentActivity).onBackPressed()
        }
    }

    /**
     * The tag names the dialog inside childFragmentManager, so it can be found there again.
     */
    override fun showNotEditableDialog() {
        val data = InfoDialogData(
            text = getString(R.string.txt_not_edit_session_permission),
            confirmText = getString(R.string.txt_ok)
        )
        InfoDialogFragment().apply {
            dialogData = data
        }.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    override fun onDestroyView() {
        // The observers live as fields across view recreations; they are removed here and
        // registered again in the next onViewCreated.
        viewModel.exerciseDialogResult.removeObserver(onExerciseDialogResult)
        viewModel.exerciseStateChanged.removeObserver(onExerciseStateChanged)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
