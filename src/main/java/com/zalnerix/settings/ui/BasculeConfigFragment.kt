/*
 * Lets the user view and edit a stored bascule profile (gender, activity level and height) and
 * save it through BasculeConfigViewModel. onCreateView inflates the binding, and onViewCreated
 * uses it to subscribe to two LiveData streams and show either the metric or the imperial height
 * layout. It then loads the repository's config into basculeConfig, which triggers bindConfig.
 * Spinner picks update both the local indices and the config object and re-check whether saving is
 * allowed. The save button calls saveData, and its State results come back through dataSet to
 * saveResultObserver, which shows a toast and leaves the screen on success.
 */
package com.zalnerix.settings.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import config.AppConstants
import databinding.FragmentBasculeConfigBinding
import dialogs.DialogObligation
import dialogs.ObligationDialogFragment
import navargs.BasculeConfigFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.formatDecimals
import utils.toImperialHeight
import viewmodels.BasculeConfigViewModel

class BasculeConfigFragment : Fragment() {

    private lateinit var binding: FragmentBasculeConfigBinding
    private val viewModel: BasculeConfigViewModel by viewModel()
    /**
     * -1 means nothing is chosen yet; updateSaveButtonState treats any value outside 0..1 as
     * unselected, so save stays disabled until bindConfig or a spinner pick sets a valid index.
     */
    private var genderIndex = -1
    /**
     * Same sentinel as genderIndex, but the valid range checked later is 0..3.
     */
    private var activityLevelIndex = -1
    private val args: BasculeConfigFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.basculeConfig.observe(viewLifecycleOwner, stateObserver)
        viewModel.dataSet.observe(viewLifecycleOwner, saveResultObserver)

        // Only visibility depends on the unit setting; bindConfig fills the metric field and the
        // feet and inches fields either way.
        val isImperial = viewModel.isImperialUnit
        val layoutInput = binding.etSettingsBasculeHeightLayoutInternacional
        val layoutImperial = binding.lyImperialHeight
        if (isImperial){
            layoutImperial.visibility = View.VISIBLE
            layoutInput.visibility = View.GONE
        }else{
            layoutInput.visibility = View.VISIBLE
            layoutImperial.visibility = View.GONE
        }

        binding.btnSettingsBasculeSaveDataAccess.setOnClickListener {
            viewModel.saveData()
        }

        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Assigning the value makes basculeConfig emit, so stateObserver runs bindConfig with the
        // repository's profile.
        viewModel.basculeConfig.value = viewModel.repository.getBasculeConfig()
    }

    private fun updateSaveButtonState() {
        // Both indices must be in range, so gender 2 or activity level 4 leaves the button
        // disabled.
        val isGenderSelected = genderIndex in 0..1
        val isActivityLevelSelected = activityLevelIndex in 0..3
        binding.btnSettingsBasculeSaveDataAccess.isEnabled =
            isGenderSelected && isActivityLevelSelected
    }

    private fun showHeightDialog() {
        val title = getString(R.string.txt_bascule_height_title)
        val isInch = viewModel.isImperialUnit
        // The converted limits are formatted to two decimals, and any comma is turned into a point
        // so the split works in any locale. The part before the point and the digits after it are
        // passed as separate integers, the same split bindConfig uses for the feet and inches
        // fields; for example, "5.07" gives 5 and 7.
        val message = if (isInch) {
            val minimum =
                formatDecimals(toImperialHeight(AppConstants.minimumHeight), 2).replace(",", ".")

            val maximum =
                formatDecimals(toImperialHeight(AppConstants.maximumHeight), 2).replace(",", ".")

            getString(
                R.string.txt_bascule_height_message_imperial,
                minimum.split(".")[0].toInt(),
                minimum.split(".")[1].toInt(),
                maximum.split(".")[0].toInt(),
                maximum.split(".")[1].toInt()
            )
        } else {
            // Metric limits are passed unchanged as format arguments.
            getString(
                R.string.txt_bascule_height_message,
                AppConstants.minimumHeight,
                AppConstants.maximumHeight
            )
        }
        val acceptText = getString(R.string.btn_txt_accept)
        val heightObligationDialog = DialogObligation(title, message, acceptText)
        // The dialog is shown on childFragmentManager, so its lifetime is tied to this fragment.
        ObligationDialogFragment().apply { this.dialogObligation = heightObligationDialog }
            .show(childFragmentManager, "HEIGHT_DIALOG_OBLIGATION")
    }
    /**
     * Runs on every basculeConfig emission: shows the profile and writes the choices into it, so
     * saveData sends them. Each setter replaces the previous listener, so repeated runs do not
     * stack handlers.
     */
    private val bindConfig: (BasculeConfig) -> Unit =
        { config ->
            genderIndex = config.gender
            activityLevelIndex = config.activityLevel
            resources.getStringArray(R.array.bascule_genders).getOrNull(genderIndex)
                ?.let { binding.spinnerGender.setText(it, false) }
            resources.getStringArray(R.array.bascule_activity_levels).getOrNull(activityLevelIndex)
                ?.let { binding.spinnerActivityLevel.setText(it, false) }
            binding.etSettingsBasculeHeightInternacionalInformation.setText(config.height.toString())
            val feetAndInches = formatDecimals(toImperialHeight(config.height), 2).replace(",", ".").split(".")
            binding.etSettingsBasculeHeightFeetInformation.setText(feetAndInches[0])
            binding.etSettingsBasculeHeightInchesInformation.setText(feetAndInches[1].toInt().toString())
            // Listen item selections
            binding.spinnerGender.setOnItemClickListener { _, _, position, _ ->
                genderIndex = position
                config.gender = position
                // Re-checks both indices after every pick, so the button turns on once the second
                // valid choice is made.
                updateSaveButtonState()
            }
            binding.spinnerActivityLevel.setOnItemClickListener { _, _, position, _ ->
                activityLevelIndex = position
                config.activityLevel = position
                updateSaveButtonState()
            }

            // Height
            binding.etSettingsBasculeHeightInternacionalInformation.setOnClickListener {
                // Each of the three height fields opens the same limits dialog when clicked.
                showHeightDialog()
            }
            binding.etSettingsBasculeHeightFeetInformation.setOnClickListener {
                showHeightDialog()
            }
            binding.etSettingsBasculeHeightInchesInformation.setOnClickListener {
                showHeightDialog()
            }

            updateSaveButtonState()
        }

    /**
     * This instance is held in a field so that onDestroyView can remove exactly the observer that
     * was registered.
     */
    private val stateObserver = Observer<BasculeConfig> { basculeConfig ->
        bindConfig(basculeConfig)
    }

    /**
     * The loading frame is visible only while the state is State.Loading and hidden for every
     * other state.
     */
    private val saveResultObserver = Observer<State<Unit>> { state ->
        binding.frameLoading.isVisible = state == State.Loading

        when (state) {
            is State.Failure -> {
                // Status 400 gets its own message; every other failure code shows the generic
                // server error.
                val message = if (state.statusCode == 400) {
                    getString(R.string.txt_bascule_text_error400)
                } else {
                    getString(R.string.txt_error_server)
                }

                Toast
                    .makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            is State.Success -> {
                Toast
                    .makeText(
                        context,
                        getString(R.string.txt_information_successfully_updated),
                        Toast.LENGTH_SHORT,
                    ).show()
                // On success, the background is cleared before the screen is popped.
                binding.root.setBackgroundColor(Color.TRANSPARENT)
                findNavController().popBackStack()
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Every binding access in onViewCreated and in the observers relies on this assignment;
        // because binding is lateinit, touching it earlier would throw.
        binding = FragmentBasculeConfigBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        with(viewModel) {
            // Removes the same observer instances that were registered with viewLifecycleOwner,
            // before the view is torn down by super.
            basculeConfig.removeObserver(stateObserver)
            dataSet.removeObserver(saveResultObserver)
        }
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
