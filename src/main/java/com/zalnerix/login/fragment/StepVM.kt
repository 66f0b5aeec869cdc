package com.zalnerix.login.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the sign-up steps of one activity; the activity turns its moves into navigation. */
class StepVM : ViewModel() {

    val stepSignUp = StepSignUp()

    private val moveData = MutableLiveData<Int?>()
    /** NEXT or BACK until the activity has acted on it, then null. */
    val move: LiveData<Int?> = moveData

    fun nextStep() {
        moveData.value = NEXT
    }

    fun backStep() {
        moveData.value = BACK
    }

    fun moved() {
        moveData.value = null
    }

    companion object {
        const val NEXT = 1
        const val BACK = -1
    }
}
