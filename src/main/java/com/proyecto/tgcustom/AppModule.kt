package com.proyecto.tgcustom

import fn.DataAccessViewModel
import fn.DataDownloadViewModel
import domain.TutorialUseCase
import gi.EditViewModel
import loginviewmodel.VerifyEmailViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import register.SignUpViewModel
import services.WalletService
import viewmodel.AssistantConfigViewModel
import viewmodels.AccountViewModel
import viewmodels.BasculeConfigViewModel
import viewmodels.ChangeLanguageViewModel
import viewmodels.NotificationNoticesSettingsViewModel
import viewmodels.PersonalInformationSettingsViewModel
import viewmodels.SettingsViewModel
import walletviewmodel.WalletViewModel
import xl.SessionRepository
import zk.AccountSelectorViewModel
import zk.CreatePasswordViewModel
import zk.ResetPasswordViewModel
import zk.TermsConditionsViewModel

/** Every view model and service that the screens ask Koin for. */
val appModule = module {
    singleOf(::SessionRepository)
    factoryOf(::TutorialUseCase)
    factoryOf(::WalletService)
    viewModelOf(::EditViewModel)
    viewModelOf(::AccountSelectorViewModel)
    viewModelOf(::CreatePasswordViewModel)
    viewModelOf(::ResetPasswordViewModel)
    viewModelOf(::TermsConditionsViewModel)
    viewModelOf(::SignUpViewModel)
    viewModelOf(::VerifyEmailViewModel)
    viewModelOf(::SettingsViewModel)
    viewModelOf(::AccountViewModel)
    viewModelOf(::PersonalInformationSettingsViewModel)
    viewModelOf(::NotificationNoticesSettingsViewModel)
    viewModelOf(::DataAccessViewModel)
    viewModelOf(::DataDownloadViewModel)
    viewModelOf(::ChangeLanguageViewModel)
    viewModelOf(::AssistantConfigViewModel)
    viewModelOf(::BasculeConfigViewModel)
    viewModelOf(::WalletViewModel)
}
