/*
 * Holds the search field's constraint root and its Material TextInputLayout, with the
 * TextInputEditText that receives the typed text.
 */
package layouts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Binding of the virtual classes' search field. */
class SearchFieldBinding(
    private val rootView: ConstraintLayout,
    val layout: TextInputLayout,
    val editText: TextInputEditText
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
