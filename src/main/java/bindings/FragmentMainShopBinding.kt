/*
 * Holds the shop's main screen views as typed fields: assistant header, category container,
 * highlighted and recommended lists, their labels, and loading frame. Whoever builds it passes
 * every view, with the CoordinatorLayout as root.
 */
package bindings

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalnerix.commonfunctions.ui.HeaderAssistant

/** Binding of fragment_main_shop. */
class FragmentMainShopBinding(
    private val rootView: CoordinatorLayout,
    val contentShopCategories: LinearLayout,
    val frameLoading: FrameLayout,
    val headerAssistant: HeaderAssistant,
    val progressBarLoading: ProgressBar,
    val rvShopHighlights: RecyclerView,
    val rvShopRecomended: RecyclerView,
    val tvShopCategoriesLabel: TextView,
    val tvShopHightlightsTitleLabel: TextView,
    val tvShopRecommendedLabel: TextView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
