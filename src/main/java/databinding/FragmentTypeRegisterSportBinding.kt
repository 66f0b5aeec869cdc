/*
 * Inflates the choice between classes and sports and finds every view in property initialisers.
 * These run in declaration order as soon as the binding is built. Both choice rows hold children
 * with the same ids, so Selector searches only within its own row, not the whole screen.
 */
package databinding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_type_register_sport: the choice between classes and sports. */
class FragmentTypeRegisterSportBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView
    val toolbarComponent: ToolbarComponent = requireChildViewById(R.id.toolbar_component, rootView)
    val btnActivitySelect = Selector(requireChildViewById(R.id.btn_activity_select, rootView))
    val btnSportSelect = Selector(requireChildViewById(R.id.btn_sport_select, rootView))
    val btnTypeActivityRegister: View = requireChildViewById(R.id.btn_type_activity_register, rootView)

    /** One choice: its row (tapped), radio button and label. */
    class Selector(val llTap: View) {
        val rbRadio: RadioButton = requireChildViewById(R.id.rb_radio, llTap)
        val btnSelect: TextView = requireChildViewById(R.id.btn_select, llTap)
    }

    companion object {
        /**
         * A two-argument inflate with a null parent returns the layout's root without attaching
         * it.
         */
        fun inflate(inflater: LayoutInflater) = FragmentTypeRegisterSportBinding(inflater.inflate(R.layout.fragment_type_register_sport, null))
    }
}
