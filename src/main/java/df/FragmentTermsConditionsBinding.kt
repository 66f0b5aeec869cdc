/*
 * Binds the terms screen: a button plus the included content view. It hands the content view to
 * ContentTermsConditionsBinding.bind, which finds that view's own children.
 */
package df

import a7.ViewBindingHelper.requireChildViewById
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_terms_conditions; content is its included content_terms_conditions. */
class FragmentTermsConditionsBinding(
    private val rootView: ConstraintLayout,
    val button: Button,
    val content: ContentTermsConditionsBinding
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun bind(view: View): FragmentTermsConditionsBinding {
            val button = requireChildViewById<Button>(R.id.button, view)
            // Looked up as a plain View, since only ContentTermsConditionsBinding.bind needs its
            // concrete type and casts it there to LinearLayout.
            val content = requireChildViewById<View>(R.id.content, view)
            return FragmentTermsConditionsBinding(
                view as ConstraintLayout, button, ContentTermsConditionsBinding.bind(content)
            )
        }
    }
}
