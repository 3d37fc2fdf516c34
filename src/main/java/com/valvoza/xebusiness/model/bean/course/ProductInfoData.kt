/*
 * Describes one product for JSON parsing: its title, summary, image URLs in full and compressed
 * form, goods id, type code and counts.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default value, so Kotlin also generates a no-argument constructor for this
 * class.
 */
data class ProductInfoData(
    @SerializedName("summary")
    val summary: String = "",
    @SerializedName("img_url")
    val imgUrl: String = "",
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("periodical_count")
    val periodicalCount: Int = 0,
    @SerializedName("goods_type")
    val goodsType: Int = 0,
    @SerializedName("img_url_compressed")
    val imgUrlCompressed: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("view_count")
    val viewCount: Int = 0
)
