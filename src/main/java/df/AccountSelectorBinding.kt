/*
 * Holds the account selector's list and a login button inside its own FrameLayout container, all
 * supplied by the caller.
 */
package df

import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_account_selector. */
class AccountSelectorBinding(
    private val rootView: CoordinatorLayout,
    val btnLoginAccessToAccount: Button,
    val layoutButtonAccountSelector: FrameLayout,
    val rvAccountSelector: RecyclerView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
