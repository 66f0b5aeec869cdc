package com.proyecto.tgcustom

import aj.ExternalActivityViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodel.InductionBookingDetailViewModel
import viewmodels.VirtualClassesViewModel

/** The view models of the virtual classes, the induction assistant and the external activities. */
val virtualClassesModule = module {
    viewModelOf(::VirtualClassesViewModel)
    viewModelOf(::InductionBookingDetailViewModel)
    viewModelOf(::ExternalActivityViewModel)
}
