package mj

/** What the health-test host's toolbar asks of the nutritional-analysis and Microfit screens. */
interface ScreenContract {
    fun closeScreen()
    fun onSettingsRequested()
}
