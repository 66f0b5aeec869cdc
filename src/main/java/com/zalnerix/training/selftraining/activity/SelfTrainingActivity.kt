/*
 * Inflates the self-training layout, makes sure it contains the navigation host container, and
 * then sets the inflated view as the screen content.
 */
package com.zalnerix.training.selftraining.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.proyecto.tgcustom.R
import kh.NavigationActivity
import a7.ViewBindingHelper

class SelfTrainingActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_self_training, null, false)
        // The layout is inflated without a parent, so the child must be looked up here; if it is
        // missing, the exception names the resource to make the broken layout easy to find.
        if ((ViewBindingHelper.findChildViewById(R.id.selfTrainingNavHost, view) as FragmentContainerView?) == null) {
            val resourceName = view.resources.getResourceName(R.id.selfTrainingNavHost)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast expects the inflated root to be a ConstraintLayout.
        setContentView(view as ConstraintLayout)
    }
}
