package com.zalnerix.common.entities.api.training.sessions

/** The member's routine: its goal and the goal's picture. */
data class MemberWorkoutResume(val goal: String?, val urlImageGoal: String?)
