/*
 * Wraps the product_list array for JSON parsing. The list may be null.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("product_list")
    val productList: List<ProductListItem>?
)
