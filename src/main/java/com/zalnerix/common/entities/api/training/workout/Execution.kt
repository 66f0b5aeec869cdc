package com.zalnerix.common.entities.api.training.workout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How one exercise of a session ended: completed, or cancelled. */
@Parcelize
data class Execution(val idExerciseDetail: Int, val completed: Boolean) : Parcelable
