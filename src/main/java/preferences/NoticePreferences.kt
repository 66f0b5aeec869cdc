package preferences

import android.content.SharedPreferences

/** Where the member's notification notices are kept. */
class NoticePreferences(val sharedPreferences: SharedPreferences) {
    val pushEmailKey = "push_email"
    val receivePollKey = "receive_poll"
}
