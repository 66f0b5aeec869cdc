package extensions

import android.view.View
import androidx.navigation.Navigation
import navigation.NavigationController

fun findNavigationController(view: View): NavigationController = Navigation.findNavController(view)
