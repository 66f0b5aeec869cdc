/*
 * Shows the legal terms step of sign-up and submits the user's choices. The registration and
 * center data arrive as navigation arguments. submitTerms writes the states of the terms and
 * preference switches into that registration object and passes both to
 * SignUpViewModel.loginRegisterTerms. The result comes back through registerState, which is
 * observed from setupViews until onDestroyView. Every emission hides the loading dialog, success
 * continues through LoginActivity.proceed, and failure shows a toast with the server message.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.databinding.FragmentSignInTermsConditionsBinding
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.register.Preference
import com.zalnerix.common.entities.api.register.Terms


import extensions.setCenterAndWarning

import org.koin.androidx.viewmodel.ext.android.viewModel
import qh.LoadingUtil

import register.SignUpViewModel

import signup.SignUpTermsConditionsFragmentArgs
import xl.LoginStep
import zk.serverMessage

class SignUpTermsConditionsFragment : Fragment() {

    private lateinit var binding: FragmentSignInTermsConditionsBinding
    private lateinit var navController: NavController
    /**
     * Created in setupViews, so before that the safe calls make show and dismiss do nothing.
     */
    private var loadingUtil: LoadingUtil? = null

    private val viewModel by viewModel<SignUpViewModel>()
    private val args by navArgs<SignUpTermsConditionsFragmentArgs>()

    /**
     * Typed as Any, so an emission that is neither Success nor Failure only dismisses the loading
     * dialog.
     */
    private val stateObserver = Observer<Any> { state ->
        loadingUtil?.dismiss()
        // The success data must be a LoginStep, because any other type makes this cast throw.
        when (state) {
            is State.Success<*> -> LoginActivity.proceed(this, state.data as LoginStep)
            is State.Failure -> Toast.makeText(requireContext(), serverMessage(requireContext(), state), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val defaultIndex = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSignInTermsConditionsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(view)
    }

    override fun onDestroyView() {
        viewModel.registerState.removeObserver(stateObserver)
        super.onDestroyView()
    }


    private fun setupViews(view: View) {
        // Kept for the back arrow, which pops this destination off the navigation back stack.
        navController = view.findNavController()
        binding.contentTermsConditions.toolbar.toolbarBinding.ivBack.apply {
            setOnClickListener {
                navController.popBackStack()
            }
        }
        binding.contentTermsConditions.headerDoubleText.apply {
            headerDoubleTextBinding.headerTitleDoubleText.text = getString(R.string.txt_now)
            headerDoubleTextBinding.headerSubtitleDoubleText.text = getString(R.string.txt_legal_roll)
        }
        binding.contentTermsConditions.run {
            tvTermsConditionsGeneralMessage.setCenterAndWarning(
                R.string.txt_terms_conditions_message_general,
                args.centerData.publicLOPDUrl
            )
        }
        // The account can be created only with the terms accepted.
        binding.contentTermsConditions.switchConditions.setOnCheckedChangeListener { _, isChecked ->
            binding.btnLoginCreateAccount.isEnabled = isChecked
        }
        // The button's starting enabled state comes from the layout; after any toggle it follows
        // the terms switch.
        binding.btnLoginCreateAccount.setOnClickListener {
            submitTerms()
        }
        loadingUtil = LoadingUtil(childFragmentManager)
        // The observer is tied to the view lifecycle owner, and onDestroyView also removes it
        // explicitly.
        viewModel.registerState.observe(viewLifecycleOwner, stateObserver)
    }

    fun submitTerms() {
        // The state observer dismisses this on the next registerState emission, whatever its kind.
        loadingUtil?.show()

        // This is read at click time, and after any toggle the button is enabled only while this
        // switch is on.
        val isAccept = binding.contentTermsConditions.switchConditions.isChecked
        val isPreference = binding.contentTermsConditions.switchPreference.isChecked

        val registerData = args.registerData
        registerData.terms = Terms(isAccept)
        registerData.preference = Preference(isPreference)
        val centerData = args.centerData
        viewModel.loginRegisterTerms(registerData, centerData)

    }

}
