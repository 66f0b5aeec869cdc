/*
 * Parcelable settings of the member's centre, parsed from one JSON object by from and carried in
 * bundles.
 */
package com.zalnerix.common.entities.api.center

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The settings of the member's centre. */
@Parcelize
data class CenterSetting(
    val id: Int,
    val name: String,
    val publicLOPDUrl: String?,
    val centerPermission: CenterPermission,
    val publicLOPDDietUrl: String? = null
) : Parcelable {
    companion object {
        fun from(json: JSONObject): CenterSetting {
            // A missing centerPermission object is read as an empty one, so all four permissions
            // default to false.
            val permission = json.optJSONObject("centerPermission") ?: JSONObject()
            // id is required; name is kept as read, while both LOPD URLs become null when missing
            // or empty.
            return CenterSetting(
                json.getInt("id"), json.optString("name"), json.optString("publicLOPDUrl").ifEmpty { null },
                CenterPermission(
                    permission.optBoolean("isActiveOnBoarding"), permission.optBoolean("isActiveBascule"),
                    permission.optBoolean("isActiveRewardForMembers"), permission.optBoolean("isActivePremium")
                ),
                json.optString("publicLOPDDietUrl").ifEmpty { null }
            )
        }
    }
}
