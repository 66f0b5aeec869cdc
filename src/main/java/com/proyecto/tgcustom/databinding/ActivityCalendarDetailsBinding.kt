/*
 * Minimal view binding for activity_calendar_details that keeps only the inflated root and no
 * child views.
 */
package com.proyecto.tgcustom.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of activity_calendar_details. */
class ActivityCalendarDetailsBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * With no parent, the root's layout_ attributes are dropped, and whoever adds the view
         * supplies its layout parameters.
         */
        fun inflate(inflater: LayoutInflater) = ActivityCalendarDetailsBinding(inflater.inflate(R.layout.activity_calendar_details, null))
    }
}
