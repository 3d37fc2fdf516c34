package com.valvoza.xebusiness.model.bean.user.historymessage

import com.valvoza.model.BaseResponse

/**
 * Reply of a history message page; only code and msg are read.
 */
class GetHistoryMessageResponse : BaseResponse()
