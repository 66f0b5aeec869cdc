package com.zalnerix.common.entities.uimodel.shop

/** What a category's list shows: its products, searched by the query that goes with the mode. */
enum class ModeShopAdapterTypeEnum { GETPRODUCTS }
