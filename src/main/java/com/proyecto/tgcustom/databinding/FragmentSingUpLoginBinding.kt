package com.proyecto.tgcustom.databinding

import a7.ViewBindingHelper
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
            val view = inflater.inflate(R.layout.fragment_sing_up_login, parent, false)
            if (attachToParent) parent?.addView(view)
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentSingUpLoginBinding(
                view as LinearLayout,
                ViewBindingHelper.findChildViewById(R.id.initViewPager, view) as FrameLayout?
                    ?: throw missing(R.id.initViewPager),
                ViewBindingHelper.findChildViewById(R.id.iv_login_ic_launcher, view) as ImageView?
                    ?: throw missing(R.id.iv_login_ic_launcher),
                ViewBindingHelper.findChildViewById(R.id.iv_tg_ic_launcher, view) as ImageView?
                    ?: throw missing(R.id.iv_tg_ic_launcher),
                ViewBindingHelper.findChildViewById(R.id.tab_init_fragment, view) as TabLayout?
                    ?: throw missing(R.id.tab_init_fragment)
            )
        }
    }
}
