package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** An information dialog with one confirm button. */
class InfoDialogFragment : DialogFragment() {

    var dialogData: InfoDialogData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = dialogData
        // Recreated by the system without its data, it has nothing to show.
        if (data == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(data?.title)
            .setMessage(data?.text)
            .setPositiveButton(data?.confirmText) { _, _ -> data?.dialogCallback?.onConfirm() }
            .create()
    }
}
