package adapters

import com.zalnerix.common.entities.api.shop.categories.ShopCategoryItemDto
import com.zalnerix.common.entities.uimodel.shop.ModeShopAdapterTypeEnum
import sorting.SortOrder

/**
 * What a category's list shows: the category, or the categories of the filters (id to name) when
 * set; the order (price ascending when unset); and the mode with its search query.
 */
class CategorySelection(var category: ShopCategoryItemDto?, var modeAndQuery: Pair<ModeShopAdapterTypeEnum, String?>) {
    var filters: Map<Int, String>? = null
    var sortOrder: SortOrder? = null
    var extra: String? = null
}
