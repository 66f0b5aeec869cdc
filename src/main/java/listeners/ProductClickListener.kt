package listeners

import com.zalnerix.common.entities.api.shop.Product

/** Told when the member taps a product. */
interface ProductClickListener {
    fun onProductClick(product: Product)
}
