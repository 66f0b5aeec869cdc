package utils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavController

/** Switches the app to a language (an ISO code) and leaves the screen that chose it. */
fun NavController.changeLanguage(navController: NavController, language: String): Boolean {
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    return navController.popBackStack()
}
