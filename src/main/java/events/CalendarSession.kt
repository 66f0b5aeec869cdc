package events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A booked session as the calendar lists it. */
@Parcelize
data class CalendarSession(val id: String, val title: String, val date: String) : Parcelable
