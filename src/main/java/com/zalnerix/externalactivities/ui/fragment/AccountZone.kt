package com.zalnerix.externalactivities.ui.fragment

import com.zalnerix.common.entities.api.login.Account

/**
 * The member's IANA time zone. The session carries none yet, so times show in the device's zone;
 * a zoneIana field on Account would take over from this.
 */
val Account.zoneIana: String? get() = null
