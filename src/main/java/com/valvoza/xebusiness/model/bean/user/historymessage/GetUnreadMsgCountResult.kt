package com.valvoza.xebusiness.model.bean.user.historymessage

import com.valvoza.model.BaseResponse

/**
 * Reply of the unread message count; only code and msg are read.
 */
class GetUnreadMsgCountResult : BaseResponse()
