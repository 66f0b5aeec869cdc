/*
 * Holds the virtual classes screen's views as typed fields, including the nested search field's
 * own binding. Whoever builds it passes them all, with the CoordinatorLayout as root.
 */
package bindings

import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView
import com.zalnerix.common.ui.ToolbarComponent
import layouts.SearchFieldBinding

/** Binding of fragment_virtual_classes, built by VirtualClassesFragment. */
class FragmentVirtualClassesBinding(
    private val rootView: CoordinatorLayout,
    val searchItem: SearchFieldBinding,
    val recyclerView: RecyclerView,
    val toolbar: ToolbarComponent,
    val infoText: TextView,
    val titleText: TextView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
