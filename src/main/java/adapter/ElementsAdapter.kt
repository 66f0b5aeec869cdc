/*
 * Row 0 is the filter's title and row n shows element n-1, so the count is one more than the
 * elements. Each tick adds or removes the element from a shared selection set in place, then calls
 * refreshState.
 */
package adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import callbacks.ActivityLogsCallbacks
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import io.RowsAdapter

/** The filter's title, then its classes (or sports, for sub-filter 13): a tick selects one to log, a tap opens it. */
class ElementsAdapter(
    private val elements: ElementsToAddOrReplace,
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val callbacks: ActivityLogsCallbacks
) : RowsAdapter() {

    private val filter = elements.filterExerciseControl
    private val sports = filter.subFilterId == 13

    override fun getItemCount() = filter.elements.size + 1

    override fun LinearLayout.fill(position: Int) {
        // Position 0 asks for index -1, which getOrNull turns into null, and null marks the title
        // row.
        val element = filter.elements.getOrNull(position - 1)
        if (element == null) {
            text(filter.txtSubFilter)
            return
        }
        // This set is changed directly by the listener below, so the selection lives in elements
        // and outlasts the rows.
        val selected = elements.elementsSelectedToAddOrReplace.run { if (sports) sportsSelected else activitiesSelected }
        addView(CheckBox(context).apply {
            text = element.name
            isChecked = element in selected
            setOnCheckedChangeListener { _, checked ->
                if (checked) selected += element else selected -= element
                callbacks.refreshState()
            }
        })
        setOnClickListener { if (sports) callbacks.onSportSelected(element) else callbacks.onActivitySelected(element) }
    }
}
