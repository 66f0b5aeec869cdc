package com.zalnerix.common.entities.uimodel.health.weight

/** Where a weighing shown comes from: the scale (BASCULE) or the form. */
enum class WeightDetailsType { BASCULE, MANUAL }
