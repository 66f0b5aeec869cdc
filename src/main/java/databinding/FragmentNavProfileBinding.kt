/*
 * Inflates the profile navigation host layout and keeps only its root view, binding no children.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of fragment_nav_profile, the host of MainProfileFragment. */
class FragmentNavProfileBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent and not attached.
         */
        fun inflate(inflater: LayoutInflater) = FragmentNavProfileBinding(inflater.inflate(R.layout.fragment_nav_profile, null, false))
    }
}
