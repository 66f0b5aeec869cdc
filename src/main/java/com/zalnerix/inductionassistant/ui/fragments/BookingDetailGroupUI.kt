package com.zalnerix.inductionassistant.ui.fragments

/** A slot of an induction task: its time, and the trainer or group when there is one. */
data class BookingDetailGroupUI(val time: String, val name: String?) {
    override fun toString() = listOfNotNull(time, name).joinToString(" · ")
}
