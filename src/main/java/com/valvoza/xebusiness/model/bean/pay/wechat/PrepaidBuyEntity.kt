package com.valvoza.xebusiness.model.bean.pay.wechat

import com.valvoza.model.BaseResponse

/**
 * Reply of a balance charge paid by WeChat; only code and msg are read.
 */
class PrepaidBuyEntity : BaseResponse()
