package df

import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_account_selector. The trailing Int is left by class merging and is not used. */
class AccountSelectorBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginAccessToAccount: Button,
    val layoutButtonAccountSelector: FrameLayout,
    val rvAccountSelector: RecyclerView,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
