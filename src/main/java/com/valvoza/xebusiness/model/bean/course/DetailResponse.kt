package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * 获取课程信息bean
 */
data class DetailResponse(
        /**
         * 响应结果
         */
        @SerializedName("data")
        val data: DetailData? = null
) : BaseResponse()
