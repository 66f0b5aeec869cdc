package kk

import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.ui.TrainigymLabel
import uk.CreatePasswordContentBinding

/** Binding of fragment_create_new_password. The trailing Int is left by class merging and is not used. */
class CreatePasswordBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginCreateNewPassword: Button,
    val content: CreatePasswordContentBinding,
    val trainigymLabel: TrainigymLabel,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
