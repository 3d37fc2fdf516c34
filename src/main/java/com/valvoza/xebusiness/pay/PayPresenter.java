/*
 * Routes payment actions by an integer pay type to WeChat, Alipay or virtual-coin services, and
 * routes in-app purchase calls to an IAP manager. Service results go to the view callback from
 * BasePresenter. The constructor creates and registers the WeChat IWXAPI at once, but builds the
 * four services lazily, on first use. sendWxPay is the only method that talks to the WeChat SDK
 * directly: it fills a PayReq and sends it through wxApi without touching the view callback.
 */
package com.valvoza.xebusiness.pay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvoza.common.app.AppConstants;
import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.pay2.AliPayManager;
import com.valvoza.xebusiness.pay2.IapManager;
import com.valvoza.xebusiness.pay2.VirtualCoinService;
import com.valvoza.xebusiness.pay2.WeChatPayService;
import com.valvoza.common.app.ValvozaApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PayPresenter extends BasePresenter {



    /**
     * Each of these four Lazy fields is set once in the constructor; the matching getter creates
     * its service the first time it is read.
     */
    private final Lazy mIAPService$delegate;

    private final Lazy mVirtualCoinService$delegate;

    private final Lazy mWeChatPayService$delegate;

    private final Lazy mAliPayService$delegate;

    /**
     * Built through the public constructor with a null marker; PayCompanion declares only its two
     * constructors.
     */
    public static final PayCompanion companion = new PayCompanion(null);

    public PayPresenter(ApiView baseViewDataCallback) {
        super(baseViewDataCallback);
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        // Uses the application-wide context rather than a screen context. The true flag asks the
        // SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(ValvozaApplication.getGlobalContext(), AppConstants.getWXAppId(), true);
        // Fails right away if the factory returned null, so wxApi is never null when sendWxPay
        // runs.
        Intrinsics.checkExpressionValueIsNotNull(api, "WXAPIFactory.createWXAPI…tants.getWXAppId(), true)");
        this.wxApi = api;
        // Registration uses the same app id as creation and happens once per presenter, before any
        // PayReq can be sent.
        this.wxApi.registerApp(AppConstants.getWXAppId());
        // One Function0<?> variable is reused for all four providers; each getter casts the Lazy
        // value back to its concrete type.
        Function0<?> initializer = IAPServiceProvider.INSTANCE;
        this.mIAPService$delegate = LazyKt.lazy(initializer);
        initializer = VirtualCoinServiceProvider.INSTANCE;
        this.mVirtualCoinService$delegate = LazyKt.lazy(initializer);
        initializer = WeChatPayServiceProvider.INSTANCE;
        this.mWeChatPayService$delegate = LazyKt.lazy(initializer);
        initializer = AliPayServiceProvider.INSTANCE;
        this.mAliPayService$delegate = LazyKt.lazy(initializer);
    }

    private final IapManager getMIAPService() {
        Lazy delegate = this.mIAPService$delegate;
        return (IapManager)delegate.getValue();
    }

    private final VirtualCoinService getMVirtualCoinService() {
        Lazy delegate = this.mVirtualCoinService$delegate;
        return (VirtualCoinService)delegate.getValue();
    }

    private final WeChatPayService getMWeChatPayService() {
        Lazy delegate = this.mWeChatPayService$delegate;
        return (WeChatPayService)delegate.getValue();
    }

    private final AliPayManager getMAliPayService() {
        Lazy delegate = this.mAliPayService$delegate;
        return (AliPayManager)delegate.getValue();
    }

    // Pay type 0 is WeChat, 1 Alipay, 3 virtual coin; other types are ignored.
    public final void payByType(int payType, Integer paymentType, Integer resourceType, String resourceId, String productId, String couponId) {
        // Worked example: payType 2 or 7 reaches break, so no order is made and the callback gets
        // nothing. Case 3 has no return but is the last case, so the method ends anyway. The
        // Integer and String arguments are not null-checked here.
        switch(payType) {
            case 0:
                this.getMWeChatPayService().createOrder(this.getBaseViewDataCallback(), "", payType, paymentType, resourceType, resourceId, productId, couponId);
                return;
            case 1:
                this.getMAliPayService().createOrder(this.getBaseViewDataCallback(), "", payType, paymentType, resourceType, resourceId, productId, couponId);
                return;
            case 2:
            default:
                break;
            case 3:
                this.getMVirtualCoinService().createOrder(this.getBaseViewDataCallback(), "", payType, paymentType, resourceType, resourceId, productId, couponId);
        }

    }

    /**
     * Only the product id is checked; the result goes to the view callback.
     */
    public final void placeIapOrder(String productId) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        this.getMIAPService().placeOrder(this.getBaseViewDataCallback(), "", productId);
    }

    /**
     * Only WeChat (0) and Alipay (1) can be queried; payType 3 (virtual coin) and any other value
     * return without a request, unlike payByType.
     */
    public final void payOrder(String orderId, int payType) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        switch(payType) {
            case 0:
                this.getMWeChatPayService().queryOrder(this.getBaseViewDataCallback(), "", orderId, payType);
                return;
            case 1:
                this.getMAliPayService().queryOrder(this.getBaseViewDataCallback(), "", orderId, payType);
                return;
            default:
        }
    }

    /**
     * Set once in the constructor; sendWxPay reads it to send the payment request.
     */
    private IWXAPI wxApi;

    /**
     * All seven strings must be non-null, so only an empty wxPay switches packageValue to
     * "Sign=WXPay"; for example, wxPay "" sends "Sign=WXPay". The boolean returned by sendReq is
     * dropped.
     */
    public final void sendWxPay(String appId, String partnerId, String prepayId, String noncestr, String timestamp, String wxPay, String sign) { Intrinsics.checkParameterIsNotNull(appId, "appId");Intrinsics.checkParameterIsNotNull(partnerId, "partnerId");Intrinsics.checkParameterIsNotNull(prepayId, "prepayId");Intrinsics.checkParameterIsNotNull(noncestr, "noncestr");Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");Intrinsics.checkParameterIsNotNull(wxPay, "wxPay");Intrinsics.checkParameterIsNotNull(sign, "sign");PayReq req = new PayReq();req.appId = appId;req.partnerId = partnerId;req.prepayId = prepayId;req.nonceStr = noncestr;req.timeStamp = timestamp;req.packageValue = TextUtils.isEmpty(wxPay) ? "Sign=WXPay" : wxPay;req.sign = sign;this.wxApi.sendReq(req); }
    /**
     * Like the other IAP calls, this is served by the same lazily built IapManager.
     */
    public final void queryIapProducts() {
        this.getMIAPService().queryProducts(this.getBaseViewDataCallback(), "");
    }

    /**
     * The public constructor takes a DefaultConstructorMarker and only calls the private
     * no-argument constructor.
     */
    public static final class PayCompanion {
        private PayCompanion() {
        }

        public PayCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
