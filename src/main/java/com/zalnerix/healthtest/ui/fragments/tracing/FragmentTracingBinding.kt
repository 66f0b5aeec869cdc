/*
 * View binding for the tracing screen. inflate builds the layout with no parent, then looks up the
 * list and the loading overlay under its root by id.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_tracing. */
class FragmentTracingBinding(private val rootView: View, val rvTracing: RecyclerView, val frameLoading: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentTracingBinding {
            val view = inflater.inflate(R.layout.fragment_tracing, null, false)
            // Both views are searched for under the inflated root, so the binding holds this
            // layout's own list and overlay.
            return FragmentTracingBinding(view, requireChildViewById(R.id.rv_tracing, view), requireChildViewById(R.id.frame_loading, view))
        }
    }
}
