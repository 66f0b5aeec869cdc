package mh

/** Where a request stands: IDLE while it runs, then how it ended. */
enum class RequestStatus { IDLE, ON_SUCCESS, ON_EMPTY, ON_ERROR }
