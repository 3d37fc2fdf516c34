/*
 * Receives the tapped item view together with its list position and the bound item data.
 */
package com.valvoza.shop.wxb.callback;

import android.view.View;

import com.valvoza.xebusiness.model.bean.course.BigColumnListItemData;

/**
 * 大专栏的点击事件
 */
public interface BigColumnItemListener {

    void onBigColumnItemClick(View itemView, int position, BigColumnListItemData data);
}
