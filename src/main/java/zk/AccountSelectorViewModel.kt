/*
 * Offers the accounts that the last login stored in SessionRepository and, when one is picked,
 * selects it on the IO dispatcher and posts the resulting LoginStep, wrapped in State, for the
 * screen to navigate by.
 */
package zk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.api.login.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import remote.requestState
import xl.LoginStep
import xl.SessionRepository

/** The accounts that share the e-mail signed in with, and the entry into the one chosen. */
class AccountSelectorViewModel(private val repository: SessionRepository) : ViewModel() {

    /**
     * Read from the repository once, when the view model is built; later changes to
     * repository.accounts do not reach this flow.
     */
    val accountList: StateFlow<List<Account>> = MutableStateFlow(repository.accounts)

    private val outEvent = MutableLiveData<State<LoginStep>>()
    val accSelectorOutEvent: LiveData<State<LoginStep>> = outEvent

    fun access(account: Account) {
        viewModelScope.launch(Dispatchers.IO) { outEvent.postValue(requestState { repository.selectAccount(account) }) }
    }
}
