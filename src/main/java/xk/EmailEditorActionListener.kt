package xk

import android.view.KeyEvent
import android.widget.TextView
import com.zalnerix.login.fragment.ResetPasswordFragment

/** The keyboard's action key sends the reset request, as the button does. */
class EmailEditorActionListener(private val fragment: ResetPasswordFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        fragment.viewModel.resetPassword(view.text.toString())
        return true
    }
}
