package com.zalnerix.inductionassistant.ui.fragments

/** Where loading an induction task's slots stands. */
sealed class TypeState {
    data class LAUNCH(val isLaunched: Boolean) : TypeState()
    object GONE : TypeState()
    data class ERROR(val error: String) : TypeState()
    object EMPTY : TypeState()
}
