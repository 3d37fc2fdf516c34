package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * 收藏列表返回结果; data stays null when the reply has no data key.
 */
data class CollectionData(
    @SerializedName("data") val data: CollectionListData? = null
) : BaseResponse()
