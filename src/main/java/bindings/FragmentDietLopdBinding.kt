/*
 * Holds the diet consent screen's accept and cancel controls, header, toolbar, texts, loading
 * frame and progress bar as typed fields. Every view is passed in by whoever builds it, since the
 * class neither inflates nor looks up ids.
 */
package bindings

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_diet_lopd (the diet consent). */
class FragmentDietLopdBinding(
    private val rootView: CoordinatorLayout,
    val btnDietLopdAccept: Button,
    val btnDietLopdCancel: TextView,
    val frameLoading: FrameLayout,
    val headerComponent: HeaderDoubleText,
    val progressBarLoading: ProgressBar,
    val toolbarComponent: ToolbarComponent,
    val tvDietLopdText: TextView,
    val tvDietLopdTitle: TextView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
