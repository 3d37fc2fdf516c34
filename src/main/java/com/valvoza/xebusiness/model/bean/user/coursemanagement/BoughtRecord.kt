package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse
import com.valvoza.xebusiness.model.bean.course.GoodsData

/**
 * Reply of the bought assets list: the goods bought, newest first.
 */
class BoughtRecord(@SerializedName("data") val data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("list") val list: List<GoodsData>? = null)
}
