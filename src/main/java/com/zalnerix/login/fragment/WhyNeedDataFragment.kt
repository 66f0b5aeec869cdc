/*
 * A dialog fragment showing one fixed message and an OK button that only closes it.
 */
package com.zalnerix.login.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.proyecto.tgcustom.R

/** Explains why the sign-up asks for personal data. */
class WhyNeedDataFragment : DialogFragment() {

    /**
     * Building the dialog here lets DialogFragment recreate it after a configuration change. The
     * null listener means OK simply dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.txt_why_need_data)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        // Takes no arguments, so there is nothing to put in a bundle.
        fun instance() = WhyNeedDataFragment()
    }
}
