/*
 * Holds the questionnaire screen's root, its left and right form buttons with their row, and the
 * included questionnaire content as its own nested binding.
 */
package viewbindings

import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import contentbindings.ContentQuestionnaireBinding

/** Binding of fragment_questionnaire. */
class FragmentQuestionnaireBinding(
    private val rootView: ConstraintLayout,
    val btnFormLeft: Button,
    val btnFormRight: Button,
    val contentQuestionnaire: ContentQuestionnaireBinding,
    val layoutButtons: LinearLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
