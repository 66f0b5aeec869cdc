/*
 * Inflates fragment_delete_account and keeps its LinearLayout root and five child views. inflate
 * looks each child up under the new root with requireChildViewById, so a layout that lacks any of
 * these ids fails at once. The failure is a NullPointerException naming the missing id's resource.
 */
package accountbinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_delete_account. */
class FragmentDeleteAccountBinding(
    private val rootView: LinearLayout,
    val btnDeleteAccount: Button,
    val layoutButtonDeleteAccount: FrameLayout,
    val textDeleteAccountMessage: TextView,
    val textDeleteAccountTitle: TextView,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentDeleteAccountBinding {
            // Inflated with no parent and attachToRoot false, so the caller must add the root to
            // its container. The root must be a LinearLayout or the cast below throws.
            val v = inflater.inflate(R.layout.fragment_delete_account, null, false)
            return FragmentDeleteAccountBinding(
                v as LinearLayout,
                requireChildViewById(R.id.btn_delete_account, v),
                requireChildViewById(R.id.layout_button_delete_account, v),
                requireChildViewById(R.id.text_delete_account_message, v),
                requireChildViewById(R.id.text_delete_account_title, v),
                requireChildViewById(R.id.toolbar_component, v)
            )
        }
    }
}
