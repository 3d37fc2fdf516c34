package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Recently learned list; LearningRecordRepository also builds an empty one by hand.
 */
data class RecentlyLearning(
    @SerializedName("data") var data: RecentlyLearningData? = null
) : BaseResponse()
