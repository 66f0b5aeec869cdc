/*
 * Shows one workout session's exercise list and sends each user action from that list to the view
 * model or to another screen. The view model is built from the navigation arguments, and onStart
 * asks it to fetch the session each time the fragment starts. Four observers then react to its
 * results: they rebuild the adapter, switch the loading layout, stop the refresh spinner and open
 * the satisfaction dialog. Actions that change data show loadingUtil first, and stateObserver
 * closes it again when loading reports false. navController and loadingUtil are set in
 * onViewCreated, so every callback depends on the view having been created.
 */
package com.zalnerix.training.trainingsession.fragment

import adapters.ExercisesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.RoutineSession
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import databinding.FragmentWorkoutBinding
import dialogs.InfoDialogFragment
import dialogs.InfoDialogData
import dialogs.ResultDialogFragment
import directions.AddOrReplaceExerciseDetailAction
import directions.NavigateToWorkoutDetails
import directions.WorkoutFragmentArgs
import listeners.ExerciseListener
import qh.LoadingUtil
import options.showConfirmDialog
import options.showDifficultyDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import workout.WorkoutViewModel

class WorkoutFragment : Fragment() {

    val args: WorkoutFragmentArgs by navArgs()

    /**
     * Koin passes args to the view model's constructor, so reading viewModel before the navigation
     * arguments exist would fail.
     */
    val viewModel: WorkoutViewModel by viewModel { parametersOf(args) }

    lateinit var binding: FragmentWorkoutBinding
    lateinit var navController: NavController
    lateinit var loadingUtil: LoadingUtil
    /**
     * Stays null until the first non-null session arrives, and is replaced by a new instance on
     * each one after that.
     */
    var adapter: ExercisesAdapter? = null

    /**
     * Built when the fragment is constructed and handed to every new ExercisesAdapter, so the rows
     * call back into this fragment.
     */
    val exerciseListener =
        object : ExerciseListener {
            override fun onExerciseClicked(exercise: Exercise) {
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Tab_EntrenoDetalleScreen_Ejercicio", null)
                // If the session has not loaded yet, the details screen gets an empty list instead
                // of null.
                val levelOfTraining = viewModel.routineSession?.executions ?: arrayListOf()
                val action =
                    NavigateToWorkoutDetails(
                        WorkoutDetailsData(
                            exercise,
                            args.idWorkout,
                            levelOfTraining,
                            arrayListOf(),
                        ),
                    )
                // Solo navega si la acción existe desde el destino actual
                if (navController.currentDestination?.getAction(R.id.navigate_to_workout_details) != null) {
                    navController.navigate(action)
                }
            }

            override fun onExerciseDeleteRequested(exercise: Exercise) {
                showConfirmDialog(requireContext(), childFragmentManager, ConfirmCallback(exercise))
            }

            override fun onExerciseInfoRequested(exercise: Exercise) {
                showDifficultyDialog(requireContext(), childFragmentManager, RatingCallback(exercise))
            }

            override fun onExerciseRemoved(exercise: Exercise) {
                loadingUtil.show()
                viewModel.deleteExercise(exercise)
            }

            override fun onExerciseEdit(exercise: Exercise) {
                // The first argument is 1 here and 0 in onAddExerciseClicked, and the existing
                // exercise is passed as well, so the target screen can tell an edit from an add.
                val action =
                    AddOrReplaceExerciseDetailAction(
                        1,
                        AddOrReplaceBasicData(
                            exercise.idWorkoutHeader,
                            3,
                            args.idRutinesDaySession,
                            args.idMember,
                            exercise,
                        ),
                    )
                if (navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity) != null) {
                    navController.navigate(action)
                }
            }

            override fun onBackClicked() {
                activity?.onBackPressed()
            }

            override fun onNotEditableClicked() {
                val dialog =
                    InfoDialogFragment().apply {
                        dialogData =
                            InfoDialogData(
                                this@WorkoutFragment.getString(R.string.txt_not_edit_session_permission),
                                this@WorkoutFragment.getString(R.string.txt_ok),
                            )
                    }
                dialog.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
            }

            override fun onAddExerciseClicked() {
                val action =
                    AddOrReplaceExerciseDetailAction(
                        0,
                        AddOrReplaceBasicData(
                            viewModel.routineSession?.idWorkoutHeader ?: -1,
                            3,
                            args.idRutinesDaySession,
                            args.idMember,
                        ),
                    )
                // Checks the action's own id rather than a fixed resource id, and otherwise uses
                // the same guard as the other navigations.
                if (navController.currentDestination?.getAction(action.actionId) != null) {
                    navController.navigate(action)
                }
            }
        }

    /**
     * A null session is ignored, which leaves the previous list and adapter on screen.
     */
    val workoutObserver =
        Observer<RoutineSession?> { session ->
            if (session != null) {
                adapter = ExercisesAdapter(exerciseListener, session)
                binding.exercisesList.adapter = adapter
                binding.exercisesList.visibility = View.VISIBLE
            }
        }

    /**
     * The pull-to-refresh spinner is stopped on every state change, whether loading or not, so
     * only the loading layout shows progress; the end of loading also closes the loading dialog.
     */
    val stateObserver =
        Observer<Boolean> { isLoading ->
            binding.loadingLayout.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            binding.swipeRefresh.isRefreshing = false
            if (!isLoading) loadingUtil.dismiss()
        }

    /**
     * Every value emitted opens a new satisfaction dialog, and the emitted flag is later passed
     * back unchanged to saveSatisfaction.
     */
    val sessionObserver =
        Observer<Boolean> { isForPlayer ->
            showSatisfactionDialog(isForPlayer)
        }

    /**
     * Only stops the pull-to-refresh spinner. The loading layout and loadingUtil are left as they
     * were.
     */
    val errorObserver =
        Observer<Any?> {
            binding.swipeRefresh.isRefreshing = false
        }

    /**
     * All three texts depend on the same center flag, for example an active member program gives
     * the congratulations title and the points text. Otherwise the dialog asks the user to finish.
     */
    fun showSatisfactionDialog(isForPlayer: Boolean) {
        val screenType = TypeResultScreen.SATISFACTION
        val level = LevelResultScreen.SUCCESS

        val title =
            if (viewModel.centerRepository.getCenterInfo().isActiveWorkoutMemberProgram()) {
                getString(R.string.txt_congratulations)
            } else {
                getString(R.string.txt_almost_done)
            }
        val subtitle =
            if (viewModel.centerRepository.getCenterInfo().isActiveWorkoutMemberProgram()) {
                getString(R.string.txt_your_effort_is_rewarded)
            } else {
                getString(R.string.txt_tell_us_to_finish)
            }
        val mainTxt =
            if (viewModel.centerRepository.getCenterInfo().isActiveWorkoutMemberProgram()) {
                getString(
                    R.string.txt_answer_and_earn_points,
                    viewModel.centerRepository.getCenterInfo().getPointsWorkoutMember(),
                )
            } else {
                getString(R.string.txt_question_training_finished)
            }

        val data =
            ResultData(
                title = title,
                subtitle = subtitle,
                text1 = mainTxt,
                difficult1 = Satisfaction.VERY_DIFFICULT,
                easy1 = Satisfaction.VERY_EASY,
                fine1 = Satisfaction.FINE,
                onSatisfactionSelected =
                object : ResultDialogFragment.SatisfactionListener {
                    override fun onSatisfactionSelected(satisfaction: Satisfaction) {
                        // The loading dialog stays up until stateObserver receives false after the
                        // save.
                        loadingUtil.show()
                        viewModel.saveSatisfaction(isForPlayer, satisfaction.id)
                    }
                },
                type = screenType,
                level = level,
            )

        val dialog = ResultDialogFragment().apply { params = data }
        dialog.show(childFragmentManager, "DIALOG_SATISFACTION_TAG")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance, not on each view recreation or start.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Training", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated without the container, and the framework attaches the returned
        // root.
        binding = FragmentWorkoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Must be set before any list callback runs, because every navigation reads navController.
        navController = Navigation.findNavController(view)
        binding.exercisesList.layoutManager = LinearLayoutManager(activity)
        binding.exercisesList.setHasFixedSize(true)

        // The header button behaves the same as the listener's onBackClicked.
        binding.actionButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // Observar LiveData
        viewModel.workoutLiveData.observe(
            viewLifecycleOwner,
            workoutObserver,
        )
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            stateObserver,
        )
        viewModel.sessionLiveData.observe(
            viewLifecycleOwner,
            sessionObserver,
        )
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            errorObserver,
        )

        // A manual refresh repeats the fetch from onStart with the same arguments. stateObserver
        // or errorObserver then stops the spinner.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getWorkout(
                idMember = args.idMember,
                idRutinesDaySession = args.idRutinesDaySession,
            )
        }
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.corporate_color,
            ),
        )

        // Inicializar loadingUtil
        loadingUtil = LoadingUtil(childFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        // The list is hidden and the loading layout shown on each start, for example when
        // returning from the details screen. workoutObserver shows the list again once the new
        // session arrives.
        binding.exercisesList.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        viewModel.getWorkout(
            idMember = args.idMember,
            idRutinesDaySession = args.idRutinesDaySession,
        )
    }

    override fun onDestroyView() {
        // Elimina todos los observadores del LiveData
        viewModel.workoutLiveData.removeObserver(workoutObserver)
        viewModel.stateLiveData.removeObserver(stateObserver)
        viewModel.sessionLiveData.removeObserver(sessionObserver)
        viewModel.errorLiveData.removeObserver(errorObserver)

        super.onDestroyView()
    }

    /**
     * Bound to one exercise when the difficulty dialog opens, so the answer updates that
     * exercise's header and detail ids.
     */
    inner class RatingCallback(
        private val exercise: Exercise,
    ) : ResultDialogFragment.DifficultyListener {
        override fun onDifficultySelected(difficultyLevel: Int) {
            loadingUtil.show()
            viewModel.updateDifficulty(
                idWorkoutHeader = exercise.idWorkoutHeader,
                idExerciseDetail = exercise.idExerciseDetail,
                difficultyLevel = difficultyLevel + 1,
                idMember = args.idMember,
                idRutinesDaySession = args.idRutinesDaySession,
            )
        }
    }

    /**
     * Runs only after the user confirms the delete dialog. It calls removeExercise, while
     * onExerciseRemoved calls deleteExercise directly without asking.
     */
    inner class ConfirmCallback(
        private val exercise: Exercise,
    ) : ResultDialogFragment.ConfirmListener {
        override fun onConfirmed() {
            loadingUtil.show()
            viewModel.removeExercise(exercise)
        }
    }
}
