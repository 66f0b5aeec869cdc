package pager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** What the series screen shows over its list in fragmentManager; reset closes it before the list changes. */
class SeriesDialogs(private val fragmentManager: FragmentManager) {
    fun reset() = fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
}
