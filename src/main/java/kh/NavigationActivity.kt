package kh

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. Its subclasses use only AppCompatActivity's own members, so it
 * adds nothing to them.
 */
open class NavigationActivity : AppCompatActivity()
