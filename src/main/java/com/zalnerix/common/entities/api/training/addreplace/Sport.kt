package com.zalnerix.common.entities.api.training.addreplace

/** A sport is logged as an activity is. */
typealias Sport = Activity
