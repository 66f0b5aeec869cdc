package lopd

/** What saving the diet consent told the screen. */
sealed class LopdTransactions {
    object OnSuccessLopd : LopdTransactions()
    /** The success, once the screen has moved on. */
    object Handled : LopdTransactions()
    class OnError(val data: Any?) : LopdTransactions()
}
