package com.zalnerix.common.entities.api.register

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the member accepts commercial communications. */
@Parcelize
data class Preference(val accepted: Boolean) : Parcelable
