package com.zalnerix.common.entities.uimodel.settings

/** The member's choice of the onboarding assistant. */
data class AssistantUserData(var isActiveOnBoarding: Boolean)
