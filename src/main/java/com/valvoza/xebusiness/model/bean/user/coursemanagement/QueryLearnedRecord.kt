package com.valvoza.xebusiness.model.bean.user.coursemanagement

import com.valvoza.model.BaseResponse

/**
 * Reply of the learning record pull for one resource; only code and msg are read.
 */
class QueryLearnedRecord : BaseResponse()
