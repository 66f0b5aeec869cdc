/*
 * Gives the blank placeholder layout a ViewBinding, which callers create through the companion's
 * inflate.
 */
package df

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_blank, the empty placeholder of the sign-up steps. */
class MainStepsBlankBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToRoot is false, so parent only lends layout params and the caller must add the
         * root itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MainStepsBlankBinding =
            MainStepsBlankBinding(inflater.inflate(R.layout.fragment_blank, parent, false))
    }
}
