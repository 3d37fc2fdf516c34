package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.valvoza.model.BaseResponse

/**
 * Reply of the bought assets list; only code and msg are read.
 */
class BoughtRecord : BaseResponse()
