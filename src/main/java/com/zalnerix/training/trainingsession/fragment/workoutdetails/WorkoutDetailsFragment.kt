/*
 * Shows the series recorded for one workout exercise and lets the user edit, save, remove or
 * delete them, attach an observation, and mark the exercise completed or cancelled. The view is
 * bound by hand in onCreateView. onViewCreated then registers the view-model observers, the two
 * action buttons and pull-to-refresh before the first loadSeries. Series come from the view model
 * by the exercise's ids, or straight from the navigation arguments when series are passed there;
 * the first passed series then supplies the ids for every write. List callbacks call the view
 * model, and the observers rebuild the adapter, reload, toast errors or close the screen.
 */
package com.zalnerix.training.trainingsession.fragment.workoutdetails

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import a7.ViewBindingHelper
import callbacks.WorkoutDetailsCallbacks
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.series.EditSerieList
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import databinding.ButtonContainerBinding
import databinding.FragmentWorkoutDetailsBinding
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment
import dialogs.ResultDialogFragment
import host.HostActivity
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.SeriesDialogs
import viewmodel.WorkoutDetailsViewModel
import zk.serverMessage
import workoutdetails.SeriesAdapter
import workoutdetails.WorkoutDetailsFragmentArgs
import workoutdetails.WorkoutDetailsToExerciseAction

/**
 * Each SeriesAdapter it creates receives this fragment as its WorkoutDetailsCallbacks, so actions
 * in the list come back to the override methods below.
 */
class WorkoutDetailsFragment : Fragment(), WorkoutDetailsCallbacks {
    companion object {

        /**
         * Index of the passed series whose workout header and detail ids are used for every write
         * in history mode; the other elements only contribute their rows.
         */
        const val DEFAULT_INDEX = 0
    }
    /**
     * Assigned only at the end of onCreateView; listeners and observers that touch it must not run
     * before then, or the lateinit access throws.
     */
    lateinit var binding: FragmentWorkoutDetailsBinding
    private val args: WorkoutDetailsFragmentArgs by navArgs()
    lateinit var navController: NavController
    private val viewModel: WorkoutDetailsViewModel by viewModel()
    /** Records the exercise as completed or cancelled, by the button tapped. */
    val cardClickListener = View.OnClickListener { button ->
        viewModel.launchExecution(args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail, button.id == R.id.btn_completed)
    }
    /** A series changed: the list is loaded again. */
    val seriesObserver = Observer<Boolean> { loadSeries() }
    /** Once the execution is recorded the screen closes. */
    val executionObserver = Observer<Boolean> { navController.navigateUp() }
    /**
     * Every emission replaces the adapter with a new SeriesAdapter built from the exercise, the
     * data, this fragment as callbacks and the editable flag.
     */
    val editResultObserver = Observer<EditSerieData> { data ->
        binding.recyclerWorkoutDetails.adapter = SeriesAdapter(args.exercise, data, this, args.editable)
    }
    val loadingObserver = Observer<Boolean> { loading -> binding.swipeRefresh.isRefreshing = loading }
    /**
     * The training host, set once the view exists; every timer and pending-workout call is skipped
     * while it or its timer is null.
     */
    var hostActivity: HostActivity? = null
    /**
     * Shows each failure as a short toast whose text serverMessage builds from it.
     */
    private val stateObserver = Observer<State.Failure> { failure ->
        Toast.makeText(requireContext(), serverMessage(requireContext(), failure), Toast.LENGTH_SHORT).show()
    }
    var seriesDialogs: SeriesDialogs? = null

    /**
     * navController and hostActivity are set first because the observers and callbacks use them;
     * loadSeries runs last, after every observer is registered, so its result has a receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        // Stays null when the activity is missing or is not a HostActivity.
        hostActivity = activity as? HostActivity

        // The observers are tied to viewLifecycleOwner, so LiveData delivers values only while the
        // view is started and drops the observers once it is destroyed.
        viewModel.serieResult.observe(viewLifecycleOwner, seriesObserver)
        viewModel.editSerieData.observe(viewLifecycleOwner, editResultObserver)
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
        viewModel.executionResult.observe(viewLifecycleOwner, executionObserver)

        // Both buttons share one listener; any id other than btn_completed counts as cancelled.
        binding.buttonContainer.btnCanceled.setOnClickListener(cardClickListener)
        binding.buttonContainer.btnCompleted.setOnClickListener(cardClickListener)
        seriesDialogs = SeriesDialogs(childFragmentManager)

        // The buttons are hidden in history mode or when hideButtons is set; for example, two
        // passed series with hideButtons false still hide them, while no series and hideButtons
        // false keep them shown.
        if (args.series.isNotEmpty() || args.hideButtons) {
            binding.buttonContainer.container.visibility = View.GONE
        }
        // Pull-to-refresh goes through the same loadSeries path, so in history mode it republishes
        // the arguments rather than fetching.
        binding.swipeRefresh.setOnRefreshListener { loadSeries() }
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.corporate_color))
        loadSeries()
    }

    override fun navigateToExercise() {
        val exerciseToExercise =
            WorkoutDetailsToExerciseAction(
                args.exercise, args.executions, args.editable, args.finished
            )
        // Navigation happens only when the current destination can resolve this action id, so a
        // call made after the screen has moved elsewhere does nothing.
        navController.currentDestination?.getAction(exerciseToExercise.actionId)
            ?.let {
                navController.navigate(exerciseToExercise)
            }
    }

    /**
     * Binds the layout by hand: each required view is looked up in turn, and the first id whose
     * lookup returns null is named in the exception.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // The group argument is ignored; the layout is inflated with no parent and is not
        // attached.
        val root = layoutInflater.inflate(R.layout.fragment_workout_details, null, false)
        // The id of the first required view that could not be found is reported in the exception
        var missingId = R.id.button_container
        val viewButtonContainer = ViewBindingHelper.findChildViewById(R.id.button_container, root)
        if (viewButtonContainer != null) {
            // missingChildId tracks the button container's children; if btn_canceled and
            // btn_completed are found but iv_icon_button_cancel is not, the exception after this
            // branch names iv_icon_button_cancel.
            var missingChildId = R.id.btn_canceled
            val viewBtnCanceled = ViewBindingHelper.findChildViewById(R.id.btn_canceled, viewButtonContainer)
            if (viewBtnCanceled != null) {
                missingChildId = R.id.btn_completed
                val viewBtnCompleted = ViewBindingHelper.findChildViewById(R.id.btn_completed, viewButtonContainer)
                if (viewBtnCompleted != null) {
                    missingChildId = R.id.iv_icon_button_cancel
                    val viewIvIconButtonCancel =
                        ViewBindingHelper.findChildViewById(R.id.iv_icon_button_cancel, viewButtonContainer)
                    if (viewIvIconButtonCancel != null) {
                        missingChildId = R.id.iv_icon_button_completed
                        val viewIvIconButtonCompleted =
                            ViewBindingHelper.findChildViewById(R.id.iv_icon_button_completed, viewButtonContainer)
                        if (viewIvIconButtonCompleted != null) {
                            missingChildId = R.id.tv_text_button_icon_cancel
                            val viewTvTextButtonIconCancel =
                                ViewBindingHelper.findChildViewById(R.id.tv_text_button_icon_cancel, viewButtonContainer)
                            if (viewTvTextButtonIconCancel != null) {
                                missingChildId = R.id.tv_text_button_icon_completed
                                val viewTvTextButtonIconCompleted =
                                    ViewBindingHelper.findChildViewById(R.id.tv_text_button_icon_completed, viewButtonContainer)
                                if (viewTvTextButtonIconCompleted != null) {
                                    // Each cast throws ClassCastException if the found view is not
                                    // of the type the binding expects.
                                    val bindingButtonContainer = ButtonContainerBinding(
                                        viewButtonContainer as LinearLayout,
                                        viewBtnCanceled as CardView,
                                        viewBtnCompleted as CardView,
                                        viewIvIconButtonCancel as AppCompatImageView,
                                        viewIvIconButtonCompleted as AppCompatImageView,
                                        viewTvTextButtonIconCancel as TextView,
                                        viewTvTextButtonIconCompleted as TextView
                                    )
                                    // From here missingId tracks the root-level views; if
                                    // frame_loading and progressBar_loading exist but
                                    // recycler_workout_details does not, the exception below names
                                    // recycler_workout_details.
                                    missingId = R.id.frame_loading
                                    val viewFrameLoading =
                                        ViewBindingHelper.findChildViewById(R.id.frame_loading, root)
                                    if (viewFrameLoading != null) {
                                        missingId = R.id.progressBar_loading
                                        val viewProgressBarLoading =
                                            ViewBindingHelper.findChildViewById(R.id.progressBar_loading, root)
                                        if (viewProgressBarLoading != null) {
                                            missingId = R.id.recycler_workout_details
                                            val viewRecyclerWorkoutDetails =
                                                ViewBindingHelper.findChildViewById(R.id.recycler_workout_details, root)
                                            if (viewRecyclerWorkoutDetails != null) {
                                                missingId = R.id.swipe_refresh_exercise_details
                                                val viewSwipeRefreshExerciseDetails =
                                                    ViewBindingHelper.findChildViewById(R.id.swipe_refresh_exercise_details, root)
                                                if (viewSwipeRefreshExerciseDetails != null) {
                                                    binding = FragmentWorkoutDetailsBinding(
                                                        root as CoordinatorLayout,
                                                        bindingButtonContainer,
                                                        viewFrameLoading as FrameLayout,
                                                        viewProgressBarLoading as ProgressBar,
                                                        viewRecyclerWorkoutDetails as RecyclerView,
                                                        viewSwipeRefreshExerciseDetails as SwipeRefreshLayout
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when the button container and all its children
                                    // were found but a root-level view was not.
                                    throw NullPointerException(
                                        "Missing required view with ID: ${root.resources.getResourceName(missingId)}")
                                }
                            }
                        }
                    }
                }
            }
            // Reached when one of the button container's children is missing; the name comes from
            // missingChildId.
            throw NullPointerException("Missing required view with ID: ${viewButtonContainer.resources.getResourceName(missingChildId)}")
        }
        // Reached only when the button container itself is missing, so missingId still holds
        // R.id.button_container.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }
    override fun onDestroyView() {
        viewModel.serieResult.removeObserver(seriesObserver)
        viewModel.editSerieData.removeObserver(editResultObserver)
        viewModel.loading.removeObserver(loadingObserver)
        viewModel.state.removeObserver(stateObserver)
        viewModel.executionResult.removeObserver(executionObserver)
        // Destroying this view stops the host session's timer.
        hostActivity?.sessionView?.let { it.binding.timerView.stop() }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing only deactivates the timer controls, and this class never sets them active
        // again.
        hostActivity?.sessionView?.let { it.binding.timerView.controls.setActive(false) }

    }

    /**
     * Sends the edited serie to the view model under either the exercise's ids or, in history
     * mode, the first passed series' ids.
     */
    override fun updateSerie(editSerie: EditSerie) {
        // With no passed series, idWorkoutHeader and idExerciseDetail of the exercise are used.
        // With series [A, B], A's idWorkoutHeader and idDetail are used and B's never are; each
        // write callback repeats this choice.
        if (args.series.isEmpty()){
            viewModel.launchUpdateSerie(
                args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail, editSerie
            )
        }else{
            viewModel.launchUpdateSerie(
                args.series[DEFAULT_INDEX].idWorkoutHeader, args.series[DEFAULT_INDEX].idDetail, editSerie
            )
        }
    }

    /**
     * Saves the observation under the same id choice as updateSerie, then asks the host to
     * complete the pending workout.
     */
    override fun updateObservation(observation: String) {
        if (args.series.isEmpty()){
            viewModel.launchUpdateObservation(
                observation, args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail
            )
        }else{
            viewModel.launchUpdateObservation(
                observation, args.series[DEFAULT_INDEX].idWorkoutHeader, args.series[DEFAULT_INDEX].idDetail
            )
        }
        hostActivity?.completePendingWorkout?.let { completePendingWorkoutUC ->
            Handler(Looper.getMainLooper()).post {
                completePendingWorkoutUC()
            }
        }
    }

    /**
     * Tells the user the serie cannot be edited, through an info dialog with the permission
     * message and an OK label.
     */
    override fun showNotEditableDialog() {
        val dialog = InfoDialogFragment()
        dialog.dialogData = InfoDialogData(getString(R.string.txt_not_edit_serie_permission), getString(R.string.txt_ok))
        dialog.show(this.childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    override fun onBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Saves a new serie under the chosen ids; in history mode the passed serie is changed in
     * place, with datePerformed set to the first passed series' dateCompleted.
     */
    override fun saveSerie(serie: EditSerie) {
        if (args.series.isEmpty()){
            viewModel.launchSaveSerie(
                args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail, serie
            )
        }else{
            val data = args.series[DEFAULT_INDEX]
            serie.datePerformed = data.dateCompleted
            viewModel.launchSaveSerie(
                data.idWorkoutHeader, data.idDetail, serie
            )
        }
    }

    /**
     * Fetches the series through the view model; in history mode it instead builds EditSerieData
     * from the arguments and publishes it straight to editSerieData, where editResultObserver
     * turns it into a new adapter.
     */
    fun loadSeries() {
        val idWorkoutHeader = args.exercise.idWorkoutHeader
        val idExerciseDetail = args.exercise.idExerciseDetail
        val series = args.series
        if (series.isEmpty()) {
            viewModel.launchLoadSeries(idWorkoutHeader, idExerciseDetail)
        } else {
            // Series passed as arguments are shown as they are instead of being fetched
            viewModel.fromHistory = true
            val list = ArrayList<EditSerie>()
            // Each passed session is copied field by field into an EditSerie, while the
            // observation is taken from the first session only.
            for (session in series) {
                list.add(
                    EditSerie(
                        session.dateCompleted, session.distance, session.duration,
                        session.id, session.idDetail, session.load, session.weight,
                        session.numberRepetition, session.numberSeries, session.pulse, session.rest,
                        session.rhythm
                    )
                )
            }
            // Any exception while building or publishing the data is printed and swallowed, and
            // the current list stays unchanged.
            try {
                val observation = series[DEFAULT_INDEX].observation
                val serieList = EditSerieList()
                serieList.addAll(list)
                val data = EditSerieData(observation, serieList)
                viewModel.editSerieData.value = data
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Asks the view model to remove the serie at this position, under the same id choice as the
     * other writes.
     */
    override fun removeSerie(position: Int) {
        // seriesDialogs is reset before the removal request. It is null until onViewCreated,
        // and then this step is skipped.
        seriesDialogs?.reset()
        if (args.series.isEmpty()){
            viewModel.launchRemoveSerie(
                position, args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail
            )
        }else{
            viewModel.launchRemoveSerie(
                position, args.series[DEFAULT_INDEX].idWorkoutHeader, args.series[DEFAULT_INDEX].idDetail
            )
        }
    }

    /**
     * Asks for confirmation in a warning dialog with yes and no buttons before deleting the serie.
     */
    override fun confirmDeleteSerie(serie: EditSerie) {
        val data = ResultData()
        data.title = getString(R.string.txt_warning)
        data.subtitle = getString(R.string.txt_going_to_delete_series)
        data.type = TypeResultScreen.DOUBLE_BUTTON_TEXT
        data.text1 = getString(R.string.txt_would_like_to_continue)
        data.textButton1 = getString(R.string.btn_txt_yes)
        data.textButton2 = getString(R.string.btn_txt_no)
        data.level = LevelResultScreen.WARNING
        // Only the first (yes) button gets a listener here, so the deletion runs only from it.
        data.listener1 = object : ResultDialogFragment.OnButtonClickListener {
            override fun onClick() {
                if (args.series.isEmpty()){
                    viewModel.launchDeleteSerie(
                        args.exercise.idWorkoutHeader, args.exercise.idExerciseDetail, serie
                    )
                }else{
                    viewModel.launchDeleteSerie(
                        args.series[DEFAULT_INDEX].idWorkoutHeader, args.series[DEFAULT_INDEX].idDetail, serie
                    )
                }
            }
        }
        val dialog = ResultDialogFragment()
        dialog.resultData = data
        dialog.show(this.childFragmentManager, "Dialog_remove_serie")
    }
}
