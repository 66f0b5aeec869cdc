package walletviewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import xl.SessionRepository

/** The signed-in member's wallet: their name and what the wallet offers them. */
class WalletViewModel(sessionRepository: SessionRepository) : ViewModel() {

    private val user = sessionRepository.getUser()

    val userName = "${user.name} ${user.lastName}"

    val uiState: StateFlow<WalletUiState> = MutableStateFlow(
        WalletUiState(sessionRepository.getCenter().centerPermission, PremiumService(user.premium))
    )
}
