/*
 * Watches the reset screen's e-mail field: only afterTextChanged acts, setting that field layout's
 * error to null on every edit, so an error shown there goes as soon as the text changes.
 */
package xk

import android.text.Editable
import android.text.TextWatcher
import com.zalnerix.login.fragment.ResetPasswordFragment

/** Clears the e-mail's error as soon as it is edited. */
class EmailTextWatcher(private val fragment: ResetPasswordFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        fragment.binding.content.etLoginEmailResetLayout.error = null
    }
}
