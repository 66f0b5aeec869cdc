package df

import a7.ViewBindingHelper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of content_terms_conditions, included by fragment_terms_conditions. */
class ContentTermsConditionsBinding(
    private val rootView: LinearLayout,
    val header: HeaderDoubleText,
    val switchTerms: SwitchCompat,
    val toolbar: ToolbarComponent,
    val tvTermsMessage: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): ContentTermsConditionsBinding {
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ContentTermsConditionsBinding(
                view as LinearLayout,
                ViewBindingHelper.findChildViewById(R.id.header, view) as HeaderDoubleText?
                    ?: throw missing(R.id.header),
                ViewBindingHelper.findChildViewById(R.id.switch_terms, view) as SwitchCompat?
                    ?: throw missing(R.id.switch_terms),
                ViewBindingHelper.findChildViewById(R.id.toolbar, view) as ToolbarComponent?
                    ?: throw missing(R.id.toolbar),
                ViewBindingHelper.findChildViewById(R.id.tv_terms_message, view) as TextView?
                    ?: throw missing(R.id.tv_terms_message)
            )
        }
    }
}
