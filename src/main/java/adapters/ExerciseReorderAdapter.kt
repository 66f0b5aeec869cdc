/*
 * Shows a header at position 0 and one text row per exercise after it, so item n appears at
 * position n+1. Every view is built in code, with the close button above the subtitle. items is
 * public and mutable, and each bind reads it by position.
 */
package adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.center.Config
import com.zalnerix.workout.activities.ExerciseScreen

/** A header (the subtitle and a close button) over the exercises, in the order of items. */
class ExerciseReorderAdapter(
    private val subtitle: String,
    val items: MutableList<ExerciseScreen>,
    @Suppress("UNUSED_PARAMETER") settings: Config,
    private val onClose: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The header row, which is not dragged. */
    class HeaderViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)

    private class ExerciseHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * One extra row for the header.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply { setPadding(32, 32, 32, 32) }
        // Exercise rows are bare padded TextViews. Only the header case goes on to add the close
        // button and subtitle.
        if (viewType == 1) return ExerciseHolder(text)
        text.text = subtitle
        val close = Button(parent.context).apply { setText(R.string.txt_reorder_close); setOnClickListener { onClose() } }
        return HeaderViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; addView(close); addView(text) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders are never rebound, since their content is fixed at creation.
        if (holder is ExerciseHolder) holder.text.text = items[position - 1].name
    }
}
