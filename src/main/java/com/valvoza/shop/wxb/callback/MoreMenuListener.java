/*
 * Single-method callback that is handed the view on which the more menu was tapped.
 */
package com.valvoza.shop.wxb.callback;

import android.view.View;

/**
 * 问答列表更多点击
 */

public interface MoreMenuListener {
    void onClickMoreMenu(View view);
}
