/*
 * Holds the personal-information settings views as typed fields: text fields for name, last name,
 * e-mail, birth date, gender, height and weight, plus a toolbar, all under a CoordinatorLayout
 * root.
 */
package settingsbinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_personal_information_settings, built by PersonalInformationSettingsFragment. */
class PersonalInformationSettingsBinding(
    private val rootView: CoordinatorLayout,
    val etSettingsPersonalInformationDateOfBirth: TextInputEditText,
    val etSettingsPersonalInformationEmail: TextInputEditText,
    val etSettingsPersonalInformationGender: TextInputEditText,
    val etSettingsPersonalInformationHeight: TextInputEditText,
    val etSettingsPersonalInformationLastName: TextInputEditText,
    val etSettingsPersonalInformationName: TextInputEditText,
    val etSettingsPersonalInformationWeight: TextInputEditText,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    /**
     * Returns the root as a CoordinatorLayout, the type the constructor was given, so no cast is
     * needed.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
