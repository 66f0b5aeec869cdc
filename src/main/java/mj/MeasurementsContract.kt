package mj

/** The measurements screen: the host's toolbar, and its list's date tabs. */
interface MeasurementsContract : HealthTestContract {
    fun onTabSelected(position: Int)
}
