/*
 * Carries one component plus paging state (last_id, page_num, finished) and a page title; paging
 * fields default to zero or false.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class CgData(
    @SerializedName("component") val component: CgComponent,
    @SerializedName("last_id") val lastId: Int = 0,
    @SerializedName("page_title") val pageTitle: String = "",
    @SerializedName("page_num") val pageNum: Int = 0,
    @SerializedName("finished") val finished: Boolean = false
)
