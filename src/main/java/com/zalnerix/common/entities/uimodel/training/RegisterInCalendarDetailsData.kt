package com.zalnerix.common.entities.uimodel.training

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.Activity
import kotlinx.parcelize.Parcelize

/** A calendar log to show: a routine exercise, a class or a sport. */
@Parcelize
data class RegisterInCalendarDetailsData(
    val idTypeWorkout: Int = 0,
    val exercise: Exercise? = null,
    val isEditable: Boolean = false,
    val type: Int = 0,
    val sport: Activity? = null,
    val activity: Activity? = null,
    val userActivityDetailId: Int = 0
) : Parcelable
