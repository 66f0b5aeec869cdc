package com.zalnerix.common.entities.api.training.sessions

/** One session of the member's routine: its number, and the week and day it falls on. */
data class MemberWorkoutSession(val numberSession: Int, val numberSessionWeek: Int, val numberSessionDay: Int)
