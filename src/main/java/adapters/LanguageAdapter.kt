/*
 * Tracks a single checked index. Each tap moves selected to the tapped row and rebinds the old and
 * new rows, so at most one row is checked.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerix.common.entities.uimodel.settings.LanguageItem

/** The languages to choose from; a tap checks one. */
class LanguageAdapter(private val items: List<LanguageItem>) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    /**
     * Stays NO_POSITION (-1) until the first tap, and getLanguageSelected falls back to the
     * caller's index meanwhile.
     */
    private var selected = RecyclerView.NO_POSITION

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    /** The language checked, or the one at index while none is. */
    fun getLanguageSelected(index: Int): LanguageItem? = items.getOrNull(if (selected >= 0) selected else index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = items[position].name
        holder.view.isChecked = position == selected
        holder.view.setOnClickListener {
            val previous = selected
            // The position is read when the tap happens, not when the row was bound, so it stays
            // right if rows have moved.
            selected = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
        }
    }
}
