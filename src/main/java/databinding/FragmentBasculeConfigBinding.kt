/*
 * Inflates the scale settings layout and binds its views: a height field in centimetres, a second
 * height input in feet and inches, gender and activity-level dropdowns, a save button, a toolbar
 * and a loading frame. Only inflate builds the binding from a layout; the constructor takes views
 * that were already found.
 */
package databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_bascule_config. */
class FragmentBasculeConfigBinding(
    private val rootView: FrameLayout,
    val btnSettingsBasculeSaveDataAccess: Button,
    val etSettingsBasculeHeightFeetInformation: TextInputEditText,
    val etSettingsBasculeHeightInchesInformation: TextInputEditText,
    val etSettingsBasculeHeightInternacionalInformation: TextInputEditText,
    val etSettingsBasculeHeightLayoutInternacional: TextInputLayout,
    val frameLoading: FrameLayout,
    val lyImperialHeight: LinearLayout,
    val spinnerActivityLevel: MaterialAutoCompleteTextView,
    val spinnerGender: MaterialAutoCompleteTextView,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    /**
     * The root is the FrameLayout that inflate casts.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates the layout detached from any parent and looks up each child by id in the new
         * root. The caller must attach the root to the screen.
         */
        fun inflate(inflater: LayoutInflater): FragmentBasculeConfigBinding {
            // With a null parent, the root's layout_* attributes are not applied, so its sizing
            // comes from wherever the caller later adds it.
            val v = inflater.inflate(R.layout.fragment_bascule_config, null, false)
            // Arguments follow the constructor's order. The cast throws ClassCastException if the
            // layout's root is not a FrameLayout. Each lookup's type is inferred from the matching
            // parameter.
            return FragmentBasculeConfigBinding(
                v as FrameLayout,
                requireChildViewById(R.id.btn_settings_bascule_save_data_access, v),
                requireChildViewById(R.id.et_settings_bascule_height_feet_information, v),
                requireChildViewById(R.id.et_settings_bascule_height_inches_information, v),
                requireChildViewById(R.id.et_settings_bascule_height_internacional_information, v),
                requireChildViewById(R.id.et_settings_bascule_height_layout_internacional, v),
                requireChildViewById(R.id.frame_loading, v),
                requireChildViewById(R.id.ly_imperial_height, v),
                requireChildViewById(R.id.spinner_activity_level, v),
                requireChildViewById(R.id.spinner_gender, v),
                requireChildViewById(R.id.toolbar_component, v)
            )
        }
    }
}
