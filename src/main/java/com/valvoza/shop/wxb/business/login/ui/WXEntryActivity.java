package com.valvoza.shop.wxb.business.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvoza.common.app.AppConstants;
import com.valvoza.common.util.SharedPrefs;

/**
 * Where WeChat answers the sign-in request (the manifest names it <package>.wxapi.WXEntryActivity,
 * as the WeChat SDK looks for it). An accepted request's code goes to LoginSplashActivity, which
 * signs in with it. A payment's answer (at <package>.wxapi.WXPayEntryActivity) keeps its code under
 * wx_play_code, which PayActivity reads when it comes back.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConstants.getWXAppId(), true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, LoginSplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(LoginSplashActivity.EXTRA_WX_CODE, ((SendAuth.Resp) resp).code));
        } else if (resp instanceof PayResp) {
            SharedPrefs.put("wx_play_code", resp.errCode);
        }
    }
}
