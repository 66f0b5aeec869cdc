/*
 * Tests the image editor by launching it for a result with an ActionImageType and an optional
 * image URI. Each test then presses the editor's buttons and reads the crop view and the returned
 * result. A real PNG is written to the cache directory so the cropper has something to decode.
 * Loading is asynchronous, so tests poll with waitFor before reading the crop view or the result.
 */
package com.zalnerix.commonfunctions.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import bi.ActionImageType
import com.canhub.cropper.CropImageView
import com.proyecto.tgcustom.waitFor
import com.proyecto.tgcustom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class EditImageActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun knownTextureSize() {
        // The cropper asks EGL for the largest texture once, and the JVM has no EGL: give it the answer.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 4096)
    }

    private fun launch(type: Int, image: Uri?): ActivityScenario<EditImageActivity> {
        val intent = Intent(context, EditImageActivity::class.java)
            .putExtra("ACTION_IMAGE_TYPE", ActionImageType(type))
            .setData(image)
        // launchActivityForResult keeps what the activity passed to setResult, readable through
        // scenario.result once it finishes.
        return ActivityScenario.launchActivityForResult(intent)
    }

    private fun picture(): Uri {
        val file = File(context.cacheDir, "picked.png")
        ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    @Test
    fun rotatesFlipsAndReturnsTheCroppedImage() {
        launch(2, picture()).use { scenario ->
            lateinit var editor: Activity
            lateinit var cropper: CropImageView
            scenario.onActivity { editor = it; cropper = it.findViewById(R.id.crop_image_view) }
            // The crop view gets its image URI only after loading, so the buttons are pressed
            // after this poll. The views are captured in the first onActivity so the polls can
            // read them outside it.
            waitFor { cropper.imageUri != null }
            scenario.onActivity { activity ->
                assertFalse(cropper.isFixAspectRatio)
                activity.findViewById<View>(R.id.btn_edit_photo_rotate).performClick()
                activity.findViewById<View>(R.id.btn_edit_photo_flip_horizontal).performClick()
                activity.findViewById<View>(R.id.btn_edit_photo_flip_vertical).performClick()
                // One rotate press gives 90 degrees, and each flip toggles its own axis once, so
                // both flags end true.
                assertEquals(90, cropper.rotatedDegrees)
                assertTrue(cropper.isFlippedHorizontally && cropper.isFlippedVertically)
                activity.findViewById<View>(R.id.btn_edit_photo_save).performClick()
            }
            waitFor { editor.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertNotNull(scenario.result.resultData.data)
        }
    }

    @Test
    fun wideModeFixesTheCropAtSixteenByNine() {
        // Type 3 is expected to fix the crop at 16:9, while type 2 in the other tests leaves the
        // ratio free.
        launch(3, picture()).use { scenario ->
            scenario.onActivity { activity ->
                val cropper = activity.findViewById<CropImageView>(R.id.crop_image_view)
                assertTrue(cropper.isFixAspectRatio)
                assertEquals(16 to 9, cropper.aspectRatio.first to cropper.aspectRatio.second)
            }
        }
    }

    @Test
    fun withoutAnImageOrOnTheCrossTheEditIsCancelled() {
        // With no image data the editor is expected to cancel at once. A second scenario then
        // checks that the close button cancels after a real image is given.
        launch(2, null).use { scenario ->
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
        launch(2, picture()).use { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.btn_edit_photo_close).performClick() }
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }
}
