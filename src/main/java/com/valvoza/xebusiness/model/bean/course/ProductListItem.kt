/*
 * Holds one product entry parsed from JSON by Gson. Each property is bound to a snake_case key
 * through its SerializedName annotation. Every property has a default, so code can build an
 * instance with only some values given, and unset counts are 0 and unset text is an empty string.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class ProductListItem(
        @SerializedName("update_num")
        val updateNum: Int = 0,
        @SerializedName("product_type")
        val productType: Int = 0,
        @SerializedName("img_url")
        val imgUrl: String = "",
        @SerializedName("purchase_count")
        val purchaseCount: Int = 0,
        @SerializedName("id")
        val id: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("resource_count")
        val resourceCount: Int = 0,
        @SerializedName("app_id")
        val appId: String = "",
        @SerializedName("url")
        val url: String = "",
        @SerializedName("view_count")
        val viewCount: Int = 0
)
