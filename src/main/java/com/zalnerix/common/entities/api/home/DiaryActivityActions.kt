package com.zalnerix.common.entities.api.home

/** Kinds of diary booking, by the idType the server gives them. */
enum class DiaryActivityActions(val id: Int) { ACTIVITY_TO_WEB(3), SERVICE(4) }
