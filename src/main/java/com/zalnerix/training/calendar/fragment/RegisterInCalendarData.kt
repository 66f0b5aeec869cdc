package com.zalnerix.training.calendar.fragment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What to log for the day in timeInMillis: type 13 sports, 0 studio classes. */
@Parcelize
data class RegisterInCalendarData(val type: Int, val timeInMillis: Long = System.currentTimeMillis()) : Parcelable
