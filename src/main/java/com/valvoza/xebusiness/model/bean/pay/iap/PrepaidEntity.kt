package com.valvoza.xebusiness.model.bean.pay.iap

import com.valvoza.model.BaseResponse

/**
 * Reply of an IAP order; only code and msg are read.
 */
class PrepaidEntity : BaseResponse()
