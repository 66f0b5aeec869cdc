/*
 * Inflates the virtual classes layout, confirms its fragment container child exists, then sets the
 * root, cast to ConstraintLayout, as the content view; a missing container stops creation with a
 * NullPointerException naming that resource ID.
 */
package com.zalnerix.virtualclasses.ui.activity

import a7.ViewBindingHelper
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.proyecto.tgcustom.R
import kh.NavigationActivity

class VirtualClassesActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_virtual_classes, null, false)
        if (ViewBindingHelper.findChildViewById(R.id.fragment, view) as FragmentContainerView? == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(view as ConstraintLayout)
    }

}
