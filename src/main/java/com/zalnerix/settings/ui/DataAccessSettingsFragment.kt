/*
 * Lets the user change the account password. onCreateView builds the view binding after checking
 * that each required view exists. onViewCreated then wires the back button, masks the three
 * password fields, fills the username field from stored user data and hooks the save button to
 * DataAccessViewModel.changePassword. One shared TextWatcher keeps save enabled only while all
 * three password fields hold text, and results arrive through liveDataDataAccess. onCreateView
 * must run first, since binding is a lateinit set there.
 */
package com.zalnerix.settings.ui

import a7.ViewBindingHelper

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import android.widget.Toast
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import com.zalnerix.common.ui.ToolbarComponent


import fn.DataAccessViewModel

import qh.LoadingUtil


import uk.FragmentDataAccessSettingsBinding
import zk.CreatePasswordViewModel
import zk.serverMessage

import org.json.JSONObject

import org.koin.androidx.viewmodel.ext.android.viewModel

class DataAccessSettingsFragment : Fragment() {

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this fragment.
     */
    private val viewModel by viewModel<DataAccessViewModel>()
    /**
     * Set only inside onCreateView once every required view was found; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDataAccessSettingsBinding
    private lateinit var loadingUtil: LoadingUtil

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_data_access_settings, null, false)
        // Look up every view of the layout; the first one that is missing is reported by its ID.
        var id = R.id.appbarlayout
        run missingId@{
            val appbarlayout = ViewBindingHelper.findChildViewById(id, view) as AppBarLayout?
                ?: return@missingId
            id = R.id.btn_setting_data_access_save
            val btnSettingDataAccessSave = ViewBindingHelper.findChildViewById(id, view) as Button?
                ?: return@missingId
            id = R.id.et_current_password_layout
            val etCurrentPasswordLayout = ViewBindingHelper.findChildViewById(id, view) as TextInputLayout?
                ?: return@missingId
            id = R.id.et_new_password_layout
            val etNewPasswordLayout = ViewBindingHelper.findChildViewById(id, view) as TextInputLayout?
                ?: return@missingId
            id = R.id.et_repeat_new_password_layout
            val etRepeatNewPasswordLayout = ViewBindingHelper.findChildViewById(id, view) as TextInputLayout?
                ?: return@missingId
            id = R.id.et_settings_data_access_current_password
            val etSettingsDataAccessCurrentPassword =
                ViewBindingHelper.findChildViewById(id, view) as TextInputEditText?
                    ?: return@missingId
            id = R.id.et_settings_data_access_new_password
            val etSettingsDataAccessNewPassword =
                ViewBindingHelper.findChildViewById(id, view) as TextInputEditText?
                    ?: return@missingId
            id = R.id.et_settings_data_access_repeat_new_password
            val etSettingsDataAccessRepeatNewPassword =
                ViewBindingHelper.findChildViewById(id, view) as TextInputEditText?
                    ?: return@missingId
            id = R.id.et_settings_data_access_username
            val etSettingsDataAccessUsername =
                ViewBindingHelper.findChildViewById(id, view) as TextInputEditText?
                    ?: return@missingId
            id = R.id.et_username_layout
            // This layout only has to be present; it is not passed to the binding.
            if (ViewBindingHelper.findChildViewById(id, view) as TextInputLayout? == null) return@missingId
            id = R.id.layout_title
            val layoutTitle = ViewBindingHelper.findChildViewById(id, view) as LinearLayout?
                ?: return@missingId
            id = R.id.toolbar_component
            val toolbarComponent = ViewBindingHelper.findChildViewById(id, view) as ToolbarComponent?
                ?: return@missingId
            id = R.id.tv_settings_data_access_modify_password
            val tvSettingsDataAccessModifyPassword = ViewBindingHelper.findChildViewById(id, view) as TextView?
                ?: return@missingId
            id = R.id.tv_settings_title_data_download_settings
            // Like the username layout, this title only has to exist and is not kept in the
            // binding.
            if (ViewBindingHelper.findChildViewById(id, view) as TextView? == null) return@missingId
            // The layout root must be a CoordinatorLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as CoordinatorLayout
            binding = FragmentDataAccessSettingsBinding(
                root,
                appbarlayout,
                btnSettingDataAccessSave,
                etCurrentPasswordLayout,
                etNewPasswordLayout,
                etRepeatNewPasswordLayout,
                etSettingsDataAccessCurrentPassword,
                etSettingsDataAccessNewPassword,
                etSettingsDataAccessRepeatNewPassword,
                etSettingsDataAccessUsername,
                layoutTitle,
                toolbarComponent,
                tvSettingsDataAccessModifyPassword
            )
            // Returning from onCreateView here skips the throw below, so only a return@missingId
            // falls through to it.
            return root
        }
        // Example: if et_new_password_layout is absent, id still holds R.id.et_new_password_layout
        // and getResourceName turns it into that view's full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarComponent.toolbarBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Each password field gets its own PasswordTransformationMethod instance so the typed
        // characters are masked.
        binding.etSettingsDataAccessCurrentPassword.transformationMethod =
            PasswordTransformationMethod()
        binding.etSettingsDataAccessNewPassword.transformationMethod =
            PasswordTransformationMethod()
        binding.etSettingsDataAccessRepeatNewPassword.transformationMethod =
            PasswordTransformationMethod()

        loadingUtil = LoadingUtil(childFragmentManager)

        // The username field shows the stored user's e-mail, or a generic label if it can't be read.
        val userDataSource = viewModel.userDataSource
        // A missing entry, text that is not a JSON object, or an object without an email field all
        // throw inside the try, so each of these cases ends in the catch.
        val email = try {
            val userPreferences = userDataSource.userPreferences
            val jsonObject = JSONObject(
                userPreferences.sharedPreferences.getString(userPreferences.userKey, "") ?: ""
            )
            jsonObject.getString("email")
        } catch (e: Exception) {
            userDataSource.context.resources.getString(R.string.txt_user)
        }
        binding.etSettingsDataAccessUsername.setText(email)

        // Bound to viewLifecycleOwner, so the observer is dropped with the view; states other than
        // Success and Failure change nothing on screen.
        viewModel.liveDataDataAccess.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success -> {
                    Toast.makeText(requireContext(), R.string.txt_password_changed, Toast.LENGTH_SHORT).show()
                    // After a success the screen is closed through the activity's back handling,
                    // the same path as the toolbar back button.
                    requireActivity().onBackPressed()
                }
                is State.Failure -> binding.etCurrentPasswordLayout.error = serverMessage(requireContext(), state)
                else -> Unit
            }
        }
        // Both checks run on every click, and takeIf yields null when its condition is false, so
        // an earlier error disappears once fixed. Example: new password abc repeated as abd sets
        // the mismatch error, and also the too-short error when MIN_LENGTH is above 3.
        binding.btnSettingDataAccessSave.setOnClickListener {
            val password = binding.etSettingsDataAccessNewPassword.text.toString()
            binding.etRepeatNewPasswordLayout.error = getString(R.string.txt_passwords_do_not_match)
                .takeIf { password != binding.etSettingsDataAccessRepeatNewPassword.text.toString() }
            binding.etNewPasswordLayout.error = getString(R.string.txt_password_too_short)
                .takeIf { password.length < CreatePasswordViewModel.MIN_LENGTH }
            // The request goes out only when both local checks passed; the old server error is
            // cleared first so it does not linger during a new attempt.
            if (binding.etRepeatNewPasswordLayout.error == null && binding.etNewPasswordLayout.error == null) {
                binding.etCurrentPasswordLayout.error = null
                viewModel.changePassword(binding.etSettingsDataAccessCurrentPassword.text.toString(), password)
            }
        }

        // One watcher serves all three fields, because it rereads every field on each change.
        binding.etSettingsDataAccessCurrentPassword.addTextChangedListener(textWatcher)
        binding.etSettingsDataAccessNewPassword.addTextChangedListener(textWatcher)
        binding.etSettingsDataAccessRepeatNewPassword.addTextChangedListener(textWatcher)
    }

    /**
     * Created with the fragment, so it exists before onViewCreated attaches it; by the time it
     * fires, binding is set.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            // Not used.
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Not used.
        }

        // Enables save only while none of the three password fields is empty; until the first edit
        // the button keeps the state given in the layout.
        override fun afterTextChanged(editable: Editable?) {
            binding.btnSettingDataAccessSave.isEnabled =
                binding.etSettingsDataAccessCurrentPassword.text.toString().isNotEmpty() &&
                binding.etSettingsDataAccessNewPassword.text.toString().isNotEmpty() &&
                binding.etSettingsDataAccessRepeatNewPassword.text.toString().isNotEmpty()
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
