package df

import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.ui.TrainigymLabel
import uk.VerifyEmailBinding

/** Binding of fragment_reset_password. The trailing Int is left by class merging and is not used. */
class ResetPasswordBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginResetPassword: Button,
    val content: VerifyEmailBinding,
    val trainigymLabel: TrainigymLabel,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
