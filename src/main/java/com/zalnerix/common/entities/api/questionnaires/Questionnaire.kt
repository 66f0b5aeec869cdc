/*
 * Maps a questionnaire JSON object into a parcelable value that screens can pass along.
 */
package com.zalnerix.common.entities.api.questionnaires

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A questionnaire the member can fill in; completedOn once filled in. */
@Parcelize
data class Questionnaire(val idQuestionnaire: Int, val name: String, val description: String?, val completedOn: String?) : Parcelable {
    companion object {
        /**
         * Only idQuestionnaire is required. A missing name becomes empty, while a missing or empty
         * description or completedOn becomes null, so a null completedOn marks a questionnaire not
         * filled in.
         */
        fun from(json: JSONObject) = Questionnaire(
            json.getInt("idQuestionnaire"), json.optString("name"),
            json.optString("description").ifEmpty { null }, json.optString("completedOn").ifEmpty { null }
        )
    }
}
