/*
 * Exchanges a redeem code through RedeemApi and reports the result to the callback under code
 * 6014, with the API resolved lazily on first use.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.coursemanagement.api.RedeemApi;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 描述：兑换码相关
 */
public final class RedeemCodeService extends BaseService {

    private final Lazy<RedeemApi> redeemCodeApiLazy = LazyKt.lazy(RedeemCodeApiFactory.INSTANCE);

    private RedeemApi getMRedeemCodeApi() {
        return redeemCodeApiLazy.getValue();
    }
    /** 兑换兑换码 */
    public final static int LOAD_REDEEM_CODE = 6014;


    /**
     * 兑换卡券
     * @param code 兑换码
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */

    public void exchangeRedeemCode(String code, ApiView baseViewDataCallback, String loadingMsg){
        // Supplies RedeemCodeResponseParser as an extra argument to toSubscribe. That parser maps
        // success, server errors and parse failures alike to an ExchangeSuccessInfoResponse.
        toSubscribe(getMRedeemCodeApi().redeemCode(code),  LOAD_REDEEM_CODE, loadingMsg, baseViewDataCallback, RedeemCodeResponseParser.INSTANCE);
    }

}
