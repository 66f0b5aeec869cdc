package sorting

/** How the shop sorts a list of products. */
enum class SortOrder { PRICE_ASCENDING }
