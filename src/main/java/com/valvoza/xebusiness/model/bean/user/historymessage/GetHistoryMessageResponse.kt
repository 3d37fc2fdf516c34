package com.valvoza.xebusiness.model.bean.user.historymessage

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of a history message page.
 */
class GetHistoryMessageResponse(@SerializedName("data") val data: HistoryMessageEntity? = null) : BaseResponse()
