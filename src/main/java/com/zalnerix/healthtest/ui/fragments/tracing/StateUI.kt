package com.zalnerix.healthtest.ui.fragments.tracing

/** Where a load stands, with its data once it succeeded. */
class StateUI<T>(val status: Status, val data: T? = null)
