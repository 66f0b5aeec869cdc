/*
 * View binding for activity_register_logs_in_calendar that wraps only the inflated root, with no
 * child views.
 */
package com.proyecto.tgcustom.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.proyecto.tgcustom.R

/** Binding of activity_register_logs_in_calendar. */
class ActivityRegisterLogsInCalendarBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Inflated without a parent, so the caller must attach the root itself, for example
         * through setContentView.
         */
        fun inflate(inflater: LayoutInflater) = ActivityRegisterLogsInCalendarBinding(inflater.inflate(R.layout.activity_register_logs_in_calendar, null))
    }
}
