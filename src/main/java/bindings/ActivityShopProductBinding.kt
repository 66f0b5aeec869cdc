/*
 * Inflates activity_shop_product, whose root must be a FragmentContainerView. The cast throws
 * ClassCastException if the layout's root is any other view type.
 */
package bindings

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of activity_shop_product: the nav host of a product's screen. */
class ActivityShopProductBinding(private val rootView: FragmentContainerView) : ViewBinding {
    override fun getRoot(): FragmentContainerView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityShopProductBinding(inflater.inflate(R.layout.activity_shop_product, null, false) as FragmentContainerView)
    }
}
