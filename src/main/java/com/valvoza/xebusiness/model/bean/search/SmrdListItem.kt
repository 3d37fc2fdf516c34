/*
 * One search hit as Gson parses it, covering item details, prices, sales and stock counters, and
 * highlighted title fragments, under snake_case JSON keys.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

/**
 * The defaults apply only when Kotlin code calls this constructor. Because highlight has no
 * default, there is no no-argument constructor, so Gson fills fields reflectively. A missing JSON
 * key then leaves zero, or null despite the non-null type.
 */
data class SmrdListItem(
    @SerializedName("member_type")
    val memberType: Int = 0,
    @SerializedName("summary")
    val summary: String = "",
    @SerializedName("line_price")
    val linePrice: Float = 0f,
    @SerializedName("detail_url")
    val detailUrl: String = "",
    @SerializedName("period")
    val period: Int = 0,
    @SerializedName("is_member")
    val isMember: Int = 0,
    @SerializedName("author")
    val author: String = "",
    @SerializedName("index")
    val index: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("img_url_compressed")
    val imgUrlCompressed: String = "",
    @SerializedName("start_at")
    val startAt: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("highlight")
    val highlight: SmrdliHighlight,
    @SerializedName("payment_type")
    val paymentType: Int = 0,
    @SerializedName("img_url")
    val imgUrl: String = "",
    @SerializedName("price")
    val price: Float = 0f,
    @SerializedName("state")
    val state: Int = 0,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("total_sales")
    val totalSales: Int = 0,
    @SerializedName("stock")
    val stock: Int = 0,
    @SerializedName("app_id")
    val appId: String = ""
)
