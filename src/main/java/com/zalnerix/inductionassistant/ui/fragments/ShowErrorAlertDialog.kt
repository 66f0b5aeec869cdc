package com.zalnerix.inductionassistant.ui.fragments

import androidx.fragment.app.Fragment
import com.proyecto.tgcustom.R
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment

/** Tells the member what went wrong, with an OK. */
fun Fragment.showErrorAlertDialog(error: String) {
    val dialog = InfoDialogFragment()
    dialog.dialogData = InfoDialogData(error, getString(R.string.btn_txt_accept))
    dialog.show(childFragmentManager, "error")
}
