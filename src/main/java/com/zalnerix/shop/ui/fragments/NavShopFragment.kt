/*
 * Inflates fragment_nav_shop with no parent and returns it cast to CoordinatorLayout, which throws
 * ClassCastException for any other root type; it keeps no state or logic of its own.
 */
package com.zalnerix.shop.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.proyecto.tgcustom.R

class NavShopFragment  : Fragment(){
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View? = layoutInflater.inflate(R.layout.fragment_nav_shop, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return view as CoordinatorLayout
    }
}
