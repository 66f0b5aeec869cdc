package mj

/** What the health-test host's toolbar asks of the Cooper test. */
interface CooperTestContract {
    fun exitScreen()
    fun navigateToSettings()
}
