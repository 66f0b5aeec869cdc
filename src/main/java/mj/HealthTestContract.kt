package mj

/** What the health-test host's toolbar asks of a test screen: back and settings. */
interface HealthTestContract {
    fun navigateToSettings()
    fun onBackPressed()
}
