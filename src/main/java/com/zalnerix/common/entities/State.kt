package com.zalnerix.common.entities

/** Where a request to the server stands, and what it gave. */
sealed class State<out T> {
    object Started : State<Nothing>()
    object Loading : State<Nothing>()
    object Finished : State<Nothing>()
    data class Success<out T>(val data: T) : State<T>()
    /** statusCode is the HTTP status, or 0 when the server could not be reached. */
    data class Failure(val statusCode: Int, val message: String?) : State<Nothing>()
}
