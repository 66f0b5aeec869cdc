package com.zalnerix.common.entities.uimodel.health.weight

/** A row of a weighing's details: its label (date) and value (text). */
typealias WeightDataDetails = com.zalnerix.healthtest.ui.fragments.TestResult
