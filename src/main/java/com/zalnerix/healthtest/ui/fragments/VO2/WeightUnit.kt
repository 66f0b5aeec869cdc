package com.zalnerix.healthtest.ui.fragments.VO2

import android.content.Context
import viewmodel.UnitsRepository

/** The signed-in member's weight unit, as the server last told it. */
val Context.weightUnit: String
    get() = UnitsRepository(this).current.kilogramsText
