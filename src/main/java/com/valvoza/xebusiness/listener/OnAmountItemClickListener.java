package com.valvoza.xebusiness.listener;

import android.view.View;

import com.valvoza.xebusiness.model.bean.pay.iap.AmountDataItem;

/**
 * 金额项点击事件
 */
public interface OnAmountItemClickListener {

    /**
     * 金额项点击
     */
    void onAmountItemClick(View view, AmountDataItem data, int dataPosition);
}
