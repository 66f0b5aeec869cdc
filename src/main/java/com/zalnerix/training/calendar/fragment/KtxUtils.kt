package com.zalnerix.training.calendar.fragment

import androidx.lifecycle.MutableLiveData

object KtxUtils {
    /** True while the logs screen lists studio classes rather than sports. */
    val isStudioActivities = MutableLiveData(true)
}
