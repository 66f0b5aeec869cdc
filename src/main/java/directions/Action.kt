package directions

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/** A navigation action with its arguments. */
open class Action(override val actionId: Int, vararg arguments: Pair<String, Any?>) : NavDirections {
    override val arguments = bundleOf(*arguments)
}
