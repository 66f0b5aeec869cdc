/*
 * Inflates fragment_induction_booking_detail and exposes its header, week calendar, booking list,
 * texts, toolbar and loading bar as typed fields. Each child is looked up once by id when inflate
 * runs, and the root is returned through getRoot.
 */
package binding

import a7.ViewBindingHelper.requireChildViewById
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R
import com.zalnerix.common.component.CalendarWeekSelector
import com.zalnerix.common.component.HeaderDoubleText
import com.zalnerix.common.ui.ToolbarComponent

/** Binding of fragment_induction_booking_detail. */
class FragmentInductionBookingDetailBinding(
    private val rootView: View,
    val headerDoubleText: HeaderDoubleText,
    val tvInductionBookingDetailBodyText: TextView,
    val rvBookingDetailList: RecyclerView,
    val toolbarComponent: ToolbarComponent,
    val componentCalendarBookingDetail: CalendarWeekSelector,
    val tvInductionBookingDetailActionText: TextView,
    val tvInductionBookingFrameNotData: TextView,
    val progressBarLoading: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentInductionBookingDetailBinding {
            // The layout is inflated without a parent, so the caller must attach the returned root
            // itself.
            val view = inflater.inflate(R.layout.fragment_induction_booking_detail, null, false)
            // This local generic helper infers each view's type from the constructor parameter it
            // fills. Ids and argument order must therefore stay aligned, or the wrong view type is
            // assigned.
            fun <T : View> child(id: Int): T = requireChildViewById(id, view)
            // Arguments follow the constructor's parameter order, with the inflated root first.
            return FragmentInductionBookingDetailBinding(
                view, child(R.id.header_double_text), child(R.id.tv_induction_booking_detail_body_text), child(R.id.rv_booking_detail_list),
                child(R.id.toolbar_component), child(R.id.component_calendar_booking_detail),
                child(R.id.tv_induction_booking_detail_action_text), child(R.id.tv_induction_booking_frame_not_data), child(R.id.progressBar_loading)
            )
        }
    }
}
