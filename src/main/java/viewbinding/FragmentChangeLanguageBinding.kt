/*
 * Binds the change-language screen: the app bar, the toolbar, the language list, and the save
 * button inside its frame. inflate builds the layout itself and finds each child by id, passing
 * them in constructor order.
 */
package viewbinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_change_language. */
class FragmentChangeLanguageBinding(
    private val rootView: LinearLayout,
    val appbarlayout: AppBarLayout,
    val btnSettingsChangeLanguageSave: Button,
    val layoutButtonSaveLanguage: FrameLayout,
    val recyclerLanguage: RecyclerView,
    val toolbarComponent: ToolbarComponent
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentChangeLanguageBinding {
            // With no parent, the root's layout parameters have no container to apply to. The
            // caller must attach the returned root itself.
            val v = inflater.inflate(R.layout.fragment_change_language, null, false)
            // Arguments are positional, so their order must match the constructor's parameters
            // exactly.
            return FragmentChangeLanguageBinding(
                v as LinearLayout,
                requireChildViewById(R.id.appbarlayout, v),
                requireChildViewById(R.id.btn_settings_change_language_save, v),
                requireChildViewById(R.id.layout_button_save_language, v),
                requireChildViewById(R.id.recycler_language, v),
                requireChildViewById(R.id.toolbar_component, v)
            )
        }
    }
}
