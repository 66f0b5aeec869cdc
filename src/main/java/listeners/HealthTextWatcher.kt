package listeners

import android.text.Editable
import android.text.TextWatcher
import com.zalnerix.health.ui.fragments.ManualRegisterWeightFragment

/** Re-checks whether the weight form may be saved as its weight changes. */
internal class HealthTextWatcher(private val fragment: ManualRegisterWeightFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = fragment.updateSaveButtonState()
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
