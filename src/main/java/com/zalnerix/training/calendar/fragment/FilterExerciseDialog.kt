/*
 * Builds a list dialog from a filter control. The control's sub-filter text is the title, each
 * item shows its title, and tapping an item passes that item to the callback.
 */
package com.zalnerix.training.calendar.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace.FilterControl

/** Offers filterExerciseControl's sub-filters; the one picked goes to onFilterSelected. */
class FilterExerciseDialog(
    private val filterExerciseControl: FilterControl,
    private val onFilterSelected: (ExercisesObjectiveFilterItem) -> Unit,
    @Suppress("UNUSED_PARAMETER") addOrReplace: Int,
    private val context: Context
) : DialogFragment() {
    /**
     * A tapped row's index is also its index in items, so it maps straight back to its filter
     * item; setItems dismisses the dialog after the tap.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = filterExerciseControl.list.let { items ->
        AlertDialog.Builder(context).setTitle(filterExerciseControl.txtSubFilter)
            .setItems(items.map { it.title }.toTypedArray()) { _, i -> onFilterSelected(items[i]) }.create()
    }
}
