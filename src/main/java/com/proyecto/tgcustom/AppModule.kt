package com.proyecto.tgcustom

import gi.EditViewModel
import loginviewmodel.VerifyEmailViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import register.SignUpViewModel
import xl.SessionRepository
import zk.AccountSelectorViewModel
import zk.CreatePasswordViewModel
import zk.ResetPasswordViewModel
import zk.TermsConditionsViewModel

/** Every view model and service that the screens ask Koin for. */
val appModule = module {
    singleOf(::SessionRepository)
    viewModelOf(::EditViewModel)
    viewModelOf(::AccountSelectorViewModel)
    viewModelOf(::CreatePasswordViewModel)
    viewModelOf(::ResetPasswordViewModel)
    viewModelOf(::TermsConditionsViewModel)
    viewModelOf(::SignUpViewModel)
    viewModelOf(::VerifyEmailViewModel)
}
