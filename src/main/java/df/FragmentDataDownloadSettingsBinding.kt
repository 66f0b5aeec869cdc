/*
 * Holds the data download settings screen's views: a title, a message text and a send button under
 * an app bar with a toolbar. The caller supplies each view.
 */
package df

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_data_download_settings, built by DataDownloadSettingsFragment. */
class FragmentDataDownloadSettingsBinding(
    private val rootView: RelativeLayout,
    val appbarlayout: AppBarLayout,
    val btnSettingsDataDownloadSend: Button,
    val toolbarComponent: ToolbarComponent,
    val tvSettingsDataDonwloadTitle: TextView,
    val tvSettingsDataDownloadGenericTextMessage: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
