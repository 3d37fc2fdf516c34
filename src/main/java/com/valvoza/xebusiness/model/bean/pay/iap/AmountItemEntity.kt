package com.valvoza.xebusiness.model.bean.pay.iap

import com.valvoza.model.BaseResponse

/**
 * Reply of the IAP product list; only code and msg are read.
 */
class AmountItemEntity : BaseResponse()
