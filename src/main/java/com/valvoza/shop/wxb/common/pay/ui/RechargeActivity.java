/*
 * Runs the recharge as a chain of presenter calls whose answers all come back through onSuccess
 * and onFailure, told apart by request code or response type. onCreate asks for the packages, and
 * recharge() checks the choice and way, sets the paying flag and places the order. The order's
 * answer triggers the charge call with the way saved in payWay, and the charge's answer hands its
 * config to startWeChatPay or startAliPay. Any failure after the package load clears the flag and
 * the dialog so the user can try again.
 */
package com.valvoza.shop.wxb.common.pay.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.pay.amount.AmountAdapter;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.listener.OnAmountItemClickListener;
import com.valvoza.xebusiness.model.bean.pay.alipay.PrepaidBuyAliEntity;
import com.valvoza.xebusiness.model.bean.pay.iap.AmountDataItem;
import com.valvoza.xebusiness.model.bean.pay.iap.AmountItemEntity;
import com.valvoza.xebusiness.model.bean.pay.iap.PrepaidEntity;
import com.valvoza.xebusiness.model.bean.pay.wechat.PayConfig;
import com.valvoza.xebusiness.model.bean.pay.wechat.PrepaidBuyEntity;

import java.util.List;

/**
 * Recharges the balance: the packages (3000; the third is chosen at first), a pay way, then the
 * package is ordered (3001) and the order charged with that way (3003 WeChat, 3005 Alipay), whose
 * pay config goes to WeChat or Alipay. One order at a time.
 */
public class RechargeActivity extends ValvozaActivity implements OnAmountItemClickListener {

    private StatusPagerView statePagerView;
    private RecyclerView amountsView;
    private RadioGroup payWays;
    /**
     * The package to order; null until the list loads with more than two entries or the user taps
     * one.
     */
    private AmountDataItem chosen;
    /**
     * 0 for WeChat, 1 for Alipay; kept between placing the order and the charge call, which needs
     * it.
     */
    private int payWay;
    /**
     * True from placing an order until its pay config arrives or a step fails, so a second order
     * is blocked meanwhile.
     */
    private boolean paying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_recharge);
        findViewById(R.id.recharge_back).setOnClickListener(v -> finish());
        statePagerView = findViewById(R.id.state_pager_view);
        amountsView = findViewById(R.id.recharge_amounts);
        amountsView.setLayoutManager(new GridLayoutManager(this, 3));
        payWays = findViewById(R.id.recharge_ways);
        findViewById(R.id.recharge_confirm).setOnClickListener(v -> recharge());
        payPresenter().queryIapProducts();
    }

    @Override
    public void onAmountItemClick(View view, AmountDataItem data, int dataPosition) {
        chosen = data;
        ((AmountAdapter) amountsView.getAdapter()).highlightItem(dataPosition);
    }

    private void recharge() {
        int checked = payWays.getCheckedRadioButtonId();
        // A tap while an order runs, or with no package chosen, is ignored without a message.
        if (paying || chosen == null) {
            return;
        }
        // Only WeChat or Alipay passes here; the balance way and no way checked both give the
        // error toast.
        if (checked != R.id.pay_we_chat && checked != R.id.pay_ali) {
            showToast(getString(R.string.payment_error));
            return;
        }
        paying = true;
        payWay = checked == R.id.pay_ali ? 1 : 0;
        getDialog().showDialog(false);
        payPresenter().placeIapOrder(chosen.getKey());
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        super.onSuccess(code, content, cacheConfig);
        if (destroyed) {
            return;
        }
        if (code == 3000) {
            List<AmountDataItem> items = ((AmountItemEntity) content).getData();
            if (((AmountItemEntity) content).getCode() != 0 || items == null) {
                failed(code);
                return;
            }
            statePagerView.hidePager();
            // Index 2 is the third package, so of six packages the third is preselected; with one
            // or two packages, none is chosen until a tap.
            chosen = items.size() > 2 ? items.get(2) : null;
            AmountAdapter adapter = new AmountAdapter(this, items);
            adapter.setOnItemClickListener(this);
            amountsView.setAdapter(adapter);
        } else if (!(content instanceof BaseResponse) || ((BaseResponse) content).getCode() != 0) {
            failed(code);
        } else if (content instanceof PrepaidEntity) {
            // The order is placed; charging it keeps paying true until the pay config arrives.
            payPresenter().payOrder(((PrepaidEntity) content).getData().getPreOrderId(), payWay);
        } else if (content instanceof PrepaidBuyEntity) {
            // The flag is cleared once the config is handed over, so the user can order again
            // after backing out.
            paying = false;
            PayConfig config = ((PrepaidBuyEntity) content).getData().getPayConfig();
            startWeChatPay(config.getAppid(), config.getPartnerid(), config.getPrepayid(), config.getNoncestr(),
                    config.getTimestamp() + "", config.getPackageName(), config.getSign());
        } else if (content instanceof PrepaidBuyAliEntity) {
            paying = false;
            startAliPay(((PrepaidBuyAliEntity) content).getData().getAlipayConfig());
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        if (!destroyed) {
            failed(code);
        }
    }

    private void failed(int code) {
        // A failed package load only shows the error page, since there is no order to undo.
        if (code == 3000) {
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
            return;
        }
        paying = false;
        getDialog().dismissIfShowing();
        showToast(getString(R.string.pay_info_error));
    }

    @Override
    protected void onAliPayResult(int returnCode) {
        // Only return code 0 shows success and closes the page; other codes leave the page open
        // for another try.
        if (returnCode == 0) {
            showToast(getString(R.string.recharge_succeed));
            finish();
        }
    }
}
