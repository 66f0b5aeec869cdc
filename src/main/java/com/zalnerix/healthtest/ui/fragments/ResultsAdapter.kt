/*
 * Binds TestResult lists to plain padded TextViews. Subclasses change a row's text by overriding
 * row(), and a tap reports the row's adapter position to onClick.
 */
package com.zalnerix.healthtest.ui.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Shows test results one per row; a tap tells onClick the row's position. */
open class ResultsAdapter(var items: List<TestResult>, private val onClick: (Int) -> Unit = {}) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Trimming drops the separator when a part is blank: a blank date with text "80 kg" gives "80
    // kg".
    open fun row(item: TestResult) = "${item.date}  ${item.text}".trim()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = row(items[position])
        // The position is read when tapped rather than when bound, so it reflects the row's
        // current place.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
