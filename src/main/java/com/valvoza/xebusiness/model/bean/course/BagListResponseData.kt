/*
 * Holds one page of goods with a last_id paging key and an integer availability flag; goods_list
 * defaults to null.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class BagListResponseData(
    @SerializedName("last_id") val lastId: String = "",
    @SerializedName("is_available") val isAvailable: Int = 0,
    @SerializedName("goods_list") val goodsList: List<GoodsData>? = null
)
