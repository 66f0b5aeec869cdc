/*
 * Holds the views of the birth-date step screen as typed fields for its fragment, with a
 * ConstraintLayout root. Only the root is private; every other view is a public field.
 */
package qi

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel

/** Binding of fragment_steps_date_birthday. */
class StepsDateBirthdayBinding(
    private val rootView: ConstraintLayout,
    val nextButton: Button,
    val birthdateText: TextInputEditText,
    val birthdateLayout: TextInputLayout,
    val header: HeaderDoubleText,
    val progressBar: ProgressBar,
    val toolbar: ToolbarComponent,
    val label: TrainigymLabel,
    val whyNeedData: TextView
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
