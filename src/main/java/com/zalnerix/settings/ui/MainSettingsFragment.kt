/*
 * Builds the settings menu, where each button navigates to a sub-screen and some buttons appear
 * only when center onboarding, a stored bascule flag or Google Fit permissions allow it. Leaving
 * the account takes one of two paths to login. Logout from the exit dialog updates
 * deleteAccountData, which stateObserver handles. A DELETE_ACCOUNT broadcast from the delete
 * screen reaches broadcastCloseApp, which clears the session and user state itself. Both paths
 * send SIGN_OFF and navigate only when the current destination has action_navigate_login. The
 * receiver lives from onCreate to onDestroy, while the observer follows the view lifecycle.
 */
package com.zalnerix.settings.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.proyecto.tgcustom.R
import helpers.GoogleFitHelper
import qh.LoadingUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.CurrentSession
import settingsbinding.FragmentMainSettingsBinding
import viewmodels.SettingsViewModel

class MainSettingsFragment : Fragment() {

    private val viewModel: SettingsViewModel by viewModel()

    private lateinit var binding: FragmentMainSettingsBinding

    private lateinit var navController: NavController

    private var loadingUtil: LoadingUtil? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainSettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The receiver is registered on the activity as not exported, so the DELETE_ACCOUNT
        // broadcast has to come from inside the app.
        super.onCreate(savedInstanceState)
        // For the fragment's whole life: the deletion is confirmed on a screen above this one.
        ContextCompat.registerReceiver(requireActivity(), broadcastCloseApp, IntentFilter("com.Intelinova.TgApp.DELETE_ACCOUNT"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        // runCatching is needed because broadcastCloseApp may already have unregistered itself,
        // and a second unregister throws.
        runCatching { requireActivity().unregisterReceiver(broadcastCloseApp) }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept in a field because stateObserver and broadcastCloseApp run outside any click and
        // have no view to look the controller up from.
        navController = view.findNavController()
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val appVersionPreference = viewModel.appVersionPreference
        // A missing key gives an empty string, so the formatted text still renders without a
        // version.
        binding.textSettingsAppVersion.text = getString(
            R.string.txt_settings_version,
            appVersionPreference.preferences.getString(appVersionPreference.key, "").orEmpty()
        )

        binding.buttonSettingsPersonalInformation.setOnClickListener { button ->
            button.findNavController().navigate(R.id.action_navigate_take_personal_information)
        }
        binding.buttonSettingsFrequentQuestions.setOnClickListener { button ->
            button.findNavController().navigate(R.id.action_navigate_FAQs)
        }
        binding.buttonSettingsNotificationNotice.setOnClickListener { v ->
            v.findNavController().navigate(R.id.action_navigate_take_notification_notice)
        }
        binding.buttonSettingsAccessInformation.setOnClickListener { v ->
            v.findNavController().navigate(R.id.action_navigate_take_access_information)
        }
        binding.buttonSettingsChangeLanguage.setOnClickListener { v ->
            v.findNavController().navigate(R.id.action_navigate_take_change_language)
        }
        binding.buttonSettingsDeleteAccount.setOnClickListener { v ->
            v.findNavController().navigate(R.id.action_navigate_take_delete_account)
        }

        binding.buttonSettingDataDownload.setOnClickListener { button ->
            button.findNavController().navigate(R.id.action_navigate_take_download_data)
        }

        // The listener is attached only in the visible branch, so the hidden button has no click
        // action.
        if (viewModel.centerManager.getCenter().centerPermission.isActiveOnBoarding) {
            binding.buttonSettingsAssistantConfig.visibility = View.VISIBLE
            binding.buttonSettingsAssistantConfig.setOnClickListener { button ->
                button.findNavController().navigate(R.id.action_navigate_take_assistant_config)
            }
        } else {
            binding.buttonSettingsAssistantConfig.visibility = View.GONE
        }

        val basculePreference = viewModel.settingsPreferences.basculeEnabled
        // A missing key reads as false. Only this branch sets VISIBLE, so otherwise the button
        // keeps the visibility from the layout.
        if (basculePreference.preferences.getBoolean(basculePreference.key, false)) {
            binding.buttonSettingsBasculeConfig.visibility = View.VISIBLE
            binding.buttonSettingsBasculeConfig.setOnClickListener { v ->
                v.findNavController().navigate(R.id.action_navigate_take_bascule_config)
            }
        }

        // The unlink button appears only when the last signed-in account already holds
        // GoogleFitHelper.fitnessOptions.
        if (GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(requireContext()),
                GoogleFitHelper.fitnessOptions
            )
        ) {
            with(binding) {
                buttonSettingsUnlinkGoogleFit.setOnClickListener {
                    // Here this is the with receiver, the binding, not the clicked view.
                    unlinkGoogleFit(this)
                }
                buttonSettingsUnlinkGoogleFit.visibility = View.VISIBLE
            }
        }

        binding.buttonSettingsTermsOfUse.setOnClickListener { viewTerms ->
            viewTerms.findNavController()
                .navigate(R.id.action_navigate_take_terms)
        }
        binding.buttonSettingsPrivacyPolicy.setOnClickListener { v ->
            v.findNavController().navigate(R.id.action_navigate)
        }

        binding.buttonSettingsSignOff.setOnClickListener {
            showExitDialog()
        }

        loadingUtil = LoadingUtil(childFragmentManager)

        // Paired with removeObserver in onDestroyView.
        viewModel.deleteAccountData.observe(viewLifecycleOwner, stateObserver)
    }

    override fun onDestroyView() {
        viewModel.deleteAccountData.removeObserver(stateObserver)
        super.onDestroyView()
    }

    /**
     * Runs on each new value. Only true sends SIGN_OFF and moves to login, while null or false
     * does nothing.
     */
    private val stateObserver = Observer<Boolean?> { deleted ->
        if (deleted == true) {
            val intent = Intent("com.Intelinova.TgApp.SIGN_OFF")
            activity?.sendBroadcast(intent)
            val bundle = Bundle()
            // navigate throws for an action the current destination lacks, so the check skips
            // navigation instead, for example when another screen is on top.
            if (navController.currentDestination?.getAction(R.id.action_navigate_login) != null)
                navController.navigate(R.id.action_navigate_login, bundle, null)
        }
    }

    /**
     * disableFit runs asynchronously and its outcome is only logged. The button is hidden at once,
     * whether the call succeeds, fails or is skipped for lack of an account.
     */
    private fun unlinkGoogleFit(binding: FragmentMainSettingsBinding) {
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(requireContext())
        if (googleSignInAccount != null) {
            Fitness.getConfigClient(
                requireActivity(),
                googleSignInAccount,
            )
                .disableFit()
                .addOnSuccessListener { Log.wtf("disableFit", "Success") }
                .addOnFailureListener { e -> Log.wtf("disableFit", "Failure " + e.message) }
        }
        binding.buttonSettingsUnlinkGoogleFit.visibility = View.GONE
    }

    private fun showExitDialog() {
        // No dialog is shown once the fragment is detached. logout runs only if
        // DialogTrainigYmExit invokes the lambda passed to it.
        activity?.let { myActivity ->
            DialogTrainigYmExit(myActivity) {
                viewModel.logout()
            }.show()
        }
    }

    private val broadcastCloseApp: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The action is checked again because onReceive accepts any intent.
                if (intent != null && intent.action == "com.Intelinova.TgApp.DELETE_ACCOUNT") {
                    // This pops the screen above first, so the action_navigate_login check below
                    // looks at whatever destination is now on top.
                    activity?.onBackPressed()

                    val sessionManager = viewModel.sessionManager
                    // Session, Google Fit sign-in and both user holders are cleared here rather
                    // than through viewModel.logout.
                    sessionManager.clearSession()
                    GoogleFitHelper.signOut(sessionManager.context)
                    // A failure while clearing CurrentSession.user is only printed, so the rest of
                    // the teardown still runs.
                    try {
                        CurrentSession.user = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    sessionManager.userHolder.user = null

                    val signOffIntent = Intent("com.Intelinova.TgApp.SIGN_OFF")
                    activity?.sendBroadcast(signOffIntent)

                    val bundle = Bundle()
                    if (navController.currentDestination?.getAction(R.id.action_navigate_login) != null)
                        navController.navigate(R.id.action_navigate_login, bundle, null)

                    try {
                        // The receiver unregisters itself so that any further DELETE_ACCOUNT
                        // broadcast is ignored. An error here is swallowed, and onDestroy's later
                        // attempt is guarded for the same reason.
                        requireActivity().unregisterReceiver(this)
                    } catch (e: Exception) {
                    }
                }
            }
        }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
