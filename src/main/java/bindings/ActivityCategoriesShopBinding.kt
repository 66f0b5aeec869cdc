/*
 * Inflates activity_categories_shop, whose root must be a FragmentContainerView. The cast throws
 * ClassCastException if the layout's root is any other view type.
 */
package bindings

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of activity_categories_shop: the nav host of a category's screen. */
class ActivityCategoriesShopBinding(private val rootView: FragmentContainerView) : ViewBinding {
    override fun getRoot(): FragmentContainerView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCategoriesShopBinding(inflater.inflate(R.layout.activity_categories_shop, null, false) as FragmentContainerView)
    }
}
