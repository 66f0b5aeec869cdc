/*
 * Collects the sign-up birth date: tapping the date field opens a DatePickerDialog capped at
 * today, and this fragment, as its OnDateSetListener, receives the pick in onDateSet. There the
 * date becomes a timestamp string, is shown in the field in a month-first or day-first pattern
 * chosen from the incoming signUpState, and is checked for an age of at least 5 whole years. Only
 * an accepted date is kept in birthdate, which alone decides whether Next is enabled. nextStep
 * copies that value into the signUpState passed to the next destination, while the back icon and
 * the progress bar both pop the back stack.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import qi.StepsDateBirthdayBinding
import xk.StepsDateBirthdayFragmentArgs
import xl.SessionRepository

class StepsDateBirthdayFragment : Fragment(), DatePickerDialog.OnDateSetListener {
    private val args: StepsDateBirthdayFragmentArgs by navArgs()
    private val repository: SessionRepository by inject()

    private lateinit var binding: StepsDateBirthdayBinding
    private var navController: NavController? = null

    /**
     * Holds the accepted pick as a "yyyy-MM-dd'T'HH:mm:ss" string; it is null until a date passes
     * the age check and is reset to null when a later pick fails it.
     */
    private var birthdate: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_steps_date_birthday, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val nextButton =
            ViewBindingHelper.findChildViewById(R.id.btn_login_sign_up_birthdate_next, view) as Button?
                ?: throw missingView(R.id.btn_login_sign_up_birthdate_next)
        val birthdateText =
            ViewBindingHelper.findChildViewById(R.id.et_login_sign_up_birthdate, view) as TextInputEditText?
                ?: throw missingView(R.id.et_login_sign_up_birthdate)
        val birthdateLayout =
            ViewBindingHelper.findChildViewById(R.id.et_login_sign_up_birthdate_layout, view) as TextInputLayout?
                ?: throw missingView(R.id.et_login_sign_up_birthdate_layout)
        val header =
            ViewBindingHelper.findChildViewById(R.id.header_component, view) as HeaderDoubleText?
                ?: throw missingView(R.id.header_component)
        val progressBar =
            ViewBindingHelper.findChildViewById(R.id.progress_steps_sign_up, view) as ProgressBar?
                ?: throw missingView(R.id.progress_steps_sign_up)
        val toolbar =
            ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                ?: throw missingView(R.id.toolbar_component)
        val label =
            ViewBindingHelper.findChildViewById(R.id.trainigymLabel, view) as TrainigymLabel?
                ?: throw missingView(R.id.trainigymLabel)
        val whyNeedData =
            ViewBindingHelper.findChildViewById(R.id.tv_login_why_need_data, view) as TextView?
                ?: throw missingView(R.id.tv_login_why_need_data)

        // The root must be a ConstraintLayout for this cast; the binding keeps the root plus the
        // eight child views that the other methods reach through binding.
        binding = StepsDateBirthdayBinding(
            view as ConstraintLayout, nextButton, birthdateText, birthdateLayout, header,
            progressBar, toolbar, label, whyNeedData
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()

        // Format arguments 2 and 3 fill the step counter of the shared header string, one step
        // after the 1 of 3 shown by StepsGenderFragment.
        binding.header.headerDoubleTextBinding.headerTitleDoubleText.text =
            getString(R.string.txt_steps_sign_up, 2, 3)

        binding.header.headerDoubleTextBinding.headerSubtitleDoubleText.text =
            getString(R.string.txt_date_of_birthday_question)

        binding.birthdateText.setOnClickListener {
            launchDateSelectDialog()
        }

        binding.nextButton.setOnClickListener {
            nextStep()
        }

        // The back icon is looked up by ID in the inflated tree rather than through the binding;
        // both it and the progress bar only pop the back stack.
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            stepBack()
        }

        binding.progressBar.setOnClickListener {
            stepBack()
        }
        // birthdate is still null here, so Next starts disabled until onDateSet accepts a date.
        updateNextButtonState()
    }

    private fun updateNextButtonState() {
        binding.nextButton.isEnabled = birthdate.isNullOrEmpty().not()
    }

    private fun launchDateSelectDialog() {
        // A Calendar at the current moment supplies the initial year, zero-based month and day,
        // and also the upper limit set below.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireActivity(), this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        ).apply {
            // Setting maxDate to now keeps future days out of the picker.
            datePicker.maxDate = calendar.timeInMillis
            show()
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The calendar starts from now, so the chosen day carries the current time of day into the
        // timestamp.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DATE, dayOfMonth)

        // This formats with the default locale; the same pattern is parsed back below to get a
        // Date for the age check.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val dateText = formatter.format(calendar.time)

        dateText?.let {
            val chosenDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(
                dateText
            )
            val today = Date()
            // Age in whole calendar years: the years between, less one before this year's birthday
            val edad = if (chosenDate != null) {
                val born = Calendar.getInstance().apply { time = chosenDate }
                val years = Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR)
                // Example: a pick five years back whose month and day come later this year gives
                // years 5, born plus 5 lands after today, so the age is 4 and the pick is
                // rejected. The same month and day as today gives 5, because born carries a time
                // no later than today.
                if (born.apply { add(Calendar.YEAR, years) }.time.after(today)) years - 1 else years
            } else {
                0
            }
            // The display pattern follows isImperialMetric on the incoming state: true puts the
            // month first and false puts the day first.
            val datePattern =
                if (args.signUpState.isImperialMetric()) "MM/dd/yyyy" else "dd/MM/yyyy"

            // Only the displayed text is reformatted; birthdate keeps the timestamp form.
            binding.birthdateText.setText(
                SimpleDateFormat(datePattern)
                    .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateText))
            )

            // A rejected date still shows in the field, but it clears any earlier accepted value,
            // so Next is disabled until an accepted date is picked.
            if (edad < 5) {
                binding.birthdateLayout.error =
                    getString(R.string.txt_date_of_birthday_question_right)
                birthdate = null
                updateNextButtonState()
            } else {
                binding.birthdateLayout.error = null
                birthdate = dateText
                updateNextButtonState()
            }
        }
    }

    private fun nextStep() {
        // Next is disabled while birthdate is null or empty, so this copies the accepted timestamp
        // string into a new signUpState.
        val signUpState = args.signUpState.copy(
            birthdate = birthdate.toString()
        )
        // The updated state travels under the bundle key "signUpState", the same key
        // StepsGenderFragment uses when it navigates.
        navController?.navigate(
            R.id.action_steps_date_birthday_to_next_step,
            bundleOf("signUpState" to signUpState)
        )
    }

    private fun stepBack() {
        navController?.popBackStack()
    }
}
