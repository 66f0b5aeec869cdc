/*
 * View binding for fragment_sing_up_login. It holds the frame that hosts the pages, the two
 * launcher images and the tab layout, all looked up by id in the freshly inflated tree.
 */
package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R

/** Binding of fragment_sing_up_login. */
class FragmentSingUpLoginBinding(
    private val rootView: LinearLayout,
    val initViewPager: FrameLayout,
    val ivLoginIcLauncher: ImageView,
    val ivTgIcLauncher: ImageView,
    val tabInitFragment: TabLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSingUpLoginBinding {
            // Inflated with the parent for its layout parameters but not attached, so attaching
            // stays under the caller's control.
            val view = inflater.inflate(R.layout.fragment_sing_up_login, parent, false)
            // When attachToParent is true but the parent is null, the view is simply left
            // unattached.
            if (attachToParent) parent?.addView(view)
            // The root must be a LinearLayout for this cast, and each lookup's type comes from the
            // constructor parameter at that position.
            return FragmentSingUpLoginBinding(
                view as LinearLayout,
                requireChildViewById(R.id.initViewPager, view),
                requireChildViewById(R.id.iv_login_ic_launcher, view),
                requireChildViewById(R.id.iv_tg_ic_launcher, view),
                requireChildViewById(R.id.tab_init_fragment, view)
            )
        }
    }
}
