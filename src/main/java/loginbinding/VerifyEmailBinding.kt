/*
 * Holds the verify-email screen's views: toolbar, header and message text, the button that checks
 * verification, the text view that asks for a new mail, and the TrainigymLabel.
 */
package loginbinding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent
import com.zalnerix.common.ui.TrainigymLabel

/** Binding of fragment_verify_email. */
class VerifyEmailBinding(
    private val rootView: ConstraintLayout,
    val btnLoginSendNewEmail: TextView,
    val btnLoginVerifyEmail: Button,
    val header: HeaderDoubleText,
    val toolbar: ToolbarComponent,
    val trainigymLabel: TrainigymLabel,
    val tvLoginVerifyEmailMsg: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
