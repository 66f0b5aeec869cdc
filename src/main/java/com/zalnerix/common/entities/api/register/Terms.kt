package com.zalnerix.common.entities.api.register

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the member accepts the general terms and the centre's data-protection policy. */
@Parcelize
data class Terms(val accepted: Boolean) : Parcelable
