package com.zalnerix.common.entities.uimodel.training

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.parcelize.Parcelize

/** An exercise of a self-training session, with the session it was opened from. */
@Parcelize
data class SelfTrainingExerciseDetailsInfo(val id: Int, val session: String, val exercise: Exercise) : Parcelable
