/*
 * Supplies the given activity's ViewModelStore on each invoke, so ViewModelLazy keeps the view
 * model in that store.
 */
package com.zalnerix.commonfunctions.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
