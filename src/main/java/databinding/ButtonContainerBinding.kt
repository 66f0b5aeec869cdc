/*
 * Groups two card-styled buttons, cancel and complete, each with its own icon and text label.
 * FragmentWorkoutDetailsBinding nests it as buttonContainer.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** Binding of the series screen's cancel and complete buttons. */
class ButtonContainerBinding(
    val container: LinearLayout,
    val btnCanceled: CardView,
    val btnCompleted: CardView,
    val ivIconButtonCancel: AppCompatImageView,
    val ivIconButtonCompleted: AppCompatImageView,
    val tvTextButtonIconCancel: TextView,
    val tvTextButtonIconCompleted: TextView
) : ViewBinding {
    /**
     * The LinearLayout that holds both cards serves as the root.
     */
    override fun getRoot() = container
}
