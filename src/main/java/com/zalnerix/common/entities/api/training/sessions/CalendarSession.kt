package com.zalnerix.common.entities.api.training.sessions

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.parcelize.Parcelize

/** A routine session on the member's calendar, with its warm-up, main and calm-down exercises. */
@Parcelize
data class CalendarSession(
    val numberSession: Int,
    val idWorkoutHeader: Int,
    val numberSessionDay: Int,
    val numberSessionWeek: Int,
    val warmUpPart: List<Exercise> = emptyList(),
    val mainPart: List<Exercise> = emptyList(),
    val calmDownPart: List<Exercise> = emptyList()
) : Parcelable
