/*
 * Gives the notices screen two NoticeRepository instances, one for push e-mails and one for
 * surveys. Both share one NoticePreferences over the notices preferences and run in this view
 * model's scope.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import preferences.NoticePreferences
import preferences.NoticeRepository

/** The member's notification notices: push e-mails and surveys. */
class NotificationNoticesSettingsViewModel(context: Context) : ViewModel() {

    /**
     * This is built once and shared, so both repositories read and write the same preferences
     * file.
     */
    private val preferences = NoticePreferences(context.getSharedPreferences("notices", Context.MODE_PRIVATE))

    val pushEmailRepository = NoticeRepository(context, preferences, preferences.pushEmailKey, viewModelScope)
    val receivePollRepository = NoticeRepository(context, preferences, preferences.receivePollKey, viewModelScope)

    val stateLiveData: LiveData<Unit> = MutableLiveData()
    val eventLiveData: LiveData<Unit> = MutableLiveData()
}
