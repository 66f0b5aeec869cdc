package walletviewmodel

import com.zalnerix.common.entities.api.center.CenterPermission

/** What the wallet offers: the centre's rewards and premium service, and whether the member pays it. */
data class WalletUiState(val centerPermission: CenterPermission, val premiumService: PremiumService)
