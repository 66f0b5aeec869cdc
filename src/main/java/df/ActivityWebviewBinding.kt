package df

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of activity_webview. The trailing Int is left by class merging and is not used. */
class ActivityWebviewBinding(
    private val rootView: ConstraintLayout,
    val appbarlayout: AppBarLayout,
    val pbSync: ProgressBar,
    val toolbarComponent: ToolbarComponent,
    val webview: WebView,
    @Suppress("UNUSED_PARAMETER") merged: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
