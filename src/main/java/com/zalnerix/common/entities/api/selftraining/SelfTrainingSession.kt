/*
 * Turns a self-training session JSON object into a parcelable value, and builds each of its
 * exercises through Exercise.from.
 */
package com.zalnerix.common.entities.api.selftraining

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.objects
import com.zalnerix.common.entities.api.training.text
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** One session of a self-training template, with its exercises. */
@Parcelize
data class SelfTrainingSession(
    val id: Int,
    val session: String,
    val urlImage: String,
    val urlImageBackground: String,
    val listExercise: List<Exercise>
) : Parcelable {
    companion object {
        /**
         * A missing id or session makes getInt or getString throw JSONException. Null or absent
         * image URLs become empty strings, and a missing listExercise gives an empty list.
         */
        fun from(j: JSONObject) = SelfTrainingSession(
            j.getInt("id"), j.getString("session"), j.text("urlImage").orEmpty(),
            j.text("urlImageBackground").orEmpty(), j.optJSONArray("listExercise").objects(Exercise::from)
        )
    }
}
