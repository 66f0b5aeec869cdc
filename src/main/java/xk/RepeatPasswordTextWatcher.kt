/*
 * Watches the create-password screen's repeated-password field; each edit, including one that
 * empties it, sets that field layout's error to null, while the other two callbacks do nothing.
 */
package xk

import android.text.Editable
import android.text.TextWatcher
import com.zalnerix.login.fragment.CreateNewPasswordFragment

/** Clears the repeated password's error as soon as it is edited. */
class RepeatPasswordTextWatcher(private val fragment: CreateNewPasswordFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        fragment.binding.content.etLoginRepeatNewPasswordLayout.error = null
    }
}
