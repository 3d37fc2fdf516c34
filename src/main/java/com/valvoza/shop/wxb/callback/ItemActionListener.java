package com.valvoza.shop.wxb.callback;

import android.view.View;

/**
 * 适配器Item交互监听接口
 */
public interface ItemActionListener {

    /**
     * Item被点击
     */
    void onItemClick(View rootView, int position);

    /**
     * Item被长按
     */
    void onItemLongClick(View rootView, int position);
}
