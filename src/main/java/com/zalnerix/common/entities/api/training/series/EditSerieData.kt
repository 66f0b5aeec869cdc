/*
 * Parses an exercise's series response into its observation and an EditSerieList.
 */
package com.zalnerix.common.entities.api.training.series

import com.zalnerix.common.entities.api.training.objects
import com.zalnerix.common.entities.api.training.text
import org.json.JSONObject

/** An exercise's series and the observation noted on it. */
data class EditSerieData(val observation: String?, val series: EditSerieList) {
    companion object {
        /**
         * A missing series array gives an empty list, and each entry goes through EditSerie.from.
         */
        fun from(j: JSONObject) =
            EditSerieData(j.text("observation"), EditSerieList().apply { addAll(j.optJSONArray("series").objects(EditSerie::from)) })
    }
}
