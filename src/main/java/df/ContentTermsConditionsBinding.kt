/*
 * Binds an existing terms content view: a two-text header, a toolbar, the terms message and the
 * terms switch. FragmentTermsConditionsBinding calls bind with the included child it finds, so
 * this class never inflates anything.
 */
package df

import a7.ViewBindingHelper.requireChildViewById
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
            // Casts the view to LinearLayout, which throws ClassCastException for any other type,
            // then looks up each child by id beneath it.
            return ContentTermsConditionsBinding(
                view as LinearLayout,
                requireChildViewById(R.id.header, view),
                requireChildViewById(R.id.switch_terms, view),
                requireChildViewById(R.id.toolbar, view),
                requireChildViewById(R.id.tv_terms_message, view)
            )
        }
    }
}
