/*
 * Inflates fragment_health_test_list and binds its loading frame and recycler view; inflate builds
 * the binding by looking both children up by id in the newly inflated view.
 */
package kj

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_health_test_list, the flexibility and measurements screens' layout. */
class FragmentHealthTestListBinding(private val rootView: View, val frameLoading: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentHealthTestListBinding {
            // Inflated with no parent and not attached, so the caller must add getRoot() to its
            // own container.
            val view = inflater.inflate(R.layout.fragment_health_test_list, null, false)
            return FragmentHealthTestListBinding(view, requireChildViewById(R.id.frame_loading, view), requireChildViewById(R.id.recycler_view, view))
        }
    }
}
