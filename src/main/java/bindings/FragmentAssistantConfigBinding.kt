/*
 * Holds the assistant settings screen's app bar, title row, switch, toolbar and texts as typed
 * fields. It neither inflates nor looks up ids itself, so whoever builds it must pass every view,
 * with the RelativeLayout as root.
 */
package bindings

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_assistant_config, built by AssistantConfigFragment. */
class FragmentAssistantConfigBinding(
    private val rootView: RelativeLayout,
    val appbarlayout: AppBarLayout,
    val layoutTitle: LinearLayout,
    val switchSettingsAssistantConfig: SwitchCompat,
    val toolbarComponent: ToolbarComponent,
    val tvSettingsAssistantConfig: AppCompatTextView,
    val tvSettingsTitleDataDownload: TextView,
    val txtAssistantConfigMessage: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
