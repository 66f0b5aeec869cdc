/*
 * When invoked, supplies a ViewModelProvider.Factory for EditViewModel, built by FragmentHelper
 * from the given store owner and Koin scope. EditImageActivity passes it to ViewModelLazy.
 */
package com.zalnerix.commonfunctions.ui

import ab.FragmentHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import gi.EditViewModel
import org.koin.core.scope.Scope

class ViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val scope: Scope
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return FragmentHelper.getViewModelFactory(owner, EditViewModel::class, null, null, null, scope)
    }
}
