/*
 * Shows the web page named by the "URL_CUSTOM" extra in a WebView, with a progress bar that stays
 * visible until a page finishes loading. onCreate builds the binding and makes the toolbar's close
 * icon finish the activity. It then rejects an empty URL with a toast before configuring and
 * loading the WebView. ProgressWebViewClient hides the progress bar and decides which navigations
 * the WebView loads itself.
 */
package com.zalnerix.common.ui.activities

import a7.ViewBindingHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.proyecto.tgcustom.R
import com.zalnerix.common.ui.ToolbarComponent
import df.WebViewBinding
import kh.NavigationActivity

/**
 * WebView generica para url pasada por parametro
 */
class WebViewActivity : NavigationActivity() {

    /**
     * Set in onCreate before anything else reads it.
     */
    private lateinit var binding: WebViewBinding

    /**
     * Holds only the progress bar it hides, so it can be built before any page loads.
     */
    class ProgressWebViewClient(progressBar: ProgressBar) : WebViewClient() {

        private val progressBar: View = progressBar

        /**
         * May run once per finished page. Setting GONE again after the first page has no further
         * effect.
         */
        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if ("www.payments.example" == Uri.parse(url).host) {
                view.loadUrl(url)
                return true
            }
            if ("www.marketplace.example" == Uri.parse(url).host) {
                view.loadUrl(url)
                return true
            }
            // Intent URIs are opened through their browser fallback URL; a malformed one falls through
            if (url.startsWith("intent://")) {
                // parseUri throws on a malformed intent URI. runCatching turns that into null, so
                // such a URL falls through to the final return.
                val intent: Intent? = runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
                if (intent != null) {
                    val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                    val fallbackScheme: String? = fallbackUrl?.let { Uri.parse(it).scheme?.lowercase() }
                    if (fallbackUrl != null && (fallbackScheme == "http" || fallbackScheme == "https")) {
                        view.loadUrl(fallbackUrl)
                        return true
                    }
                }
            }
            return false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent. The root is then cast to ConstraintLayout for the binding.
        val view = layoutInflater.inflate(R.layout.activity_webview, null, false)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val appbarlayout = ViewBindingHelper.findChildViewById(R.id.appbarlayout, view) as AppBarLayout?
            ?: throw missingView(R.id.appbarlayout)
        val pbSync = ViewBindingHelper.findChildViewById(R.id.pb_sync, view) as ProgressBar?
            ?: throw missingView(R.id.pb_sync)
        val toolbarComponent = ViewBindingHelper.findChildViewById(R.id.toolbar_component, view) as ToolbarComponent?
            ?: throw missingView(R.id.toolbar_component)
        val webview = ViewBindingHelper.findChildViewById(R.id.webview, view) as WebView?
            ?: throw missingView(R.id.webview)
        binding = WebViewBinding(view as ConstraintLayout, appbarlayout, pbSync, toolbarComponent, webview)

        setContentView(binding.root)
        // The toolbar's close icon ends this screen. Whether that icon is shown depends on the
        // toolbar's own XML attributes.
        binding.toolbarComponent.toolbarBinding.ivClose.setOnClickListener {
            finish()
        }

        // Shown before any load starts. Only the client's onPageFinished hides it.
        binding.pbSync.visibility = View.VISIBLE

        // A missing extra and an empty string are treated the same way.
        val url: String = intent.getStringExtra("URL_CUSTOM").orEmpty()

        if (url.isEmpty()) {
            Toast.makeText(this, R.string.txt_url_browser_not_found, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // JavaScript and DOM storage are enabled before the first load, so the initial page
        // already has them.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        // The client is installed before loadUrl, so the first page's finish event reaches it and
        // hides the progress bar.
        binding.webview.webViewClient = ProgressWebViewClient(binding.pbSync)

        binding.webview.loadUrl(url)
    }
}
