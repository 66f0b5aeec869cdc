/*
 * Inflates the main profile layout and binds its assistant header, tab strip and profile-name
 * text.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import a7.ViewBindingHelper.requireChildViewById
import com.google.android.material.tabs.TabLayout
import com.proyecto.tgcustom.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant

/** Binding of fragment_main_profile. */
class FragmentMainProfileBinding(
    private val rootView: LinearLayout,
    val headerAssistantMainProfile: HeaderAssistant,
    val tabLayoutMainProfile: TabLayout,
    val tvProfileName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent and casts the root to LinearLayout, then looks up the three
         * children by id within it.
         */
        fun inflate(inflater: LayoutInflater): FragmentMainProfileBinding {
            val root = inflater.inflate(R.layout.fragment_main_profile, null, false) as LinearLayout
            // Each lookup takes its type from the matching constructor parameter, so the children
            // come back as HeaderAssistant, TabLayout and TextView.
            return FragmentMainProfileBinding(
                root, requireChildViewById(R.id.header_assistant_main_profile, root),
                requireChildViewById(R.id.tab_layout_main_profile, root), requireChildViewById(R.id.tv_profile_name, root),
            )
        }
    }
}
