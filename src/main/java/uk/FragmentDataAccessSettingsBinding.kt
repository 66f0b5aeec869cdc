/*
 * Holds typed references to the data access settings screen: the username field, the current, new
 * and repeat password fields each with its layout, and the save button. It also holds the title
 * layout, the modify-password label, the app bar and the toolbar. Every view is passed to the
 * constructor, and the root is the CoordinatorLayout given first.
 */
package uk

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_data_access_settings, built by DataAccessSettingsFragment. */
class FragmentDataAccessSettingsBinding(
    private val rootView: CoordinatorLayout,
    val appbarlayout: AppBarLayout,
    val btnSettingDataAccessSave: Button,
    val etCurrentPasswordLayout: TextInputLayout,
    val etNewPasswordLayout: TextInputLayout,
    val etRepeatNewPasswordLayout: TextInputLayout,
    val etSettingsDataAccessCurrentPassword: TextInputEditText,
    val etSettingsDataAccessNewPassword: TextInputEditText,
    val etSettingsDataAccessRepeatNewPassword: TextInputEditText,
    val etSettingsDataAccessUsername: TextInputEditText,
    val layoutTitle: LinearLayout,
    val toolbarComponent: ToolbarComponent,
    val tvSettingsDataAccessModifyPassword: TextView
) : ViewBinding {
    /**
     * Returns CoordinatorLayout instead of View, so callers need no cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
