/*
 * Builds an AlertDialog from resultData: its title, the non-null texts one per line, and up to
 * three buttons. With onSatisfactionSelected set, the buttons are the satisfaction choices
 * present, each reporting its own value; otherwise each textButton goes with its listener.
 * Cancelling runs closeAction.
 */
package dialogs

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction

/** Tells how an action went and takes the member's answer (see ResultData). */
class ResultDialogFragment : DialogFragment() {

    var resultData = ResultData()
    /**
     * An alias: reading or setting params reads or sets resultData.
     */
    var params by ::resultData

    fun interface OnButtonClickListener { fun onClick() }
    interface ButtonListener : OnButtonClickListener
    interface OnActionListener : OnButtonClickListener {
        fun onAction()
        override fun onClick() = onAction()
    }
    fun interface SatisfactionListener { fun onSatisfactionSelected(satisfaction: Satisfaction) }
    fun interface DifficultyListener { fun onDifficultySelected(difficultyLevel: Int) }
    fun interface ConfirmListener { fun onConfirmed() }

    override fun onCreateDialog(savedInstanceState: Bundle?) = with(resultData) {
        isCancelable = cancelable
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title)
            .setMessage(listOfNotNull(subtitle, text1, text2, text3).joinToString("\n")).create()
        // Example: with difficult1 and fine1 set and easy1 null, there are two buttons, difficult
        // as positive and fine as negative.
        val answers = onSatisfactionSelected?.let { listener ->
            listOfNotNull(difficult1, easy1, fine1).map { getString(it.label) to OnButtonClickListener { listener.onSatisfactionSelected(it) } }
        } ?: listOf(textButton1 to listener1, textButton2 to listener2, textButton3 to listener3)
        // Answers pair with buttons by position; an answer with null text adds no button.
        answers.zip(listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL)).forEach { (answer, button) ->
            answer.first?.let { dialog.setButton(button, it) { _, _ -> answer.second?.onClick() } }
        }
        dialog
    }

    /**
     * Runs only when the dialog is cancelled, not when a button closes it; with no closeAction it
     * does nothing.
     */
    override fun onCancel(dialog: DialogInterface) = resultData.closeAction?.onAction() ?: Unit
}
