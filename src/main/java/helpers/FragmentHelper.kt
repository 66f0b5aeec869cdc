package helpers

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

object FragmentHelper {
    /** The NavController of the graph that holds the view. */
    fun findViewHelper(view: View): NavController = Navigation.findNavController(view)
}
