package bindings

import a7.ViewBindingHelper
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import layouts.SearchFieldBinding

/**
 * Two bindings under one name: fragment_virtual_classes (built by VirtualClassesFragment: search
 * field, list, toolbar) and activity_reorderable (inflate: list, Compose buttons, progress bar)
 * for the reorder screens. Each reads only its own views.
 */
class ReorderableBinding private constructor(
    private val rootView: View,
    val recyclerView: RecyclerView,
    val searchItem: SearchFieldBinding?,
    val toolbar: ToolbarComponent?,
    private val compose: ComposeView?,
    private val progress: ProgressBar?
) : ViewBinding {

    @Suppress("UNUSED_PARAMETER")
    constructor(
        root: CoordinatorLayout, searchItem: SearchFieldBinding, recyclerView: RecyclerView, toolbar: ToolbarComponent,
        infoText: TextView, titleText: TextView, merged: Int
    ) : this(root, recyclerView, searchItem, toolbar, null, null)

    val composeView: ComposeView get() = compose!!
    val progressBar: ProgressBar get() = progress!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ReorderableBinding {
            val view = inflater.inflate(R.layout.activity_reorderable, null, false)
            return ReorderableBinding(
                view, ViewBindingHelper.requireChildViewById(R.id.recycler_view, view), null, null,
                ViewBindingHelper.requireChildViewById(R.id.compose_view, view),
                ViewBindingHelper.requireChildViewById(R.id.progress_bar, view)
            )
        }
    }
}
