/*
 * Inflates a scrollable page and binds its toolbar, title text and content text.
 */
package databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of text_page, shared by the privacy-policy and terms-of-use screens. */
class TextPageBinding(
    private val rootView: ScrollView,
    val contentText: TextView,
    val titleText: TextView,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Inflates without a parent and casts the root to ScrollView, which throws
         * ClassCastException for any other root type. The content, title and toolbar are then
         * found by id inside it.
         */
        fun inflate(inflater: LayoutInflater): TextPageBinding {
            val v = inflater.inflate(R.layout.text_page, null, false)
            return TextPageBinding(
                v as ScrollView,
                requireChildViewById(R.id.content_text, v),
                requireChildViewById(R.id.title_text, v),
                requireChildViewById(R.id.toolbar_component, v)
            )
        }
    }
}
