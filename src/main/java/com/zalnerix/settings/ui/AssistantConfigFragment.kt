/*
 * Shows a settings page with one switch that turns assistant onboarding on or off. onCreateView
 * inflates the layout and binds its views by id, failing at once if any is missing; onViewCreated
 * then wires the back button, seeds the switch from the view model's user data and forwards
 * toggles to the view model. Changes to the onboarding flag come back through the observer, which
 * copies the flag into the user data and stores it again.
 */
package com.zalnerix.settings.ui

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import bindings.FragmentAssistantConfigBinding
import com.google.android.material.appbar.AppBarLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.AssistantConfigViewModel

class AssistantConfigFragment : Fragment() {

    /**
     * Supplied by Koin and scoped to this fragment, so it outlives recreation of the view.
     */
    private val viewModel: AssistantConfigViewModel by viewModel()

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAssistantConfigBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Fragment lifecycle runs onCreateView first, so binding is already set here.
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewModel.onboardingEnabled.observe(viewLifecycleOwner, observer)
        // Seeded before the listener is attached on the next statement, so this programmatic check
        // does not call setOnboardingEnabled.
        binding.switchSettingsAssistantConfig.isChecked =
            viewModel.userData.value.isActiveOnBoarding
        binding.switchSettingsAssistantConfig.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOnboardingEnabled(isChecked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_assistant_config, null, false)
        // id of the child view reported when it is missing from the layout
        var missingId = R.id.appbarlayout
        val appBarLayout = ViewBindingHelper.findChildViewById(R.id.appbarlayout, view) as AppBarLayout?
        if (appBarLayout != null) {
            // missingId moves forward only after the previous lookup succeeds, so the throw below
            // names the first absent view; e.g. with appbarlayout and layout_title present but no
            // switch, the message names switch_settings_assistant_config.
            missingId = R.id.layout_title
            val layoutTitle = ViewBindingHelper.findChildViewById(R.id.layout_title, view) as LinearLayout?
            if (layoutTitle != null) {
                missingId = R.id.switch_settings_assistant_config
                val switchSettingsAssistantConfig =
                    ViewBindingHelper.findChildViewById(R.id.switch_settings_assistant_config, view) as SwitchCompat?
                if (switchSettingsAssistantConfig != null) {
                    missingId = R.id.toolbar_component
                    val toolbarComponent = ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
                    if (toolbarComponent != null) {
                        missingId = R.id.tv_settings_assistant_config
                        val tvSettingsAssistantConfig =
                            ViewBindingHelper.findChildViewById(R.id.tv_settings_assistant_config, view) as AppCompatTextView?
                        if (tvSettingsAssistantConfig != null) {
                            missingId = R.id.tv_settings_title_data_download
                            val tvSettingsTitleDataDownload =
                                ViewBindingHelper.findChildViewById(R.id.tv_settings_title_data_download, view) as TextView?
                            if (tvSettingsTitleDataDownload != null) {
                                missingId = R.id.txt_assistant_config_message
                                val txtAssistantConfigMessage =
                                    ViewBindingHelper.findChildViewById(R.id.txt_assistant_config_message, view) as AppCompatTextView?
                                if (txtAssistantConfigMessage != null) {
                                    // Any other root type fails this cast with ClassCastException
                                    // rather than the NullPointerException below.
                                    val root = view as RelativeLayout
                                    binding = FragmentAssistantConfigBinding(
                                        root,
                                        appBarLayout,
                                        layoutTitle,
                                        switchSettingsAssistantConfig,
                                        toolbarComponent,
                                        tvSettingsAssistantConfig,
                                        tvSettingsTitleDataDownload,
                                        txtAssistantConfigMessage
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries the full resource name of
        // missingId.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Removed before the view is destroyed, so the flag stops being copied into user data
        // until the next onViewCreated registers it again.
        viewModel.onboardingEnabled.removeObserver(observer)
        super.onDestroyView()
    }

    /**
     * Created once with the fragment, so observe and removeObserver act on the same instance; it
     * changes the object from userData.value in place, then passes that same object to
     * setUserData.
     */
    private val observer = Observer<Boolean> { onboardingEnabled ->
        val userData = viewModel.userData.value
        userData.isActiveOnBoarding = onboardingEnabled
        viewModel.setUserData(userData)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
