package com.zalnerix.common.entities.uimodel.healthtest

/** Weight (kg), muscle, fat and water (%) on one test date. */
data class FitQuestValue(val weight: Float, val muscle: Int, val grease: Int, val water: Int, val date: String)
