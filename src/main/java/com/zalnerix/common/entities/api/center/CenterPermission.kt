package com.zalnerix.common.entities.api.center

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the centre offers its members in the app. */
@Parcelize
data class CenterPermission(
    val isActiveOnBoarding: Boolean,
    val isActiveBascule: Boolean,
    val isActiveRewardForMembers: Boolean,
    val isActivePremium: Boolean
) : Parcelable
