/*
 * Shows the details of one exercise, taken from the navigation arguments, in a list that fades in,
 * and manages the video player that the list adapter hands back. onViewCreated sets up the
 * recycler, then registers observers on the session view model, connects the back button, and
 * builds the adapter. The fragment is passed to the adapter both as dialog host and as callback
 * receiver, so the adapter can call showNotEditableDialog and onBackClicked. The player holder
 * reported by the adapter is hidden on pause and released when the view is destroyed, after the
 * observers are removed.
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
import com.zalnerix.common.entities.api.training.series.EditSerie
import ho.ExerciseDetailsCallbacks
import io.ExerciseDetailsAdapter
import io.ExerciseDetailsHolder
import jo.SelfTrainingExerciseDetailsArgs
import kj.FragmentSelfTrainingContentBinding
import viewmodel.SelfTrainingSessionListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfTrainingExerciseDetailsFragment : Fragment(), ExerciseDetailsCallbacks {

    /**
     * Provided by Koin; supplies the loading and error live data and the settings repository that
     * gives the adapter its regional configuration.
     */
    private val sessionVM: SelfTrainingSessionListViewModel by viewModel()
    /**
     * Null until onPlayerAttached fires, so the safe-call chains in onPause and onDestroyView do
     * nothing before a player exists.
     */
    private var detailsHolder: ExerciseDetailsHolder? = null
    private val exerciseDetailsArgs: SelfTrainingExerciseDetailsArgs by navArgs()

    private lateinit var binding: FragmentSelfTrainingContentBinding
    private lateinit var navController: NavController

    /**
     * Called by the adapter through ExerciseDetailsCallbacks; the tag identifies the dialog inside
     * the child fragment manager.
     */
    override fun showNotEditableDialog() {
        val content = InfoDialogData(
            getString(R.string.txt_cannot_edit_unassigned),
            getString(R.string.txt_ok)
        )
        val dialog = InfoDialogFragment()
        dialog.dialogData = content
        dialog.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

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
        // Must be assigned before setupListeners, because the button's click handler reads this
        // lateinit field.
        navController = view.findNavController()
        binding.recyclerSelfTrainingContent.setHasFixedSize(true)
        binding.recyclerSelfTrainingContent.layoutManager = LinearLayoutManager(requireContext())
        // The observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        setupObservers()
        setupListeners()
        loadExerciseDetails()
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

    private fun setupObservers() {
        sessionVM.isLoading.observe(viewLifecycleOwner, onIsLoadingSessionObserver)
        sessionVM.error.observe(viewLifecycleOwner, onErrorSessionObserver)
    }

    private fun setupListeners() {
        binding.button.setOnClickListener {
            navController.navigateUp()
        }
    }


    private fun loadExerciseDetails() {
        // The details already arrive in the navigation arguments, so the progress indicator is
        // hidden straight away and nothing waits for a load.
        binding.progressContainer.isVisible = false
        // Runs on the main dispatcher because setting the adapter touches views.
        CoroutineScope(Dispatchers.Main).launch {
            val exerciseDetailsState = exerciseDetailsArgs.details
            // The adapter reports its attached player through this callback; until then
            // detailsHolder stays null and the player calls below are skipped.
            binding.recyclerSelfTrainingContent.adapter = ExerciseDetailsAdapter(
                dialogFragment = this@SelfTrainingExerciseDetailsFragment,
                exerciseDetailsState = exerciseDetailsState,
                callback = this@SelfTrainingExerciseDetailsFragment,
                onPlayerAttached = { holder, _ ->
                    detailsHolder = holder

                },
                regionalConfig = sessionVM.settingsRepository.getRegionalConfigurationDataSettings()
            )
        }
    }

    override fun onSerieEdited(editSerie: EditSerie) {

    }

    private val onErrorSessionObserver = Observer<Any?> {
    }

    private val onIsLoadingSessionObserver = Observer<Boolean?> {
    }

    /**
     * Hides only the player controls on pause; the player itself is released later in
     * onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        detailsHolder?.content?.player?.controller?.controls?.setVisible(false)
    }

    override fun onDestroyView() {
        sessionVM.error.removeObserver(onErrorSessionObserver)
        sessionVM.isLoading.removeObserver(onIsLoadingSessionObserver)
        // The player controller is released before super.onDestroyView, while the holder from the
        // current view is still referenced.
        detailsHolder?.content?.player?.controller?.release()
        super.onDestroyView()
    }

    /**
     * Hands back handling to the host activity; the in-layout button uses navigateUp instead.
     */
    override fun onBackClicked() {
        activity?.onBackPressed()
    }

}
