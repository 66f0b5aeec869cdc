/*
 * Lists a session's exercises below a header row. Position 0 is the header, with the session image
 * loaded by Glide and its name in upper case.
 */
package io

import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.zalnerix.common.entities.api.training.Exercise
import ho.ExerciseListCallbacks
import so.SessionParams
import java.util.Locale

/** A self-training session's picture and name, then its exercises; a tap opens one. */
class ExerciseAdapter(
    private val sessionParams: SessionParams,
    private val dataExercises: List<Exercise>,
    private val listener: ExerciseListCallbacks,
    private val regionalConfigurationDataSettings: Locale
) : RowsAdapter() {

    override fun getItemCount() = dataExercises.size + 1

    override fun LinearLayout.fill(position: Int) {
        // Position n shows exercise n-1; position 0 gets null and so falls to the header branch.
        val exercise = dataExercises.getOrNull(position - 1)
        if (exercise != null) {
            text(exercise.title)
            setOnClickListener { listener.onExerciseSelected(exercise) }
        } else {
            addView(ImageView(context).also { Glide.with(it).load(sessionParams.urlImage).into(it) })
            // Upper case follows the locale passed in, not the device default.
            text(sessionParams.session.uppercase(regionalConfigurationDataSettings))
        }
    }
}
