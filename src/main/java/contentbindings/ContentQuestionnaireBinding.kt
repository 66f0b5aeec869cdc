/*
 * Holds the questionnaire content's views: a pager of form pages with a tab strip as its page
 * indicator, name and description texts for the form and for the current page, a toolbar and a
 * loading frame. The caller supplies each view; nothing is looked up here.
 */
package contentbindings

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of content_questionnaire, inside fragment_questionnaire. */
class ContentQuestionnaireBinding(
    private val rootView: CoordinatorLayout,
    val formViewpager: ViewPager2,
    val frameContent: ConstraintLayout,
    val frameLoading: FrameLayout,
    val pageIndicatorForm: TabLayout,
    val toolbarComponent: ToolbarComponent,
    val tvDescriptionForm: TextView,
    val tvDescriptionPageForm: TextView,
    val tvNameForm: TextView,
    val tvNamePageForm: TextView
) : ViewBinding {
    /**
     * The root is the CoordinatorLayout passed to the constructor.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
