package df

import a7.ViewBindingHelper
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
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val button = ViewBindingHelper.findChildViewById(R.id.button, view) as Button?
                ?: throw missing(R.id.button)
            val content = ViewBindingHelper.findChildViewById(R.id.content, view) as View?
                ?: throw missing(R.id.content)
            return FragmentTermsConditionsBinding(
                view as ConstraintLayout, button, ContentTermsConditionsBinding.bind(content)
            )
        }
    }
}
