package com.zalnerix.common.entities.uimodel.training

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.workout.Execution
import kotlinx.parcelize.Parcelize

/** What the series screen is opened with: the exercise, and its series when they come from history. */
@Parcelize
data class WorkoutDetailsData(
    val exercise: Exercise,
    val toolbarTitle: String? = null,
    val executions: ArrayList<Execution> = arrayListOf(),
    val series: ArrayList<EditSerie> = arrayListOf(),
    val isFromChallenge: Boolean = false,
    val isTypeRegisterEditable: Boolean = true,
    val hasActiveChallenge: Boolean = false,
    val hideButtons: Boolean = false,
    val finished: Boolean = false
) : Parcelable
