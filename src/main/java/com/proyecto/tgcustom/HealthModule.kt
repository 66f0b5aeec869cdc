package com.proyecto.tgcustom

import ak.CooperTestViewModel
import ak.FitQuestViewModel
import ak.FlexibilityTestViewModel
import ak.MeasurementsViewModel
import ak.MicrofitViewModel
import ak.NutritionalAnalysisViewModel
import com.zalnerix.healthtest.ui.fragments.strength.StrengthTestViewModel
import com.zalnerix.healthtest.ui.fragments.tracing.TracingViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodel.BloodPressureTestViewModel
import viewmodel.VO2TestViewModel

/** The view models of the health tests, weight, diet consent and questionnaires. */
val healthModule = module {
    viewModelOf(::CooperTestViewModel)
    viewModelOf(::BloodPressureTestViewModel)
    viewModelOf(::TracingViewModel)
    viewModelOf(::FlexibilityTestViewModel)
    viewModelOf(::VO2TestViewModel)
    viewModelOf(::StrengthTestViewModel)
    viewModelOf(::NutritionalAnalysisViewModel)
    viewModelOf(::MicrofitViewModel)
    viewModelOf(::MeasurementsViewModel)
    viewModelOf(::FitQuestViewModel)
}
