/*
 * Holds typed references to the new-password content: the new-password and repeat-password fields
 * with their layouts, the header, the toolbar and the description. Its root is a RelativeLayout,
 * with the NestedScrollView held as a separate child.
 */
package uk

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of content_create_new_password, included by fragment_create_new_password. */
class CreatePasswordContentBinding(
    private val rootView: RelativeLayout,
    val etLoginNewPassword: TextInputEditText,
    val etLoginNewPasswordLayout: TextInputLayout,
    val etLoginRepeatNewPassword: TextInputEditText,
    val etLoginRepeatNewPasswordLayout: TextInputLayout,
    val headerComponent: HeaderDoubleText,
    val scrollView: NestedScrollView,
    val toolbarComponent: ToolbarComponent,
    val tvLoginCreateNewPasswordDesciption: AppCompatTextView
) : ViewBinding {
    /**
     * Returns RelativeLayout instead of View, so callers need no cast.
     */
    override fun getRoot(): RelativeLayout = rootView
}
