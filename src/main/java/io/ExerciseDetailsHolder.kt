package io

import android.widget.LinearLayout
import com.zalnerix.commonfunctions.ui.PlayerExerciseComponent

/** The row of an exercise's details, holding its video player. */
class ExerciseDetailsHolder(box: LinearLayout, val content: PlayerExerciseComponent? = box.getChildAt(2) as? PlayerExerciseComponent) : RowsAdapter.Row(box)
