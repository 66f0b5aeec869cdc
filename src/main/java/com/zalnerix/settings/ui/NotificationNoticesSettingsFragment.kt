/*
 * Shows two notification switches, one per repository exposed by the view model, and keeps them in
 * step with stored preferences. onCreateView inflates the layout, checks each required child in a
 * fixed order and builds the binding. onViewCreated reads that binding, so it depends on
 * onCreateView having run first. Each switch starts from a boolean in its repository's shared
 * preferences, and each user toggle hands the new value to that repository's setEnabled. The view
 * model's two LiveData streams are observed from onViewCreated and detached again in
 * onDestroyView.
 */
package com.zalnerix.settings.ui

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import databinding.NotificationNoticesSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.NotificationNoticesSettingsViewModel

class NotificationNoticesSettingsFragment : Fragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate and scoped to this fragment, so the
     * instance is fetched on first use in onViewCreated and survives configuration changes.
     */
    private val viewModel: NotificationNoticesSettingsViewModel by viewModel()

    /**
     * Assigned only at the end of onCreateView, after every lookup succeeds; reading it any
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NotificationNoticesSettingsBinding

    /**
     * Both observers are fields rather than inline lambdas because removeObserver matches by
     * instance, and onDestroyView must pass the same objects that observe received.
     */
    private val stateObserver = Observer<Any?> { }

    private val eventObserver = Observer<Any?> { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Triggers the activity's back handling, as if the system back key were pressed.
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.run {
            // The fragment itself, not viewLifecycleOwner, is the lifecycle owner here, so these
            // registrations follow the fragment's lifecycle and are removed by hand in
            // onDestroyView.
            stateLiveData.observe(this@NotificationNoticesSettingsFragment, stateObserver)
            eventLiveData.observe(this@NotificationNoticesSettingsFragment, eventObserver)
        }
        with(binding) {
            // Initial states are set before the listeners below are attached, so filling them from
            // preferences does not call setEnabled; each key comes from the same preferences
            // object, and an absent key reads as false.
            switchPushEmail.isChecked = viewModel.pushEmailRepository.preferences.sharedPreferences.getBoolean(
                viewModel.pushEmailRepository.preferences.pushEmailKey, false
            )
            switchReceivePoll.isChecked = viewModel.receivePollRepository.preferences.sharedPreferences.getBoolean(
                viewModel.receivePollRepository.preferences.receivePollKey, false
            )
            // From here on, each user toggle forwards the new checked value to the matching
            // repository; this fragment never writes the preference itself.
            switchPushEmail.setOnCheckedChangeListener { _, isChecked ->
                viewModel.pushEmailRepository.setEnabled(isChecked)
            }
            switchReceivePoll.setOnCheckedChangeListener { _, isChecked ->
                viewModel.receivePollRepository.setEnabled(isChecked)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and no attaching, so the view stands alone until the fragment
        // framework adds the returned root to its container.
        val view = layoutInflater.inflate(R.layout.fragment_notification_notices_settings, null, false)
        // id always holds the ID of the lookup about to run, so a failed lookup is named by the
        // throw at the end. For example, if the app bar and loading frame are found but
        // layout_title is not, id is R.id.layout_title when control falls through.
        var id = R.id.appbarlayout
        val appBarLayout = ViewBindingHelper.findChildViewById<AppBarLayout>(R.id.appbarlayout, view)
        if (appBarLayout != null) {
            id = R.id.frame_loading
            val frameLoading = ViewBindingHelper.findChildViewById<FrameLayout>(R.id.frame_loading, view)
            if (frameLoading != null) {
                id = R.id.layout_title
                val layoutTitle = ViewBindingHelper.findChildViewById<LinearLayout>(R.id.layout_title, view)
                if (layoutTitle != null) {
                    id = R.id.progressBar_loading
                    val progressBarLoading = ViewBindingHelper.findChildViewById<ProgressBar>(R.id.progressBar_loading, view)
                    if (progressBarLoading != null) {
                        id = R.id.switch_receive_poll
                        val switchReceivePoll = ViewBindingHelper.findChildViewById<SwitchCompat>(R.id.switch_receive_poll, view)
                        if (switchReceivePoll != null) {
                            id = R.id.switch_settings_terms_conditions_push_email
                            val switchPushEmail = ViewBindingHelper.findChildViewById<SwitchCompat>(
                                R.id.switch_settings_terms_conditions_push_email, view
                            )
                            if (switchPushEmail != null) {
                                id = R.id.toolbar_component
                                val toolbarComponent = ViewBindingHelper.findChildViewById<ToolbarComponent>(R.id.toolbar_component, view)
                                if (toolbarComponent != null) {
                                    id = R.id.tv_settings_notifications_description_receive_poll
                                    val tvDescriptionReceivePoll = ViewBindingHelper.findChildViewById<AppCompatTextView>(
                                        R.id.tv_settings_notifications_description_receive_poll, view
                                    )
                                    if (tvDescriptionReceivePoll != null) {
                                        id = R.id.tv_settings_notifications_title
                                        val tvTitle = ViewBindingHelper.findChildViewById<TextView>(
                                            R.id.tv_settings_notifications_title, view
                                        )
                                        if (tvTitle != null) {
                                            id = R.id.tv_settings_notifications_title_receive_poll
                                            val tvTitleReceivePoll = ViewBindingHelper.findChildViewById<AppCompatTextView>(
                                                R.id.tv_settings_notifications_title_receive_poll, view
                                            )
                                            if (tvTitleReceivePoll != null) {
                                                id = R.id.tv_settings_terms_conditions_push_email_message
                                                val tvPushEmailMessage = ViewBindingHelper.findChildViewById<AppCompatTextView>(
                                                    R.id.tv_settings_terms_conditions_push_email_message, view
                                                )
                                                if (tvPushEmailMessage != null) {
                                                    id = R.id.tv_settings_terms_conditions_push_email_title
                                                    val tvPushEmailTitle = ViewBindingHelper.findChildViewById<AppCompatTextView>(
                                                        R.id.tv_settings_terms_conditions_push_email_title, view
                                                    )
                                                    if (tvPushEmailTitle != null) {
                                                        // The layout root must be a RelativeLayout; any
                                                        // other root type makes this cast throw
                                                        // ClassCastException.
                                                        val rootLayout = view as RelativeLayout
                                                        // The root and twelve children are passed in the
                                                        // constructor's parameter order. Swapping two
                                                        // arguments of the same type, such as the two
                                                        // SwitchCompat views, would still compile but wire
                                                        // each switch to the other's repository.
                                                        binding = NotificationNoticesSettingsBinding(
                                                            rootLayout, appBarLayout, frameLoading, layoutTitle,
                                                            progressBarLoading, switchReceivePoll, switchPushEmail,
                                                            toolbarComponent, tvDescriptionReceivePoll, tvTitle,
                                                            tvTitleReceivePoll, tvPushEmailMessage, tvPushEmailTitle
                                                        )
                                                        return rootLayout
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The fragment, not the view, owns these registrations, so without removal they would stay
     * active after the view is gone. Removing them before super lets the next onViewCreated
     * register them again for a new view.
     */
    override fun onDestroyView() {
        viewModel.run {
            stateLiveData.removeObserver(stateObserver)
            eventLiveData.removeObserver(eventObserver)
        }
        super.onDestroyView()
    }
}
