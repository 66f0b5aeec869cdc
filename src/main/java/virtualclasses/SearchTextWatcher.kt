/*
 * Sends the search text to the fragment's view model filter after each edit; the other two
 * callbacks do nothing.
 */
package virtualclasses

import android.text.Editable
import android.text.TextWatcher
import com.zalnerix.virtualclasses.ui.fragment.VirtualClassesFragment

/** Filters the fragment's videos by the text typed. */
class SearchTextWatcher(private val fragment: VirtualClassesFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable filters with an empty string.
     */
    override fun afterTextChanged(s: Editable?) = fragment.viewModel.filter(s?.toString().orEmpty())
}
