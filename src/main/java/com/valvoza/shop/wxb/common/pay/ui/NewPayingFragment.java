/*
 * Shows the purchase summary and collects the pay way for the hosting activity, which keeps the
 * logic. The activity supplies the click listeners, the number of usable coupons and the chosen
 * coupon amount, and reads the chosen way back through the three is*Pay checks. Each coupon setter
 * stores its value and redraws the coupon row and total through showAmounts, which does nothing
 * until onCreateView has built the views. onCreateView then reads the price from the intent and
 * draws once with whatever values were stored.
 */
package com.valvoza.shop.wxb.common.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.util.NumberFormatUtil;

/**
 * The paying view of PayActivity: what is bought (title, cover and price, from the activity's
 * extras), the coupon row, the pay way (WeChat, Alipay or the balance; none chosen at first) and
 * the amount to pay after the coupon. Listeners and coupon values set before the view exists are
 * applied when it is made.
 */
public class NewPayingFragment extends BaseFragment {

    /**
     * Only stored; onCreateView hands it to the confirm button, so it must be set before the view
     * is made to take effect.
     */
    private View.OnClickListener payClickListener;
    private View.OnClickListener couponClickListener;
    private int couponCount;
    /**
     * -1 means no coupon is chosen; showAmounts counts it as zero off the price.
     */
    private int couponPrice = -1;
    /**
     * In cents, from the "price" extra (0 when the extra is absent).
     */
    private int price;

    private View couponWrap;
    private TextView couponDesc;
    private TextView totalView;
    private RadioGroup payWays;

    public void setPayClickListener(View.OnClickListener listener) {
        payClickListener = listener;
    }

    public void setCouponClickListener(View.OnClickListener listener) {
        couponClickListener = listener;
        // Before the view exists, the listener waits in the field for onCreateView.
        if (couponWrap != null) {
            couponWrap.setOnClickListener(listener);
        }
    }

    public void setCouponCount(int count) {
        couponCount = count;
        showAmounts();
    }

    /** The chosen coupon's amount in cents, -1 for none. */
    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
        showAmounts();
    }

    /**
     * False before the view is made and while no way is checked; at most one of the three checks
     * is true.
     */
    public boolean isAliPay() {
        return payWays != null && payWays.getCheckedRadioButtonId() == R.id.pay_ali;
    }

    public boolean isWeChatPay() {
        return payWays != null && payWays.getCheckedRadioButtonId() == R.id.pay_we_chat;
    }

    public boolean isBalancePay() {
        return payWays != null && payWays.getCheckedRadioButtonId() == R.id.pay_balance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_paying, container, false);
        Intent intent = getActivity().getIntent();
        price = intent.getIntExtra("price", 0);
        ((TextView) view.findViewById(R.id.paying_title)).setText(intent.getStringExtra("title"));
        ((TextView) view.findViewById(R.id.paying_price)).setText(yuan(price));
        String img = intent.getStringExtra("img");
        if (img != null) {
            ((SimpleDraweeView) view.findViewById(R.id.paying_cover)).setImageURI(img);
        }
        couponWrap = view.findViewById(com.valvoza.shop.zdf.R.id.payingCouponWrap);
        couponWrap.setOnClickListener(couponClickListener);
        couponDesc = view.findViewById(R.id.paying_coupon_desc);
        totalView = view.findViewById(R.id.paying_total);
        payWays = view.findViewById(R.id.paying_ways);
        view.findViewById(com.valvoza.shop.zdf.R.id.confirmBuy).setOnClickListener(payClickListener);
        showAmounts();
        return view;
    }

    /**
     * totalView is set only in onCreateView, so it shows whether the views exist; earlier calls
     * leave the stored values for that first draw.
     */
    private void showAmounts() {
        if (totalView == null) {
            return;
        }
        couponDesc.setText(couponPrice >= 0 ? "-" + yuan(couponPrice)
                : couponCount > 0 ? getString(R.string.coupon_count, couponCount) : getString(R.string.coupon_none));
        // The total is price less the coupon, never below zero. Price 9900 with coupon 1000 shows
        // 8900 cents, coupon 12000 gives max(0, -2100) = 0, and coupon -1 counts as 0, so the full
        // 9900 shows.
        totalView.setText(getString(R.string.pay_total, yuan(Math.max(0, price - Math.max(0, couponPrice)))));
    }

    /**
     * Converts cents to yuan before formatting, e.g. 1990 becomes 19.9.
     */
    private String yuan(int cents) {
        return getString(R.string.pay_price, NumberFormatUtil.format(cents / 100f));
    }
}
