package com.zalnerix.common.entities.uimodel.training

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.parcelize.Parcelize

/** Where an exercise is added (the session's workout header and part) or which one is replaced. */
@Parcelize
data class AddOrReplaceBasicData(
    val workoutHeader: Int,
    val idPartWorkout: Int,
    val numberSessionDay: Int,
    val numberSessionWeek: Int,
    val exerciseFrom: Exercise? = null
) : Parcelable
