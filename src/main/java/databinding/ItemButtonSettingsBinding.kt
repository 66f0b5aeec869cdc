/*
 * Holds one settings entry's icon and text inside a ConstraintLayout root, all supplied by the
 * caller.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of item_button_settings, built by ButtonSettings. */
class ItemButtonSettingsBinding(
    private val rootView: ConstraintLayout,
    val ivSettingsItemButton: AppCompatImageView,
    val tvSettingsItemButton: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
