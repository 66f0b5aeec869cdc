package com.zalnerix.common.entities.api.register

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The profile the sign-up steps collect, sent with the terms to complete the registration. */
@Parcelize
data class RegisterData(
    val gender: String,
    val birthdate: String,
    val height: String,
    var terms: Terms = Terms(false),
    var preference: Preference = Preference(false)
) : Parcelable
