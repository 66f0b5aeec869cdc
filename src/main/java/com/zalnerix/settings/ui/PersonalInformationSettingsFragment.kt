/*
 * Shows the user's personal information and asks the view model to load it each time the view is
 * created. onCreateView inflates the layout, confirms in a fixed order that each required child
 * exists, and keeps only the seven text fields and the toolbar in the binding. onViewCreated
 * relies on that binding: it wires the back button, attaches the state and event observers to the
 * view's lifecycle, and then starts the load in the view model's scope. A state value fills the
 * fields, and an event string is shown as a toast. onDestroyView detaches both observers.
 */
package com.zalnerix.settings.ui

import a7.ViewBindingHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.settings.PersonalInformation
import com.zalnerix.common.ui.ToolbarComponent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import settingsbinding.PersonalInformationSettingsBinding
import viewmodels.PersonalInformationSettingsViewModel

class PersonalInformationSettingsFragment : Fragment() {

    /**
     * Obtained lazily through Koin's viewModel delegate and scoped to this fragment, so the same
     * instance survives a configuration change and keeps its coroutine scope after the view is
     * destroyed.
     */
    private val viewModel: PersonalInformationSettingsViewModel by viewModel()

    /**
     * Assigned only at the end of onCreateView, once every lookup has passed; the observers and
     * onViewCreated read it, so none of them may run before that point.
     */
    lateinit var binding: PersonalInformationSettingsBinding

    /**
     * The observers are kept as fields so onDestroyView can remove the same instances it
     * registered. The state fills the read-only fields; an event tells a failed load.
     */
    private val stateObserver = Observer<PersonalInformation> { info ->
        binding.run {
            // Each field receives the matching property as it arrives, for example info.birthdate
            // goes into the date-of-birth field; no unit or formatting is added here.
            etSettingsPersonalInformationName.setText(info.name)
            etSettingsPersonalInformationLastName.setText(info.lastName)
            etSettingsPersonalInformationEmail.setText(info.email)
            etSettingsPersonalInformationGender.setText(info.gender)
            etSettingsPersonalInformationDateOfBirth.setText(info.birthdate)
            etSettingsPersonalInformationHeight.setText(info.height)
            etSettingsPersonalInformationWeight.setText(info.weight)
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment is detached. Because this
     * observer is bound to the view lifecycle, LiveData calls it only while that view is at least
     * started.
     */
    private val eventObserver = Observer<String> { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Triggers the activity's back handling, as if the system back key were pressed.
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed, and a newly
        // created view is handed the latest stored PersonalInformation at once.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)

        viewModel.eventLiveData.observe(viewLifecycleOwner, eventObserver)

        // Launched in the view model's scope rather than the view's, so view destruction does not
        // cancel the load. It starts again each time a view is created, for instance on return
        // from the back stack.
        viewModel.viewModelScope.launch {
            viewModel.loadPersonalInformation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the framework attaches the returned root to the container
        // afterwards.
        val view = inflater.inflate(R.layout.fragment_personal_information_settings, null, false)
        // id tracks the lookup in progress so the final throw can name it. If the app bar and
        // email layout exist but et_gender_layout does not, id equals R.id.et_gender_layout when
        // the chain falls through.
        var id = R.id.appbarlayout
        // Checks whose result is discarded, like this one, still make a view mandatory even though
        // the binding never keeps it. The app bar, seven TextInputLayouts, layout_title and the
        // title TextView are checked this way.
        if (ViewBindingHelper.findChildViewById<AppBarLayout>(R.id.appbarlayout, view) != null) {
            id = R.id.et_email_layout
            if (ViewBindingHelper.findChildViewById<TextInputLayout>(R.id.et_email_layout, view) != null) {
                id = R.id.et_gender_layout
                if (ViewBindingHelper.findChildViewById<TextInputLayout>(R.id.et_gender_layout, view) != null) {
                    id = R.id.et_height_layout
                    if (ViewBindingHelper.findChildViewById<TextInputLayout>(R.id.et_height_layout, view) != null) {
                        id = R.id.et_name_layout
                        if (ViewBindingHelper.findChildViewById<TextInputLayout>(R.id.et_name_layout, view) != null) {
                            id = R.id.et_settings_personal_information_date_of_birth
                            // Only the seven TextInputEditText fields and the toolbar are kept in
                            // locals, because those are the views the binding stores.
                            val textDateOfBirth = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                R.id.et_settings_personal_information_date_of_birth, view
                            )
                            if (textDateOfBirth != null) {
                                id = R.id.et_settings_personal_information_date_of_birth_layout
                                if (ViewBindingHelper.findChildViewById<TextInputLayout>(
                                        R.id.et_settings_personal_information_date_of_birth_layout, view
                                    ) != null
                                ) {
                                    id = R.id.et_settings_personal_information_email
                                    val textEmail = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                        R.id.et_settings_personal_information_email, view
                                    )
                                    if (textEmail != null) {
                                        id = R.id.et_settings_personal_information_gender
                                        val textGender = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                            R.id.et_settings_personal_information_gender, view
                                        )
                                        if (textGender != null) {
                                            id = R.id.et_settings_personal_information_height
                                            val textHeight = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                                R.id.et_settings_personal_information_height, view
                                            )
                                            if (textHeight != null) {
                                                id = R.id.et_settings_personal_information_lastname
                                                val textLastname = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                                    R.id.et_settings_personal_information_lastname, view
                                                )
                                                if (textLastname != null) {
                                                    id = R.id.et_settings_personal_information_lastname_layout
                                                    if (ViewBindingHelper.findChildViewById<TextInputLayout>(
                                                            R.id.et_settings_personal_information_lastname_layout, view
                                                        ) != null
                                                    ) {
                                                        id = R.id.et_settings_personal_information_name
                                                        val textName = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                                            R.id.et_settings_personal_information_name, view
                                                        )
                                                        if (textName != null) {
                                                            id = R.id.et_settings_personal_information_weight
                                                            val textWeight = ViewBindingHelper.findChildViewById<TextInputEditText>(
                                                                R.id.et_settings_personal_information_weight, view
                                                            )
                                                            if (textWeight != null) {
                                                                id = R.id.et_weight_layout
                                                                if (ViewBindingHelper.findChildViewById<TextInputLayout>(
                                                                        R.id.et_weight_layout, view
                                                                    ) != null
                                                                ) {
                                                                    id = R.id.layout_title
                                                                    if (ViewBindingHelper.findChildViewById<LinearLayout>(
                                                                            R.id.layout_title, view
                                                                        ) != null
                                                                    ) {
                                                                        id = R.id.toolbar_component
                                                                        val toolbarComponent = ViewBindingHelper.findChildViewById<ToolbarComponent>(
                                                                            R.id.toolbar_component, view
                                                                        )
                                                                        if (toolbarComponent != null) {
                                                                            id = R.id.tv_settings_personal_information_title
                                                                            if (ViewBindingHelper.findChildViewById<TextView>(
                                                                                    R.id.tv_settings_personal_information_title, view
                                                                                ) != null
                                                                            ) {
                                                                                // The root must be a CoordinatorLayout, or this cast
                                                                                // throws ClassCastException.
                                                                                val rootLayout = view as CoordinatorLayout
                                                                                // Seven of the nine arguments share the type
                                                                                // TextInputEditText, so their positions must match
                                                                                // the constructor's parameters. Swapping two would
                                                                                // still compile, but the state observer would then
                                                                                // write, say, the email into the gender field.
                                                                                binding = PersonalInformationSettingsBinding(
                                                                                    rootLayout, textDateOfBirth, textEmail,
                                                                                    textGender, textHeight, textLastname,
                                                                                    textName, textWeight, toolbarComponent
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the id recorded just before that lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Removes the exact instances registered in onViewCreated before the superclass tears the view
     * down, so neither LiveData still holds this fragment's observers.
     */
    override fun onDestroyView() {
        viewModel.run {
            stateLiveData.removeObserver(stateObserver)
            eventLiveData.removeObserver(eventObserver)
        }
        super.onDestroyView()
    }
}
