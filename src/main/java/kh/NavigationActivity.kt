/*
 * Makes every subclass activity finish when the SIGN_OFF broadcast arrives, registering the
 * receiver in onCreate and removing it in onDestroy.
 */
package kh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/** Base of the app's activities: each closes when the member signs off (SIGN_OFF). */
open class NavigationActivity : AppCompatActivity() {

    private val signOff = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not exported, so broadcasts from other apps do not reach it; only an intent whose action
        // equals SIGN_OFF matches.
        ContextCompat.registerReceiver(this, signOff, IntentFilter(SIGN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; skipping it would leak the receiver.
        unregisterReceiver(signOff)
        super.onDestroy()
    }

    companion object {
        const val SIGN_OFF = "com.Intelinova.TgApp.SIGN_OFF"
    }
}
