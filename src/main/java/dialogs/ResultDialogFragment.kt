package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction

/** Tells the outcome of an action and takes the member's answer (see ResultData). */
class ResultDialogFragment : DialogFragment() {

    var resultData = ResultData()

    /** resultData, under the name the workout screen uses. */
    var params by ::resultData

    fun interface OnButtonClickListener { fun onClick() }

    interface OnActionListener : OnButtonClickListener {
        fun onAction()
        override fun onClick() = onAction()
    }

    interface ButtonListener : OnButtonClickListener

    fun interface SatisfactionListener { fun onSatisfactionSelected(satisfaction: Satisfaction) }

    fun interface DifficultyListener { fun onDifficultySelected(difficultyLevel: Int) }

    fun interface ConfirmListener { fun onConfirmed() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = resultData
        isCancelable = data.cancelable
        val dialog = AlertDialog.Builder(requireContext()).setTitle(data.title)
            .setMessage(listOfNotNull(data.subtitle, data.text1, data.text2, data.text3).joinToString("\n")).create()
        val answers = data.onSatisfactionSelected?.let { listener ->
            listOfNotNull(data.difficult1, data.easy1, data.fine1)
                .map { getString(it.label) to OnButtonClickListener { listener.onSatisfactionSelected(it) } }
        } ?: listOf(data.textButton1 to data.listener1, data.textButton2 to data.listener2, data.textButton3 to data.listener3)
        val buttons = intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        answers.forEachIndexed { i, (text, listener) ->
            if (text != null) dialog.setButton(buttons[i], text) { _, _ -> listener?.onClick() }
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resultData.closeAction?.onAction()
    }
}
