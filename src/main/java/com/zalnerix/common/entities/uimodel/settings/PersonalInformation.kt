package com.zalnerix.common.entities.uimodel.settings

/** The member's personal data, as the server keeps it. */
data class PersonalInformation(
    val name: String,
    val lastName: String,
    val email: String,
    val gender: String,
    val birthdate: String,
    val height: String,
    val weight: String
)
