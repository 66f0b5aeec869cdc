/*
 * Shows a login form and, when both fields are filled, sends the e-mail and password to
 * SessionRepository on the IO dispatcher. A successful result goes to LoginActivity.proceed, and a
 * failure is shown as the server's message under the form. The forgot-password link navigates to
 * the reset-password destination.
 */
package signup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.tgcustom.LoginActivity
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import remote.requestState
import xl.SessionRepository
import zk.serverMessage

/** The login form: e-mail and password, and the way to a forgotten password. */
class LoginFragment : Fragment(R.layout.fragment_login) {

    private val repository: SessionRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<TextInputEditText>(R.id.et_login_email)
        val password = view.findViewById<TextInputEditText>(R.id.et_login_password)
        val error = view.findViewById<TextView>(R.id.tv_login_error)
        view.findViewById<View>(R.id.tv_login_forgot_password).setOnClickListener {
            findNavController().navigate(R.id.resetPasswordFragment)
        }
        view.findViewById<View>(R.id.btn_login).setOnClickListener { button ->
            if (email.text.isNullOrBlank() || password.text.isNullOrEmpty()) {
                // An e-mail of only spaces counts as missing, but a password of only spaces does
                // not; only an empty password is rejected.
                error.setText(R.string.txt_fill_email_password)
                return@setOnClickListener
            }
            // Disabled so a second tap cannot start a parallel login. It is enabled again as soon
            // as any result returns, before that result is handled.
            button.isEnabled = false
            // Runs in the view's lifecycle scope, so the coroutine is cancelled with the view and
            // never writes to a destroyed one.
            viewLifecycleOwner.lifecycleScope.launch {
                val state = withContext(Dispatchers.IO) {
                    // The e-mail is trimmed, but the password is sent exactly as typed, so spaces
                    // around it count.
                    requestState { repository.login(email.text.toString().trim(), password.text.toString()) }
                }
                button.isEnabled = true
                when (state) {
                    is State.Success -> LoginActivity.proceed(this@LoginFragment, state.data)
                    is State.Failure -> error.text = serverMessage(requireContext(), state)
                    else -> Unit
                }
            }
        }
    }
}
