/*
 * Runs a checkout screen. It reads the price, resource id, product id and resource type from the
 * launching intent, shows a paying fragment and asks the presenter for coupons that apply to the
 * resource. The paying and coupon fragments share one container and are swapped by switchFragment,
 * while showingCoupon records which one is in front so back navigation returns to the paying view.
 * Confirming runs startPay, which issues an order; the presenter's onSuccess or onFailure then
 * shows success directly, restores the screen, or launches the Alipay or WeChat flow, whose
 * outcome returns through onAliPayResult or onResume. The paying flag blocks a second submission
 * until one of these paths clears it.
 */
package com.valvoza.shop.wxb.common.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.entitys.BoughtRecordIsRefresh;
import com.valvoza.common.entitys.ChangeLoginIdentityEvent;
import com.valvoza.common.entitys.GetSuperMemberSuccessEvent;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.coupon.ui.CouponFragment;
import com.valvoza.shop.wxb.business.coupon.ui.EmptyCouponFragment;
import com.valvoza.shop.wxb.callback.CouponListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.analytics.EventTracker;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.pay.alipay.AliPayOrderResponse;
import com.valvoza.xebusiness.model.bean.pay.virtualcoin.VirtualCoinResponse;
import com.valvoza.xebusiness.model.bean.pay.wechat.PayConfig;
import com.valvoza.xebusiness.model.bean.pay.wechat.WeChatPayOrderResponse;
import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;
import com.valvoza.xebusiness.model.bean.user.coupon.GetCouponByResResult;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity serves as click listener, coupon listener and presenter callback at once, so the
 * same instance is handed to the fragments and to UserPresenter.
 */
@Instrumented
public class PayActivity extends ValvozaActivity implements View.OnClickListener, CouponListener {
    /**
     * Created by the first switchFragment call in initViews; later code uses it without a null
     * check, so that call must stay ahead of any callback.
     */
    private NewPayingFragment payingFragment;
    private ImageView payBackView;

    private UserPresenter payPresenter;

    private View lineView;
    private TextView titleView;
    private StatusPagerView statePagerView;

    private Intent intent;
    /**
     * price defaults to 0 and resourceType to 0 when the extras are missing; price is also sent
     * with the coupon request.
     */
    private int price, resourceType;
    /**
     * A non-empty productId marks a super-member purchase, which changes the order call, the
     * success events and where the go-to button leads.
     */
    private String resourceId, productId;

    /**
     * Filled only by handleCouponResult, by appending; it is never cleared.
     */
    private List<CouponInfo> couponList;
    /**
     * Null means no coupon; otherwise its getCuId() is sent with the order.
     */
    private CouponInfo selectedCoupon;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * These tags are only compared inside showState; any other value makes the state view visible
     * but leaves its content unchanged.
     */
    private final int stateLoading = 10001;
    private final int stateHidden = 10002;
    private final int stateNetworkError = 10003;
    private final int stateEmptyCoupon = 10004;
    private final int stateSuccess = 10005;
    /**
     * Every fragment created so far, in creation order; switchFragment reuses an entry of the same
     * class, so each class appears at most once.
     */
    private ArrayList<BaseFragment> fragments = null;
    /**
     * couponListShown keeps the coupon list from being handed to the fragment twice; paying is set
     * in startPay and cleared on every failure, when no pay flow can start, and on onResume.
     */
    private boolean showingCoupon = false, couponLoaded = false, couponListShown = false, paying = false;

    private CouponFragment couponFragment;
    private EmptyCouponFragment emptyCouponFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_pay);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 初始化view
     */
    private void initViews() {
        intent = getIntent();
        price = intent.getIntExtra("price", 0);
        resourceId = intent.getStringExtra("resourceId");
        productId = intent.getStringExtra("productId");
        resourceType = intent.getIntExtra("resourceType", 0);

        payPresenter = new UserPresenter(this);
        couponList = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();

        payBackView = findViewById(R.id.pay_back);
        payBackView.setOnClickListener(this);
        titleView = findViewById(R.id.pay_title);
        lineView = findViewById(R.id.view_line);

        statePagerView = findViewById(R.id.state_pager_view);
        // Hidden but preset to loading, so if showCouponList makes it visible before coupons
        // arrive it shows the loading indicator.
        statePagerView.setVisibility(View.GONE);
        statePagerView.setLoadingState(View.VISIBLE);
        statePagerView.setBtnGoToOnClickListener(this);

        // The paying fragment is created before the coupon request goes out, because
        // handleCouponResult writes the coupon count into it.
        switchFragment(NewPayingFragment.class);
        payPresenter.loadCouponsByResource(resourceId, price);
    }

    /**
     * Only these three classes are built; each is also stored in its typed field. The paying and
     * coupon fragments get this activity as listener; the empty-coupon fragment gets none.
     */
    private BaseFragment createFragment(Class fragment) {
        if (fragment == NewPayingFragment.class) {
            payingFragment = new NewPayingFragment();
            payingFragment.setPayClickListener(this);
            return payingFragment;

        } else if (fragment == CouponFragment.class) {
            couponFragment = CouponFragment.newInstance(R.layout.fragment_coupone);
            couponFragment.setNoUseVisibility(View.VISIBLE);
            couponFragment.setListener(this);

            return couponFragment;

        } else if (fragment == EmptyCouponFragment.class) {
            emptyCouponFragment = EmptyCouponFragment.newInstance(R.layout.fragment_coupone_empty);
            emptyCouponFragment.setNoUseVisibility(View.VISIBLE);

            return emptyCouponFragment;
        }

        return null;
    }

    /**
     * @param switchClass 切换到指定类型的fragment
     */
    public void switchFragment(Class switchClass) {
        // Hides every other added fragment and shows the requested one, creating and adding it on
        // first use; all of it is one transaction, so the swap is applied at once.
        fragmentTransaction = fragmentManager.beginTransaction();

        BaseFragment showFragment = null;
        boolean isShowFragment = false;

        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment currentFragment = fragments.get(i);

            // Exact class comparison, so a subclass of the requested class does not count as a
            // match.
            if (currentFragment.getClass() == switchClass) {
                showFragment = currentFragment;
                isShowFragment = true;
                continue;
            }
            if (currentFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment);
            }
        }
        // First request for this class: create it, record it in fragments and add it under the
        // shared tag.
        if (!isShowFragment) {
            BaseFragment baseFragment = createFragment(switchClass);
            fragments.add(baseFragment);
            fragmentTransaction.add(R.id.frame_layout, baseFragment, "Fragments");
            fragmentTransaction.show(baseFragment);
        } else {
            // A recorded fragment that is not attached, for example after being removed, is added
            // again before it is shown.
            if (!showFragment.isAdded()) {
                fragmentTransaction.add(R.id.frame_layout, showFragment, "Fragments");
            }
            fragmentTransaction.show(showFragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * @param fragment 隐藏指定的fragment
     */
    private void hideFragment(BaseFragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.hide(fragment);
        // commitAllowingStateLoss lets the hide go through even if the activity state was already
        // saved, at the cost of that hide not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * @param stateTag 显示的布局状态
     */
    private void showState(int stateTag) {
        // Hidden returns early, leaving the view's last content as it was.
        if (stateTag == stateHidden) {
            statePagerView.setVisibility(View.GONE);
            return;
        }

        statePagerView.setVisibility(View.VISIBLE);
        if (stateTag == stateLoading) {
            statePagerView.setLoadingState(View.VISIBLE);
            statePagerView.setHintStateVisibility(View.GONE);

        } else if (stateTag == stateNetworkError) {
            statePagerView.setLoadingState(View.GONE);
            statePagerView.setHintStateVisibility(View.VISIBLE);
            statePagerView.setStateImage(R.mipmap.ic_network_error);
            statePagerView.setStateText(getResources().getString(R.string.request_fail));

        } else if (stateTag == stateEmptyCoupon) {
            statePagerView.setLoadingState(View.GONE);
            statePagerView.setHintStateVisibility(View.VISIBLE);
            statePagerView.setStateImage(R.mipmap.ic_network_error);
            statePagerView.setStateText(getResources().getString(R.string.coupon_empty_desc));

        } else if (stateTag == stateSuccess) {
            statePagerView.setLoadingState(View.GONE);
            statePagerView.setHintStateVisibility(View.VISIBLE);
            statePagerView.setStateImage(R.mipmap.payment_success);
            statePagerView.setStateText(getResources().getString(R.string.pay_succeed));
            statePagerView.setBtnGoToText(getResources().getString(R.string.go_to_study));

            // Success also broadcasts events so other screens can refresh: super-member status
            // when productId is set, balance when paid from balance, and always the bought
            // records.
            if (!TextUtils.isEmpty(productId)) {
                //超级会员直接成功
                GetSuperMemberSuccessEvent successEvent = new GetSuperMemberSuccessEvent(true);
                EventBus.getDefault().post(successEvent);
            }
            if (payingFragment.isBalancePay()) {
                //余额支付成功，需要更新相应界面
                ChangeLoginIdentityEvent identityEvent = new ChangeLoginIdentityEvent();
                identityEvent.setHasBalanceChange(true);
                EventBus.getDefault().post(identityEvent);
            }

            //支付成功，商品订单需要刷新
            EventBus.getDefault().post(new BoughtRecordIsRefresh(true));
        }
    }

    /**
     * 支付并触发相关逻辑
     */
    private void startPay() {
        // A second tap while an order is in flight is ignored.
        if (paying) return;
        paying = true;
        // Checks run Alipay, then balance, then WeChat, so the first method that reports true
        // decides: Alipay gives 1, balance 3, WeChat 0.
        int payType = -1; // -1 未知或无效
        if (payingFragment.isAliPay()) {
            payType = 1;
        } else if (payingFragment.isBalancePay()) {
            payType = 3;
        } else if (payingFragment.isWeChatPay()) {
            payType = 0;
        }

        if (payType == -1) {
            // No method chosen: clear the flag so the user can pick one and retry.
            paying = false;
            ToastUtils.showToast(context, getString(R.string.payment_error));
            return;
        }

        int goodTypeCode = 3;

        // The loading dialog is dismissed later by handlePayResult, onFailure or onResume.
        getDialog().showDialog(false);
        // Example: resourceType 6 gives goodTypeCode 3, 23 gives 15, and 1 or any other value
        // gives 2.
        if (resourceType == 8 || resourceType == 6 || resourceType == 5) {
            goodTypeCode = 3;
        } else if (resourceType == 23) {
            goodTypeCode = 15;
        } else {
            goodTypeCode = 2;
        }
        // A set productId goes through payProduct with both ids; otherwise payResource is called
        // with the resource alone. Both pass the coupon id or null.
        if (!TextUtils.isEmpty(productId)) {
            //超级会员
            String couponId = null;
            if (selectedCoupon != null) {
                couponId = selectedCoupon.getCuId();
                payProduct(resourceId, productId, payType, resourceType, goodTypeCode, couponId);
            } else {
                payProduct(resourceId, productId, payType, resourceType, goodTypeCode, couponId);
            }
            //超级会员-点击支付
            EventTracker.track(context, "mine-supermemberview-paybtn-click");
        } else {
            String couponId = null;
            if (selectedCoupon != null) {
                couponId = selectedCoupon.getCuId();
                payResource(resourceId, resourceType, payType, goodTypeCode, couponId);
            } else {
                payResource(resourceId, resourceType, payType, goodTypeCode, couponId);
            }
        }
    }

    private void showCouponList() {
        // An empty list means no coupons arrived or none apply, so only a toast is shown and the
        // view stays on the paying fragment.
        if (couponList.size() > 0) {
            showingCoupon = true;
            titleView.setText(getResources().getString(R.string.coupon_title));
            switchFragment(CouponFragment.class);

            // Before coupons are loaded the state view is shown over the list; once they are
            // loaded the list is handed to the fragment here unless handleCouponResult already did
            // it.
            if (!couponLoaded) {
                statePagerView.setVisibility(View.VISIBLE);
            } else if (couponListShown == false) {
                couponListShown = true;
                couponFragment.setCoupons(couponList);
            }
        } else {
            showToast(getString(R.string.coupon_empty_desc));
        }
    }

    // onclick back or finish
    private void backOrFinish() {
        // In coupon mode, back restores the paying title, hides the state view and swaps the
        // paying fragment in; otherwise the activity closes.
        if (showingCoupon) {
            titleView.setText(getResources().getString(R.string.paying));
            statePagerView.setVisibility(View.GONE);
            showingCoupon = false;
            switchFragment(NewPayingFragment.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onAliPayResult(int returnCode) {
        // Counts only when the SDK returns 0 and Alipay is still the selected method.
        if (returnCode == 0 && payingFragment.isAliPay()) {
            showState(stateSuccess);
            hideFragment(payingFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key leaves coupon mode first instead of closing the activity.
        if (showingCoupon) {
            backOrFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.pay_back:
                lineView.setVisibility(View.GONE);
                backOrFinish();
                break;
            // These ids come from com.valvoza.shop.zdf.R, not the app's own R.
            case com.valvoza.shop.zdf.R.id.payingCouponWrap:
                showCouponList();
                lineView.setVisibility(View.VISIBLE);
                break;
            // The go-to button of the success state.
            case R.id.btn_go_to:
                lineView.setVisibility(View.GONE);
                //如果productId存在则是超级会员充值，完成之后跳转到我的，不存在则关闭当前activity
                if (!TextUtils.isEmpty(productId)) {
                    CourseNavigator.openMainPage(this, true, true, MainFragmentStatePagerAdapter.PAGE_MINE);
                } else {
                    finish();
                }
                break;
            case com.valvoza.shop.zdf.R.id.confirmBuy:
                lineView.setVisibility(View.GONE);
                startPay();
                break;
        }
    }

    @Override
    public void onCouponSelected(CouponInfo couponInfo, int position) {
        // Finds the previously selected coupon and clears it. Example: with three coupons and the
        // second selected, the loop stops with selectedIndex 1; with an empty list it stays -1.
        int selectedIndex = -1;

        for (CouponInfo coupon : couponFragment.getCoupons()) {
            selectedIndex += 1;
            if (coupon.getSelect()) {
                coupon.setSelect(false);
                break;
            }
        }

        selectedCoupon = couponInfo;

        // The old row is redrawn first, then the new one, so only one row shows as selected.
        couponFragment.refreshItem(selectedIndex);
        // A null coupon means no coupon is used: the no-use option is marked and the paying
        // fragment receives -1 instead of a price.
        if (couponInfo != null) {
            couponFragment.setNoUseSelected(true);
            couponInfo.setSelect(true);
            couponFragment.refreshItem(position);
            payingFragment.setCouponPrice(couponInfo.getPrice());

        } else {
            couponFragment.setNoUseSelected(false);
            payingFragment.setCouponPrice(-1);
        }

        // Choosing returns straight to the paying view.
        backOrFinish();
    }

    @Override
    public void onSuccess(int requestCode, Object object, CacheConfig cacheConfig) {
        super.onSuccess(requestCode, object, cacheConfig);

        // Responses that arrive after the activity is destroyed are dropped.
        if (destroyed) return;
        // The three order request codes share one handler; 6016 is the coupon query issued in
        // initViews.
        if (requestCode == 3002
                || requestCode == 3004
                || requestCode == 3006) {
            handlePayResult(object);

        } else if (requestCode == 6016) {
            if (object instanceof GetCouponByResResult) {
                handleCouponResult((GetCouponByResResult) object);
            }
        }
    }

    private void handleCouponResult(GetCouponByResResult response) {
        // A nonzero code or null data leaves couponLoaded false and the list empty, so the coupon
        // row only shows a toast.
        if (response.getCode() == 0 && response.getData() != null) {
            couponLoaded = true;
            List<CouponInfo> couponInfoList = response.getData();

            // An empty result hides the state view and skips the count and the coupon click
            // listener.
            if (couponInfoList.size() <= 0) {
                showState(stateHidden);
                return;
            }


            for (int i = 0; i < couponInfoList.size(); i++) {
                CouponInfo coupon = couponInfoList.get(i);
                // Each coupon is marked valid before it is stored.
                coupon.setValid(true);
                couponList.add(coupon);
            }

            showState(stateHidden);

            // If the coupon fragment already exists it gets the list now, and couponListShown
            // stops showCouponList from setting it again.
            if (couponFragment != null) {
                couponListShown = true;
                couponFragment.setCoupons(couponList);
            }

            payingFragment.setCouponCount(couponList.size());
            payingFragment.setCouponClickListener(this);
        }
    }

    private void handlePayResult(Object object) {
        if (!(object instanceof BaseResponse)) {
            return;
        }
        BaseResponse response = ((BaseResponse) object);
        // A failed order gets the same recovery as onFailure: clear paying, close the loading
        // dialog and show the error hint.
        if (response.getCode() != 0) {
            paying = false;
            getDialog().dismissIfShowing();
            getDialog().setMessageText(getResources().getString(R.string.pay_info_error));
            getDialog().showButtons(-1);
            return;
        }

        // Only the three known response types carry a state; any other BaseResponse leaves it
        // empty and falls to the else branch.
        String payState = "";
        if (response instanceof VirtualCoinResponse) {
            payState = ((VirtualCoinResponse) response).getData().getPayState();
        } else if (response instanceof WeChatPayOrderResponse) {
            payState = ((WeChatPayOrderResponse) response).getData().getPayState();
        } else if (response instanceof AliPayOrderResponse) {
            payState = ((AliPayOrderResponse) response).getData().getPayState();
        }

        // SUCCESS means the server settled the order, so no third-party flow is started.
        if ("SUCCESS".equals(payState)) {
            // Stores 0 under wx_play_code, the key onResume overwrites with -100 when the code it
            // reads is nonzero.
            SharedPrefs.put("wx_play_code", 0); // 支付后标记一下
            getDialog().dismissIfShowing();
            showState(stateSuccess);
            hideFragment(payingFragment);
        } else {
            // Otherwise the SDK flow matching the selected method is launched with the server's
            // config; a balance payment in any other state, or an order without a usable config,
            // gets the same recovery as a failed order.
            if (payingFragment.isAliPay()) {
                if (response instanceof AliPayOrderResponse) {
                    startAliPay(((AliPayOrderResponse) response).getData().getAlipayConfig());
                    return;
                }
            } else if (payingFragment.isWeChatPay() && response instanceof WeChatPayOrderResponse) {
                PayConfig payConfig = ((WeChatPayOrderResponse) response).getData().getPayConfig();
                if (payConfig != null) {
                    // The numeric timestamp is turned into a string by concatenation.
                    startWeChatPay(payConfig.getAppid(), payConfig.getPartnerid(), payConfig.getPrepayid(), payConfig
                            .getNoncestr(), payConfig.getTimestamp() + "", payConfig.getPackageName(), payConfig
                            .getSign());
                    return;
                }
            }
            paying = false;
            getDialog().dismissIfShowing();
            getDialog().setMessageText(getResources().getString(R.string.pay_info_error));
            getDialog().showButtons(-1);
        }
    }

    /**
     * 支付请求失败时恢复支付状态并提示
     */
    @Override
    public void onFailure(int requestCode, int errCode, String errMsg, CacheConfig cacheConfig) {
        super.onFailure(requestCode, errCode, errMsg, cacheConfig);

        if (destroyed) return;
        if (requestCode == 3002
                || requestCode == 3004
                || requestCode == 3006) {
            // Same recovery as a failed response code in handlePayResult.
            paying = false;
            getDialog().dismissIfShowing();
            getDialog().setMessageText(getResources().getString(R.string.pay_info_error));
            getDialog().showButtons(-1);
        }
    }

    /**
     * 回到该页面时获取支付结果
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen ends any pending payment, whatever the method, and clears the
        // flag before the outcome is read.
        if (paying) {
            paying = false;
            int code = getWxPayCode(true);

            Log.d("PayActivity", "onResume: -------- code " + code);
            // Code 0 shows success only when WeChat is still the selected method; any other code
            // writes -100 under wx_play_code.
            if (code == 0) {
                if (payingFragment.isWeChatPay()) {
                    showState(stateSuccess);
                    hideFragment(payingFragment);
                }
            } else {
                SharedPrefs.put("wx_play_code", -100);
            }

            // The loading dialog from startPay is closed on every path here.
            getDialog().dismissIfShowing();
        }
    }

}
