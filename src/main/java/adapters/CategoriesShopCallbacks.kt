package adapters

import com.zalnerix.common.entities.api.shop.Product
import com.zalnerix.common.entities.api.shop.categories.ShopCategoryItemDto

/** What the member does on a category's list. */
interface CategoriesShopCallbacks {
    fun onCategorySelected(category: ShopCategoryItemDto)
    fun onSearchQueryChanged(query: String)
    fun refreshProducts()

    /** Loads the list again after a failed load. */
    fun reloadProducts()
    fun navigateToProductDetail(product: Product)
}
