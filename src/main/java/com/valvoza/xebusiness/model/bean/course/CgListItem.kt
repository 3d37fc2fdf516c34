/*
 * Maps one course list entry from JSON through Gson, binding each property to its snake_case key.
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps "", 0
 * or false for any key the JSON omits.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Counts such as comment_count, purchase_count and view_count, along with show_price, stay strings
 * as received, so callers must parse them before doing arithmetic. Only mp_support and
 * payment_type are Int, and is_navigation is Boolean.
 */
data class CgListItem(
    @SerializedName("comment_count")
    val commentCount: String = "",
    @SerializedName("summary")
    val summary: String = "",
    @SerializedName("period")
    val period: String = "",
    @SerializedName("mp_support")
    val mpSupport: Int = 0,
    @SerializedName("mp_url")
    val mpUrl: String = "",
    @SerializedName("src_id")
    val srcId: String = "",
    @SerializedName("is_navigation")
    val isNavigation: Boolean = false,
    @SerializedName("show_price")
    val showPrice: String = "",
    @SerializedName("purchase_count")
    val purchaseCount: String = "",
    @SerializedName("start_at")
    val startAt: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("h5_url")
    val h5Url: String = "",
    @SerializedName("payment_type")
    val paymentType: Int = 0,
    @SerializedName("jump_url")
    val jumpUrl: String = "",
    @SerializedName("img_url")
    val imgUrl: String = "",
    @SerializedName("repertory_id")
    val repertoryId: String = "",
    @SerializedName("src_type")
    val srcType: String = "",
    @SerializedName("resource_count")
    val resourceCount: String = "",
    @SerializedName("view_count")
    val viewCount: String = "",
    @SerializedName("img_url_compressed_larger")
    val imgUrlCompressedLarger: String = "",
    @SerializedName("stop_at")
    val stopAt: String = ""
)
