/*
 * Records one weighing by hand: date, weight, an optional height, and optional IMC, fat and muscle
 * values. The inputs are checked against HealthLimits and passed to WeightViewModel. onCreateView
 * inflates the layout and builds the binding from the child views it finds, and onViewCreated then
 * fills in hints, prefills the date and stored height, and wires the date picker and the save
 * button. viewModel.config and isImperialUnits choose the date pattern, the time zone, which
 * height inputs are visible, and how limits are worded. After a save, any emission of
 * stateLiveData hides the loading frame and pops the screen off the back stack.
 */
package com.zalnerix.health.ui.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import databinding.FragmentManualRegisterWeightBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import limits.HealthLimits
import listeners.FragmentCallback
import listeners.HealthTextWatcher
import numbers.decimal
import numbers.formatNumber
import numbers.formatRange
import numbers.heightFromCentimeters
import numbers.heightFromFeetAndInches
import numbers.kilograms
import numbers.roundTo
import numbers.toFeetAndInches
import numbers.toPounds
import org.koin.androidx.viewmodel.ext.android.viewModel
import a7.ViewBindingHelper
import viewmodel.WeightViewModel
import views.textLength

/**
 * binding and navController are lateinit: binding is assigned in onCreateView and navController in
 * onViewCreated, so any method that uses them, including the observer below, must run only after
 * those callbacks.
 */
internal class ManualRegisterWeightFragment : Fragment() {

    val viewModel by viewModel<WeightViewModel>()
    lateinit var navController: NavController
    lateinit var binding: FragmentManualRegisterWeightBinding

    /**
     * Any emission counts as completion, whatever its value: it hides the loading overlay that
     * validateAndSave showed and leaves the screen.
     */
    private val weightObserver = Observer<Any?> {
        binding.frameLoading.visibility = View.GONE
        navController.popBackStack()
    }
    private val clickListeners = FragmentCallback(this)

    /**
     * The order matters: navController is found first, and stateLiveData is observed last, after
     * the fields and listeners are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            navController.popBackStack()
        }
        // The trailing asterisk marks a required field. Date and weight get one, and
        // tvHealthRequiredFields explains the mark.
        binding.etHealthDateLayout.hint =
            "%s %s".format(getString(R.string.txt_register_date), "*")
        with(binding) {
            // Imperial units use two inputs (feet and inches) inside lyImperialHeight, while
            // metric uses the single centimetre field. Only the matching group is visible.
            if (viewModel.isImperialUnits()) {
                etHealthHeightLayoutInternacional.visibility = View.GONE
                lyImperialHeight.visibility = View.VISIBLE
            } else {
                etHealthHeightLayoutInternacional.visibility = View.VISIBLE
                etHealthHeightLayoutInternacional.hint =
                    getString(
                        R.string.txt_height_unit_label,
                        viewModel.config.formats.centimetersText
                    )
                lyImperialHeight.visibility = View.GONE
            }

            etHealthWeightLayout.hint =
                "%s %s".format(
                    getString(R.string.txt_weight_unit_label, viewModel.config.formats.kilogramsText),
                    "*"
                )
            etHealthMuscleMassLayout.hint = getString(
                R.string.txt_muscle_mass_label_percentage,
                viewModel.config.formats.kilogramsText
            )
            tvHealthRequiredFields.text = "%s %s".format("*", getString(R.string.txt_required_fields))
            // The date is prefilled with today's date in the configured pattern and time zone, so
            // validateAndSave compares against the same notion of "today".
            val dateFormat = viewModel.config.formats.date
            val timeZone = viewModel.config.timeZones.timeZoneByIana
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
                this.timeZone = timeZone
            }
            etHealthDateInformation.setText(sdf.format(Calendar.getInstance().time))
            etHealthDateInformation.setOnClickListener {
                // A fresh Calendar is made on each click, so the dialog always opens on the
                // current date rather than on the date already in the field.
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    requireContext(),
                    { _, year, month, dayOfMonth ->
                        calendar.set(year, month, dayOfMonth)
                        binding.etHealthDateInformation.setText(
                            SimpleDateFormat(viewModel.config.formats.date, Locale.getDefault())
                                .format(calendar.time)
                        )
                        // Picking a date fills the date field, so the save button's enabled state
                        // is recomputed here.
                        updateSaveButtonState()
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            // The watcher is given the fragment itself, so it can call back into methods such as
            // updateSaveButtonState.
            etHealthWeightInformation.addTextChangedListener(
                HealthTextWatcher(this@ManualRegisterWeightFragment)
            )
        }
        // A stored height above DEFAULT_STATE (zero) means one is already known, and it is used to
        // prefill the height inputs. Otherwise they stay empty.
        if (viewModel.config.heightInfo.height > DEFAULT_STATE) {
            if (viewModel.isImperialUnits()) {
                val numberFormatted =
                    viewModel.config.heightInfo.height.toFeetAndInches().roundTo(2).formatNumber()
                // The formatted number may use either "." or "," as its separator, depending on
                // formatting. The part before the separator becomes feet and the part after
                // becomes inches. For example, "5.11" gives feet 5 and inches 11, and "5.05" gives
                // inches 5, because toInt drops the leading zero.
                val separate = when {
                    numberFormatted.contains(".") -> "."
                    numberFormatted.contains(",") -> ","
                    else -> ""
                }
                // If neither separator is present, neither imperial field is filled.
                if (separate.isNotEmpty()) {
                    val feet = numberFormatted.split(separate)[0].toInt().toString()
                    binding.etHealthHeightFeetInformation.setText(feet)
                    val inches =
                        numberFormatted.split(separate)[1].toInt().toString()
                    binding.etHealthHeightInchesInformation.setText(inches)
                }
            } else {
                binding.etHeightInternacionalInformation.setText(viewModel.config.heightInfo.height.roundTo(2).formatNumber())
            }
        }

        binding.btnHealthSaveWeighing.setOnClickListener { validateAndSave() }
        viewModel.stateLiveData.observe(viewLifecycleOwner, weightObserver)
    }

    /**
     * Enables saving only when both required fields, date and weight, have text. Their contents
     * are not checked here; validateAndSave does that.
     */
    fun updateSaveButtonState() {
        val isDateFull = binding.etHealthDateInformation.text.toString().isNotEmpty()
        val isWeightFull = binding.etHealthWeightInformation.text.toString().isNotEmpty()
        binding.btnHealthSaveWeighing.isEnabled = isDateFull && isWeightFull
    }

    /**
     * Every check runs and sets or clears its own field's error before the results are combined.
     * This way the user sees all problems at once instead of only the first.
     */
    fun validateAndSave() {
        val isValidDate = binding.etHealthDateInformation.text.toString().run {
            val dateFormat = viewModel.config.formats.date
            // Today is taken in the configured time zone, as the prefilled date is.
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
                timeZone = viewModel.config.timeZones.timeZoneByIana
            }
            try {
                val serverDate = sdf.parse(this)
                // Formatting today and parsing it back with the same pattern drops the time of
                // day. Both values then sit at the start of their day in the configured zone, so a
                // date equal to today passes the check.
                val currentDate =
                    sdf.parse(sdf.format(Calendar.getInstance().time))
                serverDate.time <= currentDate.time
            } catch (exception: Exception) {
                // a date that cannot be parsed is not flagged as a future date
                true
            }
        }
        binding.etHealthDateLayout.error =
            if (isValidDate) null
            else getString(R.string.txt_date_registry_error)

        // Weight is required. Its value is converted through kilograms() with the unit flag before
        // the range check, so the limits are always in kilograms.
        val isValidWeight =
            binding.etHealthWeightInformation.kilograms(viewModel.isImperialUnits()) in HealthLimits.weight
        if (isValidWeight) {
            binding.etHealthWeightLayout.error = null
        } else {
            // In imperial units the limits are converted to pounds. The lower bound is raised by
            // 0.01 and rounded to 2 places, and the upper bound is rounded to 1 place, before they
            // are shown in the message.
            binding.etHealthWeightLayout.error = if (viewModel.isImperialUnits()) {
                val weightLimits = HealthLimits.weight
                getString(
                    R.string.txt_incorrect_value,
                    (weightLimits.start.toPounds() + 0.01).roundTo(2)
                        .formatNumber(),
                    (weightLimits.endInclusive.toPounds()).roundTo(1)
                        .formatNumber()
                )
            } else {
                getString(
                    R.string.txt_incorrect_value,
                    HealthLimits.weight.start.formatRange().formatNumber(),
                    HealthLimits.weight.endInclusive.formatRange().formatNumber()
                )
            }
        }
        // Height is optional. In imperial units it counts as empty only when both feet and inches
        // are blank, so filling just one of them still triggers the range check.
        val isHeightEmpty =
            if (viewModel.isImperialUnits())
                binding.etHealthHeightFeetInformation.textLength() == 0
                    && binding.etHealthHeightInchesInformation.textLength() == 0
            else binding.etHeightInternacionalInformation.textLength() == 0
        val isValidHeight =
            if (isHeightEmpty)
                true
            else {
                if (viewModel.isImperialUnits()) {
                    HealthLimits.height.contains(
                        heightFromFeetAndInches(
                            binding.etHealthHeightFeetInformation,
                            binding.etHealthHeightInchesInformation
                        )
                    )
                } else {
                    HealthLimits.height.contains(heightFromCentimeters(binding.etHeightInternacionalInformation))
                }
            }
        // A valid or empty height clears the errors on all three height layouts, so no error left
        // over from an earlier attempt or the other unit stays visible.
        if (isValidHeight) {
            binding.etHealthHeightLayoutFeet.error = null
            binding.etHealthHeightLayoutInches.error = null
            binding.etHealthHeightLayoutInternacional.error = null
        } else {
            if (viewModel.isImperialUnits()) {
                // The imperial height error is shown only under the inches field and gives no
                // numeric range.
                binding.etHealthHeightLayoutInches.error =
                    getString(R.string.txt_are_you_sure_height)
            } else {
                val heightLimits = HealthLimits.height
                binding.etHealthHeightLayoutInternacional.error =
                    getString(
                        R.string.txt_incorrect_value,
                        heightLimits.first.toString(),
                        heightLimits.last.toString()
                    )
            }
        }

        // IMC, fat and muscle are optional in the same way: an empty field passes, and a filled
        // one must fall inside its HealthLimits range.
        val isValidImc =
            if (binding.etHealthImcInformation.textLength() == 0) true
            else binding.etHealthImcInformation.decimal() in HealthLimits.imc
        binding.etHealthImcLayout.error =
            if (isValidImc) null
            else {
                val imcLimits = HealthLimits.imc
                getString(
                    R.string.txt_incorrect_value,
                    imcLimits.start.formatRange().formatNumber(),
                    imcLimits.endInclusive.formatRange().formatNumber()
                )
            }

        val isValidFat =
            if (binding.etHealthPercentageGreaseInformation.textLength() == 0) true
            else binding.etHealthPercentageGreaseInformation.decimal() in HealthLimits.fat
        binding.etHealthPercentegaGreaseLayout.error =
            if (isValidFat) null else {
                val fatLimits = HealthLimits.fat
                getString(
                    R.string.txt_incorrect_value,
                    fatLimits.start.formatRange().formatNumber(),
                    fatLimits.endInclusive.formatRange().formatNumber()
                )
            }

        // Muscle mass is converted through kilograms() like weight, so its imperial error message
        // uses the same pound conversion and rounding as the weight message.
        val isValidMuscle =
            if (binding.etHealthMuscleMassInformation.textLength() == 0) true
            else binding.etHealthMuscleMassInformation.kilograms(
                viewModel.isImperialUnits()
            ) in HealthLimits.muscle
        binding.etHealthMuscleMassLayout.error =
            if (isValidMuscle) null else {
                val muscleLimits = HealthLimits.muscle
                if (viewModel.isImperialUnits()) getString(
                    R.string.txt_incorrect_value,
                    (muscleLimits.start.toPounds() + 0.01).roundTo(2)
                        .formatNumber(),
                    (muscleLimits.endInclusive.toPounds()).roundTo(1)
                        .formatNumber()
                ) else getString(
                    R.string.txt_incorrect_value,
                    muscleLimits.start.formatRange().formatNumber(),
                    muscleLimits.endInclusive.formatRange().formatNumber()
                )
            }

        // The save runs only if all six checks hold. Otherwise the errors set above stay on screen
        // and nothing is sent.
        val allValid =
            isValidDate && isValidWeight && isValidHeight && isValidImc && isValidFat && isValidMuscle

        // save changes
        if (allValid) {
            // The loading overlay stays visible until stateLiveData emits and weightObserver hides
            // it.
            binding.frameLoading.visibility = View.VISIBLE
            // Values are sent in metric terms: weight and muscle through kilograms(), and height
            // through whichever helper matches the visible inputs.
            viewModel.saveWeighingRoutine(
                binding.etHealthWeightInformation.kilograms(viewModel.isImperialUnits()),
                binding.etHealthImcInformation.decimal(),
                binding.etHealthPercentageGreaseInformation.decimal(),
                binding.etHealthMuscleMassInformation.kilograms(viewModel.isImperialUnits()),
                if (viewModel.isImperialUnits())
                    heightFromFeetAndInches(
                        binding.etHealthHeightFeetInformation,
                        binding.etHealthHeightInchesInformation
                    )
                else
                    heightFromCentimeters(binding.etHeightInternacionalInformation),
                SimpleDateFormat(viewModel.config.formats.date).let { format ->
                    val serverDate = format.parse(binding.etHealthDateInformation.text.toString())
                    // The date typed in the configured pattern is parsed and re-written as
                    // year-month-day before it is sent.
                    SimpleDateFormat("yyyy-MM-dd").format(serverDate)
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent. The fragment's container attaches the returned
        // root.
        val view = layoutInflater.inflate(R.layout.fragment_manual_register_weight, null, false)

        // Fails on the first missing child view, naming its resource id
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindingHelper.findChildViewById(id, view) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val btnHealthSaveWeighing = requireChild<Button>(R.id.btn_health_save_weighing)
        val etHealthDateInformation =
            requireChild<TextInputEditText>(R.id.et_health_date_information)
        val etHealthDateLayout = requireChild<TextInputLayout>(R.id.et_health_date_layout)
        val etHealthHeightFeetInformation =
            requireChild<TextInputEditText>(R.id.et_health_height_feet_information)
        val etHealthHeightInchesInformation =
            requireChild<TextInputEditText>(R.id.et_health_height_inches_information)
        val etHealthHeightLayoutFeet =
            requireChild<TextInputLayout>(R.id.et_health_height_layout_feet)
        val etHealthHeightLayoutInches =
            requireChild<TextInputLayout>(R.id.et_health_height_layout_inches)
        val etHealthHeightLayoutInternacional =
            requireChild<TextInputLayout>(R.id.et_health_height_layout_internacional)
        val etHealthImcInformation =
            requireChild<TextInputEditText>(R.id.et_health_imc_information)
        val etHealthImcLayout = requireChild<TextInputLayout>(R.id.et_health_imc_layout)
        val etHealthMuscleMassInformation =
            requireChild<TextInputEditText>(R.id.et_health_muscle_mass_information)
        val etHealthMuscleMassLayout =
            requireChild<TextInputLayout>(R.id.et_health_muscle_mass_layout)
        val etHealthPercentageGreaseInformation =
            requireChild<TextInputEditText>(R.id.et_health_percentage_grease_information)
        val etHealthPercentegaGreaseLayout =
            requireChild<TextInputLayout>(R.id.et_health_percentega_grease_layout)
        val etHealthWeightInformation =
            requireChild<TextInputEditText>(R.id.et_health_weight_information)
        val etHealthWeightLayout = requireChild<TextInputLayout>(R.id.et_health_weight_layout)
        val etHeightInternacionalInformation =
            requireChild<TextInputEditText>(R.id.et_height_internacional_information)
        val frameLoading = requireChild<FrameLayout>(R.id.frame_loading)
        requireChild<FrameLayout>(R.id.layout_button_save_weighing)
        val lyImperialHeight = requireChild<LinearLayout>(R.id.ly_imperial_height)
        requireChild<ProgressBar>(R.id.progressBar_loading)
        val toolbarComponent = requireChild<ToolbarComponent>(R.id.toolbar_component)
        val tvHealthRequiredFields = requireChild<TextView>(R.id.tv_health_required_fields)

        // The root must be a CoordinatorLayout, because the binding's constructor takes one as its
        // first argument.
        val root = view as CoordinatorLayout
        binding = FragmentManualRegisterWeightBinding(
            root,
            btnHealthSaveWeighing,
            etHealthDateInformation,
            etHealthDateLayout,
            etHealthHeightFeetInformation,
            etHealthHeightInchesInformation,
            etHealthHeightLayoutFeet,
            etHealthHeightLayoutInches,
            etHealthHeightLayoutInternacional,
            etHealthImcInformation,
            etHealthImcLayout,
            etHealthMuscleMassInformation,
            etHealthMuscleMassLayout,
            etHealthPercentageGreaseInformation,
            etHealthPercentegaGreaseLayout,
            etHealthWeightInformation,
            etHealthWeightLayout,
            etHeightInternacionalInformation,
            frameLoading,
            lyImperialHeight,
            toolbarComponent,
            tvHealthRequiredFields
        )
        return root
    }

    /**
     * The observer is removed before the view is destroyed, so a late emission cannot touch the
     * old binding or pop the back stack after the view is gone.
     */
    override fun onDestroyView() {
        viewModel.stateLiveData.removeObserver(weightObserver)
        super.onDestroyView()
    }

    companion object {
        /**
         * Compared against the stored height: only values greater than this are treated as a real
         * height to prefill.
         */
        const val DEFAULT_STATE = 0
    }
}
