package com.proyecto.tgcustom

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.login.fragment.StepVM
import kh.NavigationActivity
import session.CurrentSession
import xk.StepsHeightFragmentArgs
import xl.LoginStep

/**
 * Hosts the login graph (sign-in, sign-up and their steps). It turns the sign-up steps' StepVM
 * moves into navigation.
 */
class LoginActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val stepVM = ViewModelProvider(this).get<StepVM>()
        stepVM.move.observe(this) { move ->
            val navController = findNavController(R.id.login_nav_host)
            when (move) {
                StepVM.NEXT -> {
                    // The height step holds the state of the earlier steps in its arguments.
                    val state = StepsHeightFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!).signUpState
                    val registerData = RegisterData(
                        state.gender!!.name, state.birthdate!!, stepVM.stepSignUp.heightEdited!!
                    )
                    navController.navigate(
                        R.id.signUpTermsConditionsFragment,
                        bundleOf("registerData" to registerData, "centerData" to CurrentSession.config!!.centerSetting)
                    )
                }
                StepVM.BACK -> navController.popBackStack()
                else -> return@observe
            }
            stepVM.moved()
        }
    }

    companion object {
        const val NAV_TO_HOME = "com.Intelinova.TgApp.NAV_TO_HOME"

        /** Moves a sign-in on to the screen it still needs, or, with nothing pending, to the home. */
        fun proceed(fragment: Fragment, step: LoginStep) {
            if (step != LoginStep.HOME) {
                fragment.findNavController().navigate(step.destination)
                return
            }
            val activity = fragment.requireActivity()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.sendBroadcast(Intent(NAV_TO_HOME).setPackage(activity.packageName))
            activity.finish()
        }
    }
}
