/*
 * Rebuilds a category screen's arguments from the bundle keys categoriesData and categorySelected.
 */
package args

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.shop.categories.ShopCategoriesDto
import com.zalnerix.common.entities.api.shop.categories.ShopCategoryItemDto

/** The shop's categories and the one whose products a category's screen opens with. */
data class CategoriesShopArgs(val categoriesData: ShopCategoriesDto?, val categorySelected: ShopCategoryItemDto?) : NavArgs {
    companion object {
        /**
         * Either entry may be absent, in which case that field is null. Nothing here checks that
         * the selected category belongs to categoriesData.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CategoriesShopArgs(
            BundleCompat.getParcelable(bundle, "categoriesData", ShopCategoriesDto::class.java),
            BundleCompat.getParcelable(bundle, "categorySelected", ShopCategoryItemDto::class.java)
        )
    }
}
