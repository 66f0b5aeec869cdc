/*
 * Inflates activity_reorderable and looks up its list, Compose view and progress bar by id. The
 * private constructor leaves inflate as the only way to build one.
 */
package bindings

import a7.ViewBindingHelper
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of activity_reorderable, the reorder screens: a list, Compose buttons and a progress bar. */
class ReorderableBinding private constructor(
    private val rootView: View,
    val recyclerView: RecyclerView,
    val composeView: ComposeView,
    val progressBar: ProgressBar
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ReorderableBinding {
            // The layout is inflated without a parent, so the caller must attach the returned root
            // itself.
            val view = inflater.inflate(R.layout.activity_reorderable, null, false)
            return ReorderableBinding(
                view, ViewBindingHelper.requireChildViewById(R.id.recycler_view, view),
                ViewBindingHelper.requireChildViewById(R.id.compose_view, view),
                ViewBindingHelper.requireChildViewById(R.id.progress_bar, view)
            )
        }
    }
}
