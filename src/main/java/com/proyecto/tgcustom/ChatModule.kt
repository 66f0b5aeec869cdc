/*
 * Registers the chat and video call view models with Koin.
 */
package com.proyecto.tgcustom

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodel.CallViewModel
import viewmodel.ScheduledVideoCallViewModel
import viewmodels.ProfessionalForNewChatViewModel

/** The view models of the chat and the video calls. */
val chatModule = module {
    // The first two constructor arguments come, in order, from the parameters passed when the view
    // model is requested, and the context comes from Koin. Callers must supply both parameters or
    // resolution fails.
    viewModel { params -> ProfessionalForNewChatViewModel(params.get(), params.get(), androidContext()) }
    viewModelOf(::ScheduledVideoCallViewModel)
    viewModelOf(::CallViewModel)
}
