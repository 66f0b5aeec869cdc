package uk

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/**
 * Binding of content_reset_password (the reset-password content, despite the name). The trailing
 * Int is left by class merging and is not used.
 */
class VerifyEmailBinding(
    private val rootView: NestedScrollView,
    val constraintLayout2: ConstraintLayout,
    val etLoginEmailReset: TextInputEditText,
    val etLoginEmailResetLayout: TextInputLayout,
    val headerComponent: HeaderDoubleText,
    val toolbarComponent: ToolbarComponent,
    val tvLoginResetMessage: TextView,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
}
