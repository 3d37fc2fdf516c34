/*
 * Extends BaseResponse with a CommentListData payload from the data key, which is null when
 * absent.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class CommentListResponse(
    @SerializedName("data")
    val data: CommentListData? = null
) : BaseResponse()
