package com.zalnerix.common.entities.api.shop.categories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

/** The shop's categories, in the order the shop lists them. */
@Parcelize
data class ShopCategoriesDto(val categories: List<ShopCategoryItemDto>) : Parcelable {
    companion object {
        fun from(array: JSONArray) = ShopCategoriesDto(
            List(array.length()) { array.getJSONObject(it).let { c -> ShopCategoryItemDto(c.getInt("id"), c.getString("name")) } }
        )
    }
}
