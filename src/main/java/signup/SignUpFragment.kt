/*
 * Checks the sign-up form on the device and asks SignUpViewModel to create the account only when
 * name, e-mail and password all pass. Its signUpState then either navigates to e-mail verification
 * or shows the server's message on the e-mail field. Each tap recomputes all three errors, so a
 * corrected field loses its error while a bad one keeps it. The last name is sent but never
 * checked, so it may be empty.
 */
package signup

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State
import org.koin.androidx.viewmodel.ext.android.viewModel
import register.SignUpViewModel
import zk.CreatePasswordViewModel
import zk.serverMessage

/** The start of a sign-up: name, e-mail and password open an account that waits for its e-mail to be verified. */
class SignUpFragment : Fragment(R.layout.fragment_sign_up) {

    private val viewModel: SignUpViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<TextInputLayout>(R.id.layout_sign_up_name)
        val lastName = view.findViewById<TextInputLayout>(R.id.layout_sign_up_last_name)
        val email = view.findViewById<TextInputLayout>(R.id.layout_sign_up_email)
        val password = view.findViewById<TextInputLayout>(R.id.layout_sign_up_password)
        val button = view.findViewById<View>(R.id.btn_sign_up)
        button.setOnClickListener {
            // Every field is read trimmed, the password included, so spaces around it are dropped
            // before the length check and before sending.
            val text = { field: TextInputLayout -> field.editText!!.text.toString().trim() }
            name.error = getString(R.string.txt_required).takeIf { text(name).isEmpty() }
            // takeUnless sets the error only when the trimmed text fails the platform's e-mail
            // pattern; an empty e-mail fails it too.
            email.error = getString(R.string.txt_email_not_valid).takeUnless { Patterns.EMAIL_ADDRESS.matcher(text(email)).matches() }
            // "Too short" means fewer than CreatePasswordViewModel.MIN_LENGTH characters after
            // trimming.
            password.error = getString(R.string.txt_password_too_short)
                .takeIf { text(password).length < CreatePasswordViewModel.MIN_LENGTH }
            if (name.error == null && email.error == null && password.error == null) {
                button.isEnabled = false
                viewModel.signUp(text(name), text(lastName), text(email), text(password))
            }
        }
        // Any state re-enables the button, including states that are neither success nor failure.
        viewModel.signUpState.observe(viewLifecycleOwner) { state ->
            button.isEnabled = true
            // Every failure is shown on the e-mail field, whatever the server's reason.
            when (state) {
                is State.Success -> findNavController().navigate(R.id.verifyEmailFragment)
                is State.Failure -> email.error = serverMessage(requireContext(), state)
                else -> Unit
            }
        }
    }
}
