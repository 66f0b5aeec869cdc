/*
 * Binds an already inflated fragment_categories_shop view, looking up its loading frame and
 * product list by id.
 */
package bindings

import a7.ViewBindingHelper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_categories_shop. */
class FragmentCategoriesShopBinding(private val rootView: View, val frameLoading: View, val rvShopProducts: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view passed in is kept as the root itself, so it must be the layout's top view.
         */
        fun bind(view: View) = FragmentCategoriesShopBinding(
            view, ViewBindingHelper.requireChildViewById(R.id.frame_loading, view), ViewBindingHelper.requireChildViewById(R.id.rv_shop_products, view)
        )
    }
}
