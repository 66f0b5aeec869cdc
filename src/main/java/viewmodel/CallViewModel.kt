package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.twilio.video.Room

/** The video room's state, as the call's controller reports it. */
class CallViewModel : ViewModel() {
    val roomState = MutableLiveData<Room.State>()
}
