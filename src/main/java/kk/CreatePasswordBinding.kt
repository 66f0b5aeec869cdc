/*
 * Holds the create-password screen's coordinator root, its confirm button, the nested
 * CreatePasswordContentBinding for the content area, and the TrainigymLabel view.
 */
package kk

import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.ui.TrainigymLabel
import uk.CreatePasswordContentBinding

/** Binding of fragment_create_new_password. */
class CreatePasswordBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginCreateNewPassword: Button,
    val content: CreatePasswordContentBinding,
    val trainigymLabel: TrainigymLabel
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
