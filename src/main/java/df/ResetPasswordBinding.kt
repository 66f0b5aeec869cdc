/*
 * Holds the reset-password screen's views, passed in already found, including a nested content
 * binding; getRoot returns the CoordinatorLayout typed rather than as a plain View.
 */
package df

import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.ui.TrainigymLabel
import uk.ContentResetPasswordBinding

/** Binding of fragment_reset_password. */
class ResetPasswordBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginResetPassword: Button,
    val content: ContentResetPasswordBinding,
    val trainigymLabel: TrainigymLabel
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
