/*
 * Describes one item parsed from JSON, binding each property to its snake_case key with
 * SerializedName. Text fields default to empty strings, and price and counts default to 0. Type
 * defaults to -1, so a default type differs from an explicit 0.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class WithColumnItem(
        @SerializedName("img_url")
        val imgUrl: String = "",
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("org_summary")
        val orgSummary: String = "",
        @SerializedName("periodical_count")
        val periodicalCount: Int = 0,
        @SerializedName("img_url_compressed")
        val imgUrlCompressed: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("type")
        val type: Int = -1,
        @SerializedName("view_count")
        val viewCount: Int = 0,
        @SerializedName("img_url_compressed_larger")
        val imgUrlCompressedLarger: String = ""
)
