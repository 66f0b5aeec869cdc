package ab

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory
import kotlin.reflect.KClass

/**
 * Koin's view-model wiring as the screens call it: the Koin scope of an activity or fragment, and
 * the factory that builds a view model of a class from that scope; and a fragment's NavController.
 */
object FragmentHelper {

    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @OptIn(KoinInternalApi::class)
    fun getScope(component: ComponentCallbacks): Scope = component.getKoinScope()

    @Suppress("UNUSED_PARAMETER")
    fun getViewModelFactory(
        owner: ViewModelStoreOwner,
        clazz: KClass<out ViewModel>,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        state: Any?,
        scope: Scope
    ): ViewModelProvider.Factory = KoinViewModelFactory(clazz, scope, qualifier, parameters)
}
