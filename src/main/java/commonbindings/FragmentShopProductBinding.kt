/*
 * Holds the shop product screen's views: the product list, a loading overlay with a progress bar,
 * and a buy-from-web button that has its own progress bar. The caller supplies every view.
 */
package commonbindings

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_shop_product. */
class FragmentShopProductBinding(
    private val rootView: CoordinatorLayout,
    val btnShopBuyFromWeb: Button,
    val frameLoading: FrameLayout,
    val layoutBtnBuyFromWeb: RelativeLayout,
    val progressBarLoading: ProgressBar,
    val progressBuyFromWeb: ProgressBar,
    val rvShopProducts: RecyclerView
) : ViewBinding {
    /**
     * The coordinator layout given to the constructor.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
