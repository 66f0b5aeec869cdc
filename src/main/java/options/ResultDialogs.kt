/*
 * Builds ResultData for two question dialogs and shows each in a new ResultDialogFragment tagged
 * RESULT_DIALOG. The removal confirmation calls its listener only on yes, and the difficulty
 * dialog maps its three buttons to levels 0, 1 and 2.
 */
package options

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.commons.ResultData
import dialogs.ResultDialogFragment

/** Asks to confirm that an exercise leaves the session. */
fun showConfirmDialog(context: Context, fragmentManager: FragmentManager, listener: ResultDialogFragment.ConfirmListener) =
    show(fragmentManager, ResultData(context.getString(R.string.txt_remove_exercise), textButton1 = context.getString(R.string.btn_txt_yes),
        textButton2 = context.getString(R.string.btn_txt_no), listener1 = { listener.onConfirmed() }))

/** Asks how hard an exercise was: level 0 (easy) to 2 (hard). */
fun showDifficultyDialog(context: Context, fragmentManager: FragmentManager, listener: ResultDialogFragment.DifficultyListener) {
    // The array must hold at least three entries, or reading levels[2] throws.
    val levels = context.resources.getStringArray(R.array.txt_difficulty_levels)
    show(fragmentManager, ResultData(context.getString(R.string.txt_how_difficult), textButton1 = levels[0], textButton2 = levels[1],
        textButton3 = levels[2], listener1 = { listener.onDifficultySelected(0) }, listener2 = { listener.onDifficultySelected(1) },
        listener3 = { listener.onDifficultySelected(2) }))
}

/**
 * Each call adds a new dialog under the same tag; an earlier one already showing is not removed
 * here.
 */
private fun show(fragmentManager: FragmentManager, data: ResultData) =
    ResultDialogFragment().apply { resultData = data }.show(fragmentManager, "RESULT_DIALOG")
