package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName

/**
 * The items of the recently learned list; nothing reads an item's fields yet.
 */
data class RecentlyLearningData(
    @SerializedName("goods_list") var goodsList: List<Any>? = null
)
