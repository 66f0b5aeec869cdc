package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tells the user a rule, with one button to accept it. */
class ObligationDialogFragment : DialogFragment() {

    var dialogObligation: DialogObligation? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val obligation = dialogObligation
        // Recreated by the system without its data, it has nothing to show.
        if (obligation == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(obligation?.title)
            .setMessage(obligation?.message)
            .setPositiveButton(obligation?.acceptText, null)
            .create()
    }
}
