package historylist

/** Where the notification history's loading stands; END: no more pages. */
enum class LoadingState { LOADING, LOADED, ERROR, END }
