/*
 * Koin module of the view models for the health tests, weight, questionnaires and related screens.
 * Each viewModelOf entry lets Koin call the constructor with every argument taken from the
 * container, so each such dependency must be declared in a loaded module, or resolution fails when
 * a screen asks for that view model.
 */
package com.proyecto.tgcustom

import ak.CooperTestViewModel
import ak.FitQuestViewModel
import ak.FlexibilityTestViewModel
import ak.MeasurementsViewModel
import ak.MicrofitViewModel
import ak.NutritionalAnalysisViewModel
import com.zalnerix.healthtest.ui.fragments.strength.StrengthTestViewModel
import com.zalnerix.healthtest.ui.fragments.tracing.TracingViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodel.BloodPressureTestViewModel
import lopd.LopdViewModel
import shared.SharedViewModel
import viewmodel.VO2TestViewModel
import viewmodel.WeightDetailsViewModel
import viewmodel.WeightViewModel
import viewmodels.QuestionnaireViewModel
import viewmodels.SelectQuestionnairesViewModel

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
    viewModelOf(::WeightViewModel)
    // The second argument comes from the injection parameters. getOrNull passes null when the
    // screen supplies none.
    viewModel { params -> WeightDetailsViewModel(get(), params.getOrNull()) }
    viewModelOf(::LopdViewModel)
    viewModelOf(::SharedViewModel)
    viewModelOf(::SelectQuestionnairesViewModel)
    viewModelOf(::QuestionnaireViewModel)
}
