/*
 * Each bind clears a row's views and click listener, then calls fill; subclasses override fill and
 * getItemCount and build rows with the text and button helpers.
 */
package io

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The training lists, each row a vertical LinearLayout filled in code; plainly one title a row, a tap on row n calling onClick(n). */
open class RowsAdapter(private val titles: List<CharSequence?> = emptyList(), private val onClick: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<RowsAdapter.Row>() {

    open class Row(val box: LinearLayout) : RecyclerView.ViewHolder(box)

    override fun getItemCount() = titles.size

    /**
     * Every view type gets the same empty box, as wide as the list and as tall as its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

    override fun onBindViewHolder(holder: Row, position: Int) = with(holder.box) {
        // Rows are reused, so old children and clicks must go before fill adds new ones; otherwise
        // views would pile up.
        removeAllViews()
        setOnClickListener(null)
        fill(position)
    }

    open fun LinearLayout.fill(position: Int) {
        // titles[position] throws past the end of the list, so a subclass that raises getItemCount
        // must override fill too.
        text(titles[position])
        onClick?.let { setOnClickListener { it(position) } }
    }

    fun LinearLayout.text(value: CharSequence?) = TextView(context).also { it.text = value; addView(it) }

    fun LinearLayout.button(label: Int, click: () -> Unit) = Button(context).also { it.setText(label); it.setOnClickListener { click() }; addView(it) }
}
