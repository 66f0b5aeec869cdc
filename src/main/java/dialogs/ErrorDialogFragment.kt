package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** An error the user must accept: only its button closes it. */
class ErrorDialogFragment : DialogFragment() {

    var model: ErrorDialogModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = model
        // Recreated by the system without its model, it has nothing to show.
        if (model == null) dismissAllowingStateLoss()
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setTitle(model?.title).setMessage(model?.message)
            .setPositiveButton(model?.textButton) { _, _ -> model?.listener?.onAccept() }.create()
    }
}
