/*
 * Holds the questionnaire selection screen's views under a scrolling root: a loading frame, a
 * progress bar, the HeaderAssistant header and the questionnaire list.
 */
package listbindings

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalnerix.commonfunctions.ui.HeaderAssistant

/** Binding of fragment_select_questionnaires. */
class FragmentSelectQuestionnairesBinding(
    private val rootView: NestedScrollView,
    val frameLoading: FrameLayout,
    val headerAssistant: HeaderAssistant,
    val progressBarLoading: ProgressBar,
    val rvSelectQuestionnaires: RecyclerView
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
}
