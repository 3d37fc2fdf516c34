package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of the resource download list; Gson can leave data null if the key is absent.
 */
data class DownloadListResponse(
    @SerializedName("data")
    val data: DlData
) : BaseResponse()
