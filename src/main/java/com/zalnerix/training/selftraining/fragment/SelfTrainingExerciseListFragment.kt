/*
 * Lists the exercises of a self-training session passed in the navigation arguments, and opens the
 * details screen for the exercise the user picks. initList packs the session and its image URLs
 * into SessionParams. It passes these, together with the exercise list and the regional
 * configuration, to ExerciseAdapter, with this fragment as the listener. When the adapter reports
 * a selection, onExerciseSelected wraps the session id, the session and the exercise into a
 * details action and navigates with it. This only happens when the current destination defines
 * that action. The screen reuses the same content binding as the details fragment, including its
 * back button and progress container.
 */
package com.zalnerix.training.selftraining.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.training.SelfTrainingExerciseDetailsInfo
import ho.ExerciseListCallbacks
import io.ExerciseAdapter
import jo.SelfTrainingExerciseDetailsAction
import jo.SelfTrainingExerciseListArgs
import kj.FragmentSelfTrainingContentBinding
import viewmodel.SelfTrainingSessionListViewModel
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import so.SessionParams

class SelfTrainingExerciseListFragment : Fragment(), ExerciseListCallbacks {

    /**
     * Assigned in onCreateView and used by every setup method, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentSelfTrainingContentBinding

    private val viewModel: SelfTrainingSessionListViewModel by viewModel()
    /**
     * The details carry the session, its image URLs, its id and the exercise list that feeds the
     * adapter.
     */
    private val sessionArgs: SelfTrainingExerciseListArgs by navArgs()
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelfTrainingContentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        navController = view.findNavController()
        initList()
        initObservers()
        initBackButton()
    }

    private fun initBackButton() {
        binding.button.setOnClickListener {
            navController.navigateUp()
        }
    }

    private fun initList() {
        val detailsFromArguments = sessionArgs.details
        val session = detailsFromArguments.session
        val urlImage = detailsFromArguments.urlImage
        val urlImageBackgound = detailsFromArguments.urlImageBackground

        // Bundles the session and its foreground and background image URLs into the parameters the
        // adapter needs.
        val sessionParams = SessionParams(session, "", urlImage, urlImageBackgound)
        binding.recyclerSelfTrainingContent.setHasFixedSize(true)
        binding.recyclerSelfTrainingContent.layoutManager = LinearLayoutManager(context)
        binding.recyclerSelfTrainingContent.adapter = ExerciseAdapter(
            sessionParams = sessionParams,
            dataExercises = sessionArgs.details.listExercise,
            listener = this,
            regionalConfigurationDataSettings = viewModel.settingsRepository.getRegionalConfigurationDataSettings()
        )
        // The exercise list comes straight from the arguments, so there is nothing to wait for and
        // the progress container is hidden before the fade-in.
        binding.progressContainer.isVisible = false
        binding.recyclerSelfTrainingContent.apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_fade_in
                )
            )
            isVisible = true
        }
    }

    private fun initObservers() {
        // The observers are tied to viewLifecycleOwner and are also removed explicitly in
        // onDestroyView.
        viewModel.isLoading.observe(viewLifecycleOwner, onIsLoadingSessionObserver)
        viewModel.error.observe(viewLifecycleOwner, onErrorSessionObserver)
    }

    private val onIsLoadingSessionObserver = Observer<Boolean?> {
    }

    private val onErrorSessionObserver = Observer<Any?> {
    }

    /**
     * Delegates to the host activity's back handling; the layout's button uses navigateUp.
     */
    override fun onBackClicked() {
        activity?.onBackPressed()
    }

    /**
     * The session id and session come from this screen's arguments, so the details screen gets
     * both the exercise and the session it belongs to.
     */
    override fun onExerciseSelected(exercise: Exercise) {
        val seletedExercise = SelfTrainingExerciseDetailsInfo(
            sessionArgs.details.id,
            sessionArgs.details.session,
            exercise
        )
        val action =
            SelfTrainingExerciseDetailsAction(
                seletedExercise
            )
        // Navigation is skipped when the current destination lacks the action, for example when a
        // previous selection has already moved away from this list; the call would otherwise fail.
        if (navController.currentDestination?.getAction(R.id.action_to_self_training_list_exercise_details) != null) navController.navigate(action)
    }

    /**
     * Uses a different message string than the details fragment's version of this dialog, but the
     * same tag.
     */
    override fun showNotEditableDialog() {
        val content = InfoDialogData(
            getString(R.string.txt_not_edit_serie_unnasigned),
            getString(R.string.txt_ok)
        )
        val dialog = InfoDialogFragment()
        dialog.dialogData = content
        dialog.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    /**
     * Removes the observers before the view is torn down, matching the registration in
     * initObservers.
     */
    override fun onDestroyView() {
        viewModel.error.removeObserver(onErrorSessionObserver)
        viewModel.isLoading.removeObserver(onIsLoadingSessionObserver)
        super.onDestroyView()
    }
}
