package com.valvoza.shop.wxb.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder the lists' rows extend; each row adds its own bind methods.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
