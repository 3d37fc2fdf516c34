package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;

/**
 * The buy bar of a goods page: a VIP button (R.id.buy_vip) and a buy button showing the price
 * (R.id.buy_course); the page handles their clicks.
 */
public class CommonBuyView extends LinearLayout {
    private final TextView buyButton;
    private final TextView vipButton;

    public CommonBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_buy_view, this, true);
        buyButton = findViewById(R.id.buy_course);
        vipButton = findViewById(R.id.buy_vip);
    }

    public void setOnBuyBtnClickListener(OnClickListener listener) {
        buyButton.setOnClickListener(listener);
    }

    public void setOnVipBtnClickListener(OnClickListener listener) {
        vipButton.setOnClickListener(listener);
    }

    public void setVipBtnVisibility(int visibility) {
        vipButton.setVisibility(visibility);
    }

    /** The price in cents. */
    public void setBuyPrice(int price) {
        buyButton.setText(getContext().getString(R.string.buy_course_price, price / 100f));
    }
}
