package shared

/** The diet onboarding's loading and errors; an Int error is a string resource. */
sealed class SharedTransactions {
    object OnShowLoading : SharedTransactions()
    object OnHideLoading : SharedTransactions()
    class OnError(val data: Any?) : SharedTransactions()
}
