/*
 * Holds one search hit as Gson reads it from the response: title and summary, image URLs, prices,
 * sales and stock counts, membership and payment codes, dates kept as strings, and a highlight
 * object of type SearchDataListItemHl.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

/**
 * highlight is the only property with no default and is non-nullable, so Kotlin callers must
 * always supply it; prices are Float, while ids, index and dates stay plain strings.
 */
data class SearchDataListItem(
    @SerializedName("member_type") val memberType: Int = 0,
    @SerializedName("summary") val summary: String = "",
    @SerializedName("detail_url") val detailUrl: String = "",
    @SerializedName("line_price") val linePrice: Float = 0f,
    @SerializedName("period") val period: Int = 0,
    @SerializedName("is_member") val isMember: Int = 0,
    @SerializedName("author") val author: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("index") val index: String = "",
    @SerializedName("img_url_compressed") val imgUrlCompressed: String = "",
    @SerializedName("start_at") val startAt: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("highlight") val highlight: SearchDataListItemHl,
    @SerializedName("payment_type") val paymentType: Int = 0,
    @SerializedName("img_url") val imgUrl: String = "",
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("id") val id: String = "",
    @SerializedName("state") val state: Int = 0,
    @SerializedName("stock") val stock: Int = 0,
    @SerializedName("total_sales") val totalSales: Int = 0,
    @SerializedName("app_id") val appId: String = ""
)
