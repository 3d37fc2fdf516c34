/*
 * Holds one course item decoded from JSON by Gson, with each property tied to its snake_case key
 * through @SerializedName.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Media addresses come in full forms (video_url, audio_url, m3u8_url, img_url) beside compressed
 * or trial forms (img_url_compress, audio_compress_url, try_m3u8_url, try_audio_url). is_try and
 * resource_type arrive as Int codes rather than Boolean or enum. productInfo alone is nullable and
 * has no default, so Kotlin callers must always pass it.
 */
data class GoodsData(
    @SerializedName("img_url_compress")
    val imgUrlCompress: String = "",
    @SerializedName("audio_compress_url")
    val audioCompressUrl: String = "",
    @SerializedName("try_m3u8_url")
    val tryM3U8Url: String = "",
    @SerializedName("resource_type")
    val resourceType: Int = 0,
    @SerializedName("is_try")
    val isTry: Int = 0,
    @SerializedName("video_length")
    val videoLength: Int = 0,
    @SerializedName("start_at")
    val startAt: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("try_audio_url")
    val tryAudioUrl: String = "",
    @SerializedName("video_url")
    val videoUrl: String = "",
    @SerializedName("img_url")
    val imgUrl: String = "",
    @SerializedName("audio_length")
    val audioLength: Int = 0,
    @SerializedName("resource_id")
    val resourceId: String = "",
    @SerializedName("audio_url")
    val audioUrl: String = "",
    @SerializedName("app_id")
    val appId: String = "",
    @SerializedName("m3u8_url")
    val m3U8Url: String = "",
    @SerializedName("periodical_count")
    val periodicalCount: Int = 0,
    @SerializedName("product_info")
    val productInfo: ProductInfoData?
)
