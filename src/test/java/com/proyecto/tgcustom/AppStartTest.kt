/*
 * Checks under Robolectric that launching the package's launch intent with a session already
 * opened lands on the home destination and shows the trainigymLabel view; the Backend rule serves
 * the login's requests.
 */
package com.proyecto.tgcustom

import android.content.Context
import android.view.View
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xl.SessionRepository

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun withASignedInMemberTheLauncherOpensTheHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The repository's calls block, so the session is in CurrentSession before the launch, and
        // the launcher's choice of screen depends on it.
        SessionRepository(context).login("ana@example.com", "secret1")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(R.id.nav_home, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.trainigymLabel).visibility)
            }
        }
    }
}
