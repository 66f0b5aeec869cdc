/*
 * Holds typed references to the virtual class details screen: the title, description, video
 * preview and play button, the tab layout, the validate button in its frame, and the toolbar. It
 * is built by passing every view to the constructor.
 */
package uk

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_virtual_classes_details, built by VirtualClassesDetailsFragment. */
class FragmentVirtualClassesDetailsBinding(
    private val rootView: CoordinatorLayout,
    val btnVirtualClassesPlayYoutube: ImageView,
    val btnVirtualClassesValidated: Button,
    val layoutButtonValidate: FrameLayout,
    val previewYoutubeVideo: ImageView,
    val tabLayoutTabsFragment: TabLayout,
    val toolbarComponent: ToolbarComponent,
    val tvVirtualClassTitle: TextView,
    val tvVirtualClassesDescription: TextView
) : ViewBinding {
    /**
     * Returns CoordinatorLayout instead of View, so callers need no cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
