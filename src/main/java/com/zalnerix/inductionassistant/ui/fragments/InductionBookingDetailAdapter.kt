/*
 * Shows BookingDetailGroupUI items through ListAdapter, one padded TextView each. Each row shows
 * the item's toString text. A submitted list is diffed against the previous one.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The slots or groups of an induction task, one line each. */
class InductionBookingDetailAdapter :
    ListAdapter<BookingDetailGroupUI, InductionBookingDetailAdapter.Holder>(object : DiffUtil.ItemCallback<BookingDetailGroupUI>() {
        /**
         * Full data-class equality serves as identity. An item whose time or name changes
         * therefore counts as removed and re-added, not updated.
         */
        override fun areItemsTheSame(old: BookingDetailGroupUI, new: BookingDetailGroupUI) = old == new
        override fun areContentsTheSame(old: BookingDetailGroupUI, new: BookingDetailGroupUI) = old == new
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(0, 16, 0, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // toString joins time and name with " · ", or gives the time alone when name is null.
        holder.text.text = getItem(position).toString()
    }
}
