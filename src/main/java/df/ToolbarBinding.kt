/*
 * Holds the toolbar layout's root and its icon and title views, supplied already inflated; getRoot
 * returns the ConstraintLayout typed rather than as a plain View.
 */
package df

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of toolbar_layout, built by ToolbarComponent. */
class ToolbarBinding(
    private val rootView: ConstraintLayout,
    val ivBack: ImageView,
    val ivClose: ImageView,
    val ivLeftToolbar: ImageView,
    val ivRightToolbar: ImageView,
    val titleToolbar: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
