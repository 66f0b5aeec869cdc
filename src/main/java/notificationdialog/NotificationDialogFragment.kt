package notificationdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.proyecto.tgcustom.R

/** One notification: OK closes it, Back leaves the screen through the listener. */
class NotificationDialogFragment : DialogFragment() {

    var data: NotificationDialogArgs? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = data
        // Recreated by the system without its data, it has nothing to show.
        if (args == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(args?.title)
            .setMessage("${args?.subtitle}\n\n${args?.message}")
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.txt_back) { _, _ -> args?.listener?.onBackClick() }
            .create()
    }
}
