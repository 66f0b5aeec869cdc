/*
 * Holds typed references to the reset-password content: the e-mail field with its layout, the
 * header, the toolbar and the message text. It is built only by passing every view to the
 * constructor, and its root is the scroll view given first.
 */
package uk

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of content_reset_password, included by fragment_reset_password. */
class ContentResetPasswordBinding(
    private val rootView: NestedScrollView,
    val constraintLayout2: ConstraintLayout,
    val etLoginEmailReset: TextInputEditText,
    val etLoginEmailResetLayout: TextInputLayout,
    val headerComponent: HeaderDoubleText,
    val toolbarComponent: ToolbarComponent,
    val tvLoginResetMessage: TextView
) : ViewBinding {
    /**
     * Returns NestedScrollView instead of View, so callers need no cast.
     */
    override fun getRoot(): NestedScrollView = rootView
}
