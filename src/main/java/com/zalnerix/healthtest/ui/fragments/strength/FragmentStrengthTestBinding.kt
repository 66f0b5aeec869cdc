/*
 * Hand-written view binding for the strength screen; it exposes the same view as both root and
 * list.
 */
package com.zalnerix.healthtest.ui.fragments.strength

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_strength_test, whose root is the list. */
class FragmentStrengthTestBinding(private val rootView: View, val rvStrengthInfo: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentStrengthTestBinding {
            // With no parent, the root tag's layout attributes are not applied until the view is
            // attached.
            val view = inflater.inflate(R.layout.fragment_strength_test, null, false)
            // The cast throws if the layout's root stops being a RecyclerView.
            return FragmentStrengthTestBinding(view, view as RecyclerView)
        }
    }
}
