/*
 * Drives the web-view screen under Robolectric by launching it with or without a "URL_CUSTOM"
 * extra, then reading the shadow web view and the client the activity installed. Robolectric does
 * not load pages. The page-finished and link-override callbacks are therefore called by hand on
 * that client, inside onActivity so they run on the main thread. This is how the spinner and the
 * link rules are tested without a network.
 */
package com.zalnerix.common.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private fun launch(url: String?): ActivityScenario<WebViewActivity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return ActivityScenario.launch(Intent(context, WebViewActivity::class.java).putExtra("URL_CUSTOM", url))
    }

    @Test
    fun showsThePageWithASpinnerUntilLoadedAndClosesOnTheCross() {
        launch("https://www.example.com/page").use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(R.id.webview)
                val spinner = activity.findViewById<View>(R.id.pb_sync)
                assertEquals("https://www.example.com/page", shadowOf(web).lastLoadedUrl)
                assertTrue(web.settings.javaScriptEnabled)
                assertEquals(View.VISIBLE, spinner.visibility)
                assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.iv_back).visibility)

                // Simulates the page finishing; the spinner is expected to go from VISIBLE to
                // GONE, not to INVISIBLE like the back arrow.
                shadowOf(web).webViewClient.onPageFinished(web, "https://www.example.com/page")
                assertEquals(View.GONE, spinner.visibility)

                activity.findViewById<View>(R.id.ivClose).performClick()
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun withoutAUrlItSaysSoAndCloses() {
        // With no URL the activity is expected to toast and finish during launch, so the scenario
        // is already DESTROYED when these checks run.
        launch(null).use { scenario ->
            assertEquals("URL not found", ShadowToast.getTextOfLatestToast())
            assertEquals(androidx.lifecycle.Lifecycle.State.DESTROYED, scenario.state)
        }
    }

    @Test
    fun keepsPaymentLinksInTheViewAndOpensIntentLinksThroughTheirWebFallback() {
        launch("https://www.example.com/").use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(R.id.webview)
                val client = shadowOf(web).webViewClient

                assertTrue(client.shouldOverrideUrlLoading(web, "https://www.payments.example/pay"))
                assertEquals("https://www.payments.example/pay", shadowOf(web).lastLoadedUrl)

                val intentLink = "intent://shop/#Intent;scheme=app;" +
                    "S.browser_fallback_url=https%3A%2F%2Fwww.example.org%2Fshop;end"
                assertTrue(client.shouldOverrideUrlLoading(web, intentLink))
                assertEquals("https://www.example.org/shop", shadowOf(web).lastLoadedUrl)

                // A fallback with a market scheme, an intent with no browser_fallback_url and an
                // unrelated https host all return false, which leaves the load to the web view.
                val nonWebFallback = "intent://shop/#Intent;scheme=app;S.browser_fallback_url=market%3A%2F%2Fdetails;end"
                assertFalse(client.shouldOverrideUrlLoading(web, nonWebFallback))
                assertFalse(client.shouldOverrideUrlLoading(web, "intent://shop/#Intent;scheme=app;X.key=1;end"))
                assertFalse(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"))
            }
        }
    }
}
