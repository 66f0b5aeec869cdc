package com.proyecto.tgcustom

import gi.EditViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** Every view model and service that the screens ask Koin for. */
val appModule = module {
    viewModelOf(::EditViewModel)
}
