package walletviewmodel

/** The member's premium service, a paid one. */
data class PremiumService(val isActiveServicePremiun: Boolean)
