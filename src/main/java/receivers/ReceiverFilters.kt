package receivers

import android.content.IntentFilter

/** A questionnaire page's answer (extras PAGE and ANSWER), broadcast to the questionnaire's view model. */
object ReceiverFilters {
    const val ACTION = "com.proyecto.tgcustom.QUESTIONNAIRE_ANSWER"
    const val PAGE = "page"
    const val ANSWER = "answer"
    val INTENT_FILTER = IntentFilter(ACTION)
}
