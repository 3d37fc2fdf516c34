package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName
import com.valvoza.xebusiness.model.bean.course.GoodsData

/**
 * The goods of the recently learned list, newest first.
 */
data class RecentlyLearningData(
    @SerializedName("goods_list") var goodsList: List<GoodsData>? = null
)
