/*
 * Holds the web view screen's views, given already inflated: an app bar with its toolbar
 * component, a progress bar and the WebView itself.
 */
package df

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of activity_webview. */
class WebViewBinding(
    private val rootView: ConstraintLayout,
    val appbarlayout: AppBarLayout,
    val pbSync: ProgressBar,
    val toolbarComponent: ToolbarComponent,
    val webview: WebView
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
