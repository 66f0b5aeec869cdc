/*
 * Koin module of the shop: one ShopRepository and three view models, whose constructor arguments
 * Koin takes from the container.
 */
package com.proyecto.tgcustom

import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import remote.ShopRepository
import viewmodels.MainShopViewModel
import viewmodels.ProductsViewModel
import viewmodels.ShopProductViewModel

/** The shop's repository and view models. */
val shopModule = module {
    // singleOf keeps one instance, so every definition that needs a ShopRepository receives the
    // same object.
    singleOf(::ShopRepository)
    viewModelOf(::MainShopViewModel)
    viewModelOf(::ShopProductViewModel)
    viewModelOf(::ProductsViewModel)
}
