/*
 * Koin module that builds ProfileViewModel with its constructor arguments taken from the
 * container.
 */
package com.proyecto.tgcustom

import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import viewmodel.ProfileViewModel

/** The profile's view model. */
val profileModule = module {
    viewModelOf(::ProfileViewModel)
}
