package com.zalnerix.common.entities.api.shop.categories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One category of the shop. */
@Parcelize
data class ShopCategoryItemDto(val id: Int, val name: String) : Parcelable
