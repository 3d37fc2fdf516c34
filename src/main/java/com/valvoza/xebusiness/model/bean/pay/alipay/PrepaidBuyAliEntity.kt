package com.valvoza.xebusiness.model.bean.pay.alipay

import com.valvoza.model.BaseResponse

/**
 * Reply of a balance charge paid by Alipay; only code and msg are read.
 */
class PrepaidBuyAliEntity : BaseResponse()
