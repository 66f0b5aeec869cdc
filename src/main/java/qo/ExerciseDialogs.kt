/*
 * Builds confirmation dialogs for exercises from string resources and shows them through one
 * ResultDialogFragment helper. Each button's action is passed as a listener inside ResultData.
 */
package qo

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.commons.ResultData
import dialogs.ResultDialogFragment
import lh.DialogCallbacks

/** The calendar's exercise dialogs. */
object ExerciseDialogs {
    /** Which sessions lose the exercise: 0 this one, 1 every session of the routine. */
    fun showRemovalDialog(context: Context, fragmentManager: FragmentManager, removalListener: DialogCallbacks.RemovalListener) =
        show(fragmentManager, ResultData(context.getString(R.string.txt_remove_exercise_from), textButton1 = context.getString(R.string.txt_this_session),
            textButton2 = context.getString(R.string.txt_every_session), listener1 = { removalListener.onSelected(0) }, listener2 = { removalListener.onSelected(1) }))

    /**
     * No listener is passed for the no button (textButton2), so pressing it does whatever
     * ResultDialogFragment does when a listener is missing.
     */
    fun showDeletionDialog(context: Context, fragmentManager: FragmentManager, listener: DialogCallbacks.DeleteConfirmListener) =
        show(fragmentManager, ResultData(context.getString(R.string.txt_delete_exercise), textButton1 = context.getString(R.string.btn_txt_yes),
            textButton2 = context.getString(R.string.btn_txt_no), listener1 = { listener.onConfirmed() }))

    /**
     * Both dialogs share the tag EXERCISE_DIALOG. show does not check whether one is already
     * showing, so two calls add two dialogs.
     */
    private fun show(fragmentManager: FragmentManager, data: ResultData) =
        ResultDialogFragment().apply { resultData = data }.show(fragmentManager, "EXERCISE_DIALOG")
}
