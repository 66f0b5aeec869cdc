package com.zalnerix.common.entities.uimodel.workout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The tags the exercise library is filtered by; none selected shows every exercise. */
@Parcelize
data class FilterConfigData(val filterSelected: List<String> = emptyList()) : Parcelable
