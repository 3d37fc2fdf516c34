package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * One entry of a download list page (the media urls are empty unless bought or free).
 */
class DlItem(
    @SerializedName("app_id") val appId: String = "",
    @SerializedName("resource_id") val resourceId: String = "",
    @SerializedName("resource_type") val resourceType: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("audio_url") val audioUrl: String = "",
    @SerializedName("audio_length") val audioLength: Int = 0,
    @SerializedName("is_try") val isTry: Int = 0,
    @SerializedName("img_url") val imgUrl: String = "",
    @SerializedName("video_url") val videoUrl: String = "",
    @SerializedName("video_length") val videoLength: Int = 0
)
