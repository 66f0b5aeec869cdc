/*
 * Asks for the sign-up gender as step 1 of 3. Tapping the female or male card navigates on at
 * once, copying the chosen Gender into the signUpState received as a navigation argument and
 * passing it under the bundle key "signUpState". No choice is stored in the fragment, so there is
 * no Next button or enabled state to keep. The toolbar back icon pops the back stack, and the
 * why-need-data text opens a dialog with an explanatory message and an OK button that only
 * dismisses it.
 */
package com.zalnerix.login.fragment

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel
import rg.StepsGenderBinding
import xk.StepsGenderFragmentArgs

class StepsGenderFragment : Fragment() {

    private lateinit var binding: StepsGenderBinding

    private var navController: NavController? = null
    private val args: StepsGenderFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_steps_gender, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val femaleCard =
            ViewBindingHelper.findChildViewById(R.id.btn_login_gender_female, view) as CardView?
                ?: throw missingView(R.id.btn_login_gender_female)
        val maleCard =
            ViewBindingHelper.findChildViewById(R.id.btn_login_gender_male, view) as CardView?
                ?: throw missingView(R.id.btn_login_gender_male)
        val header =
            ViewBindingHelper.findChildViewById(R.id.header_component, view) as HeaderDoubleText?
                ?: throw missingView(R.id.header_component)
        val femaleImage =
            ViewBindingHelper.findChildViewById(R.id.iv_login_image_female, view) as AppCompatImageView?
                ?: throw missingView(R.id.iv_login_image_female)
        val maleImage =
            ViewBindingHelper.findChildViewById(R.id.iv_login_image_male, view) as AppCompatImageView?
                ?: throw missingView(R.id.iv_login_image_male)
        // The progress bar must exist in the layout but is not kept in the binding, so nothing
        // here reads it or listens to it.
        if (ViewBindingHelper.findChildViewById(R.id.progress_steps_sign_up, view) as ProgressBar? == null) {
            throw missingView(R.id.progress_steps_sign_up)
        }
        val toolbar =
            ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                ?: throw missingView(R.id.toolbar_component)
        val label =
            ViewBindingHelper.findChildViewById(R.id.trainigymLabel, view) as TrainigymLabel?
                ?: throw missingView(R.id.trainigymLabel)
        val femaleText =
            ViewBindingHelper.findChildViewById(R.id.tv_login_text_female, view) as TextView?
                ?: throw missingView(R.id.tv_login_text_female)
        val maleText =
            ViewBindingHelper.findChildViewById(R.id.tv_login_text_male, view) as TextView?
                ?: throw missingView(R.id.tv_login_text_male)
        val whyNeedData =
            ViewBindingHelper.findChildViewById(R.id.tv_login_why_need_data, view) as TextView?
                ?: throw missingView(R.id.tv_login_why_need_data)

        // The root must be a ConstraintLayout; it is both the binding root and the view returned.
        val layout = view as ConstraintLayout
        binding = StepsGenderBinding(
            layout, femaleCard, maleCard, header, femaleImage, maleImage, toolbar, label,
            femaleText, maleText, whyNeedData
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller is resolved from the view, so it is available only from here on; before
        // that, the null-safe calls in nextStep and stepBack do nothing.
        navController = view.findNavController()

        binding.header.headerDoubleTextBinding.headerTitleDoubleText.text =
            getString(R.string.txt_steps_sign_up, 1, 3)

        binding.header.headerDoubleTextBinding.headerSubtitleDoubleText.text =
            getString(R.string.txt_are_you_gender)

        // Each card is a one-tap answer: the click itself navigates, with no confirmation step.
        binding.femaleCard.setOnClickListener {
            nextStep(Gender.FEMALE)
        }
        binding.maleCard.setOnClickListener {
            nextStep(Gender.MALE)
        }
        // Unlike the birth date screen, which looks up iv_back by ID, this reaches the back icon
        // through the toolbar's own binding.
        binding.toolbar.toolbarBinding.ivBack.setOnClickListener {
            stepBack()
        }

        // A new dialog is built on the hosting activity on each tap, and nothing about it is kept
        // in the fragment.
        binding.whyNeedData.setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.txt_why_need_data)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun stepBack() {
        navController?.popBackStack()
    }

    private fun nextStep(gender: Gender) {
        // copy keeps the other fields of the incoming state and replaces only gender, so the args
        // object itself stays unchanged.
        navController?.navigate(
            R.id.action_steps_gender_to_steps_date_birthday,
            bundleOf("signUpState" to args.signUpState.copy(gender = gender))
        )
    }
}
