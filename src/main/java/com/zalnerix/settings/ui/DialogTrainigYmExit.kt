/*
 * Confirmation before signing off: the positive button runs onConfirm, and cancel only dismisses
 * the dialog.
 */
package com.zalnerix.settings.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.proyecto.tgcustom.R

/** Asks whether to sign off; confirming runs onConfirm. */
class DialogTrainigYmExit(private val activity: FragmentActivity, private val onConfirm: () -> Unit) {

    fun show() {
        // A plain AlertDialog rather than a DialogFragment, so it is not recreated after a
        // configuration change.
        AlertDialog.Builder(activity)
            .setMessage(R.string.txt_sign_off_question)
            .setPositiveButton(R.string.btn_txt_sign_off) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
