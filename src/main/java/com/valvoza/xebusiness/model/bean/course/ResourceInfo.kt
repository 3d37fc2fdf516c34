/*
 * Holds one course resource record as the server's JSON describes it, with each property bound to
 * its snake_case key through Gson's SerializedName. Every constructor parameter has a default, so
 * Kotlin also generates a no-argument constructor. Gson can then build the object through that
 * constructor, and any key absent from the response keeps its empty string, zero or false instead
 * of being left unset. Being a data class, it gets value-based equals, hashCode, copy and toString
 * over all these properties.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Flags are typed in two ways: hasStock and useSvipPrice are Boolean, so the JSON must carry true
 * or false for them, while isTry, hasBuy, isFree and similar flags are Int and take numbers.
 * Prices differ too: price is an Int but linePrice and stock are strings. timeLeft is the only
 * Long, so it holds values beyond Int's range.
 */
data class ResourceInfo(

    @SerializedName("comment_count")
    val commentCount: Int = 0,

    @SerializedName("preview_audio_m3u8_url")
    val previewAudioM3U8Url: String = "",

    @SerializedName("audio_play_time")
    val audioPlayTime: Int = 0,

    @SerializedName("has_stock")
    val hasStock: Boolean = false,

    @SerializedName("use_svip_price")
    val useSvipPrice: Boolean = false,

    @SerializedName("expire_renew")
    val expireRenew: String = "",

    @SerializedName("is_try")
    val isTry: Int = 0,

    @SerializedName("try_audio_length")
    val tryAudioLength: Int = 0,

    @SerializedName("img_url_compressed")
    val imgUrlCompressed: String = "",

    @SerializedName("start_at")
    val startAt: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("content")
    val content: String = "",

    @SerializedName("time_left")
    val timeLeft: Long = 0,

    @SerializedName("price")
    val price: Int = 0,

    @SerializedName("product_id")
    val productId: String = "",

    @SerializedName("is_stop_sell")
    val isStopSell: Int = 0,

    @SerializedName("need_user_info")
    val needUserInfo: Int = 0,

    @SerializedName("favorite_count")
    val favoriteCount: Int = 0,

    @SerializedName("periodical_count")
    val periodicalCount: Int = 0,

    @SerializedName("state")
    val state: Int = 0,

    @SerializedName("stock")
    val stock: String = "",

    @SerializedName("summary")
    val summary: String = "",

    @SerializedName("line_price")
    val linePrice: String = "",

    @SerializedName("resource_type")
    val resourceType: Int = 0,

    @SerializedName("sale_status")
    val saleStatus: Int = 0,

    @SerializedName("expire_time")
    val expireTime: String = "",

    @SerializedName("purchase_count")
    val purchaseCount: Int = 0,

    @SerializedName("video_slice_img_compress")
    val videoSliceImgCompress: String = "",

    @SerializedName("has_buy")
    val hasBuy: Int = 0,

    @SerializedName("preview_content")
    val previewContent: String = "",

    @SerializedName("video_slice_img")
    val videoSliceImg: String = "",

    @SerializedName("payment_type")
    val paymentType: Int = 0,

    @SerializedName("is_can_buy")
    val isCanBuy: Int = 0,

    @SerializedName("img_url")
    val imgUrl: String = "",

    @SerializedName("has_favorite")
    val hasFavorite: Int = 0,

    @SerializedName("is_free")
    val isFree: Int = 0,

    @SerializedName("audio_play_count")
    val audioPlayCount: Int = 0,

    @SerializedName("resource_id")
    val resourceId: String = "",

    @SerializedName("is_related")
    val isRelated: Int = 0,

    @SerializedName("preview_audio_url")
    val previewAudioUrl: String = "",

    @SerializedName("view_count")
    val viewCount: Int = 0
)
