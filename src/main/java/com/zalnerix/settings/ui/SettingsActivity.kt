/*
 * Hosts the settings screens in a fragment container and records one analytics event each time the
 * activity is created.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.tgcustom.R
import kh.NavigationActivity
import a7.ViewBindingHelper

class SettingsActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // The layout must contain the container with id fragment; otherwise creation stops with an
        // exception naming that id, before any content is set.
        if (ViewBindingHelper.findChildViewById<FragmentContainerView>(R.id.fragment, view) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(view as ConstraintLayout)
        val analytics = FirebaseAnalytics.getInstance(this)
        // Logged with a null parameter bundle, so only the event name is sent. This runs again on
        // every re-creation, such as after a rotation.
        analytics.logEvent("Evnt_Btn_Menu_Inferior_ajustes", null)
    }
}
