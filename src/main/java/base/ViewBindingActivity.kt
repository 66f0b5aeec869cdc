package base

import kh.NavigationActivity

/** Base of the app's Compose and hand-bound activities; like every screen, it closes on sign-off. */
open class ViewBindingActivity : NavigationActivity()
