/*
 * Wraps exactly one non-null InformationData, read from the information_data key.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class MarketingActivity(
    @SerializedName("information_data")
    val informationData: InformationData
)
