/*
 * Holds a line chart, a list and a nested DataGridBinding under a LinearLayout root, all supplied
 * by the caller.
 */
package df

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalnerix.charts.LineChartExt
import kj.DataGridBinding

/** Binding of fragment_fit_quest. */
class FragmentFitQuestBinding(
    private val rootView: LinearLayout,
    val dataFitQuest: DataGridBinding,
    val lineChartFitQuest: LineChartExt,
    val recyclerFitQuest: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
