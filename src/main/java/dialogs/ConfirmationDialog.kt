package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.proyecto.tgcustom.R

/** Asks the user to confirm or cancel. */
class ConfirmationDialog : DialogFragment() {

    var dialogData: ConfirmationDialogData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = dialogData
        // Recreated by the system without its data, it has nothing to ask.
        if (data == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(data?.title)
            .setMessage(data?.message)
            .setPositiveButton(data?.confirmText ?: getString(R.string.btn_txt_accept)) { _, _ -> data?.listener?.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> data?.listener?.onCancel() }
            .create()
    }
}
