package callbacks

import listeners.ProductClickListener

/** A product's screen: a tap on a related product (onProductClick), or the close of the product shown. */
interface ShopProductListener : ProductClickListener {
    fun closeScreen()
}
