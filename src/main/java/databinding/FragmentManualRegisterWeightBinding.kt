/*
 * Holds the manual weigh-in form's views. These are date, weight, body-fat percentage, muscle mass
 * and IMC fields, plus height entered either in one international field or in feet and inches
 * inside lyImperialHeight. The form also has a required-fields note, a save button, a toolbar and
 * a loading frame. Each input is a TextInputEditText paired with a TextInputLayout. The
 * international height's two views appear under names that do not follow the same pattern as the
 * others.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_manual_register_weight. */
class FragmentManualRegisterWeightBinding(
    private val rootView: CoordinatorLayout,
    val btnHealthSaveWeighing: Button,
    val etHealthDateInformation: TextInputEditText,
    val etHealthDateLayout: TextInputLayout,
    val etHealthHeightFeetInformation: TextInputEditText,
    val etHealthHeightInchesInformation: TextInputEditText,
    val etHealthHeightLayoutFeet: TextInputLayout,
    val etHealthHeightLayoutInches: TextInputLayout,
    val etHealthHeightLayoutInternacional: TextInputLayout,
    val etHealthImcInformation: TextInputEditText,
    val etHealthImcLayout: TextInputLayout,
    val etHealthMuscleMassInformation: TextInputEditText,
    val etHealthMuscleMassLayout: TextInputLayout,
    val etHealthPercentageGreaseInformation: TextInputEditText,
    val etHealthPercentegaGreaseLayout: TextInputLayout,
    val etHealthWeightInformation: TextInputEditText,
    val etHealthWeightLayout: TextInputLayout,
    val etHeightInternacionalInformation: TextInputEditText,
    val frameLoading: FrameLayout,
    val lyImperialHeight: LinearLayout,
    val toolbarComponent: ToolbarComponent,
    val tvHealthRequiredFields: TextView
) : ViewBinding {
    /**
     * The CoordinatorLayout given to the constructor.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
