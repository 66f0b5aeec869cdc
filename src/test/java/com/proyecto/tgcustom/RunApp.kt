package com.proyecto.tgcustom

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.io.File

/**
 * Not a test: the README's start command. Starts the stand-in server and the app the way Android
 * does (the package's launch intent; without a signed-in member the launcher hands on to the
 * login), prints the texts the first screen shows and, where native graphics load (the pom turns
 * them on for x86_64), writes target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {

    @Test
    fun start() {
        val server = StubServer().start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        var launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).close()
        shadowOf(context).nextStartedActivity?.let { launch = it }
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                println("RunApp: ${activity.javaClass.simpleName} shows:")
                texts(activity.window.decorView).forEach { println("RunApp:   $it") }
                if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
                    val root = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    val file = File("target/screenshots/launcher.png").absoluteFile
                    file.parentFile!!.mkdirs()
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("RunApp: screenshot $file")
                }
            }
        }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isVisible -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
