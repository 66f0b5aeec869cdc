package com.zalnerix.common.entities.api.training.series

import android.os.Parcelable
import com.zalnerix.common.entities.api.training.text
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** One series of an exercise; one from the history also names its workout header and the exercise's note. */
@Parcelize
data class EditSerie(
    var datePerformed: String? = null,
    val distance: Double = 0.0,
    val duration: Int = 0,
    val id: Int = 0,
    val idDetail: Int = 0,
    val load: Double = 0.0,
    val weight: Double = 0.0,
    val numberRepetition: Int = 0,
    val numberSeries: Int = 0,
    val pulse: Int = 0,
    val rest: Int = 0,
    val rhythm: String? = null,
    val idWorkoutHeader: Int = 0,
    val observation: String? = null
) : Parcelable {
    val dateCompleted get() = datePerformed

    /** The fields the app shows and changes; the server keeps the others. */
    fun toJson(): JSONObject = JSONObject().put("id", id).put("datePerformed", datePerformed)
        .put("numberSeries", numberSeries).put("numberRepetition", numberRepetition).put("load", load)

    companion object {
        fun from(j: JSONObject) = EditSerie(
            j.text("datePerformed"), id = j.optInt("id"), load = j.optDouble("load", 0.0),
            numberRepetition = j.optInt("numberRepetition"), numberSeries = j.optInt("numberSeries")
        )
    }
}
