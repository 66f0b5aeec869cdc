package com.zalnerix.common.entities.api.center

/** The configuration the app runs with for the member's centre. */
data class Config(val centerSetting: CenterSetting)
