/*
 * Runs the height step of a sign-up flow, switching between a feet-and-inches form and a single
 * metric field according to args.signUpState.isImperialMetric(). One shared TextWatcher keeps the
 * Next button enabled only while the fields for the active mode are filled. Next writes a
 * formatted height string into the activity-scoped StepVM and calls nextStep, and back calls
 * backStep on the same ViewModel. onCreateView must set binding before onViewCreated uses it.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.proyecto.tgcustom.R
import uk.FragmentStepsHeightBinding
import xk.StepsHeightFragmentArgs

internal class StepsHeightFragment : Fragment() {

    private var navController: NavController? = null
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentStepsHeightBinding
    val args by navArgs<StepsHeightFragmentArgs>()

    /**
     * All three fields share this watcher, so any edit recomputes the button state from the fields
     * of the active mode. For example, in imperial mode feet "5" with inches "" disables Next.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val enable = if (args.signUpState.isImperialMetric()) {
                binding.etFeet.text.toString().isNotEmpty() && binding.etInches.text.toString()
                    .isNotEmpty()
            } else {
                binding.etHeight.text.toString().isNotEmpty()
            }
            binding.btnNext.isEnabled = enable
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        binding.header.apply {
            this.headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_steps_sign_up, 3, 3)
            this.headerDoubleTextBinding.headerSubtitleDoubleText.text =
                getString(R.string.txt_much_you_measurements_question)
        }

        if (args.signUpState.isImperialMetric()) {
            binding.layoutImperial.visibility = View.VISIBLE
            binding.layoutHeight.visibility = View.GONE
        } else {
            binding.layoutHeight.visibility = View.VISIBLE
            binding.layoutImperial.visibility = View.GONE
        }

        val heightUnit = if (args.signUpState.isImperialMetric()) "in" else "cm"
        binding.layoutHeight.suffixText = heightUnit

        binding.etHeight.addTextChangedListener(textWatcher)
        binding.etInches.addTextChangedListener(textWatcher)
        binding.etFeet.addTextChangedListener(textWatcher)

        binding.btnNext.setOnClickListener {
            // Scoped to the activity, so every fragment that asks the activity's provider for
            // StepVM gets this same instance and its stepSignUp data.
            val stepVM = ViewModelProvider(requireActivity()).get<StepVM>()
            if (args.signUpState.isImperialMetric()) {
                // In imperial mode, empty input returns without showing an error, and no range
                // check is applied to the numbers.
                if (binding.etFeet.text.toString().isEmpty() || binding.etInches.text.toString()
                        .isEmpty()
                ) {
                    return@setOnClickListener
                } else {
                    // Feet "5" and inches "11" are stored as "5 ft 11 in".
                    stepVM.stepSignUp.heightEdited = "${binding.etFeet.text} ft ${binding.etInches.text} in"
                    stepVM.nextStep()
                }
            } else {
                // In metric mode, empty or non-numeric input or a value below 50 shows an error
                // instead of advancing. For example, "49.9" shows the error and "50" advances as "50 cm".
                if (binding.etHeight.text.toString()
                        .isEmpty() || (binding.etHeight.text.toString().toDoubleOrNull() ?: 0.0) < 50
                ) {
                    showHeightError()
                } else {
                    stepVM.stepSignUp.heightEdited = "${binding.etHeight.text} cm"
                    stepVM.nextStep()
                }
            }
        }
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            ViewModelProvider(requireActivity()).get<StepVM>().backStep()
        }
        binding.whyNeedData.setOnClickListener { WhyNeedDataFragment.instance().show(childFragmentManager, null) }
    }

    /**
     * In imperial mode the message goes on the feet field and a single space on the inches field,
     * so both fields show an error but the text appears once.
     */
    fun showHeightError() {
        if (args.signUpState.isImperialMetric()) {
            binding.layoutFeet.error = getString(R.string.txt_are_you_sure_height)
            binding.layoutInches.error = " "
        } else {
            binding.layoutHeight.error = getString(R.string.txt_are_you_sure_height)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = layoutInflater.inflate(R.layout.fragment_steps_height, container, false)
        binding = FragmentStepsHeightBinding.bind(view)
        return view
    }
}
