/*
 * Parses the routine summary. The goal fields go into MemberWorkoutResume, and each sessions entry
 * becomes a MemberWorkoutSession in the array's order.
 */
package com.zalnerix.common.entities.api.training.sessions

import com.zalnerix.common.entities.api.training.objects
import com.zalnerix.common.entities.api.training.text
import org.json.JSONObject

/** The member's routine and its sessions, in order. */
data class SessionsResume(val memberWorkoutResume: MemberWorkoutResume, val memberWorkoutSessions: List<MemberWorkoutSession>) {
    companion object {
        fun from(j: JSONObject) = SessionsResume(
            MemberWorkoutResume(j.text("goal"), j.text("urlImageGoal")),
            j.optJSONArray("sessions").objects {
                // All three numbers are required for each session, so one absent value throws
                // JSONException and fails the whole parse.
                MemberWorkoutSession(it.getInt("numberSession"), it.getInt("numberSessionWeek"), it.getInt("numberSessionDay"))
            }
        )
    }
}
