package com.valvoza.xebusiness.model.bean.user.redeemcode

import com.valvoza.model.BaseResponse

/**
 * Reply of a redeem code exchange; RedeemCodeResponseParser fills code and msg.
 */
class ExchangeSuccessInfoResponse : BaseResponse()
