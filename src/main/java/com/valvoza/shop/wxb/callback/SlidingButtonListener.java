package com.valvoza.shop.wxb.callback;

import android.view.View;

import com.valvoza.shop.wxb.widget.SlidingButtonView;

/**
 * Description: 侧滑菜单，监听一个菜单打开
 */

public interface SlidingButtonListener {
    /**
     * 菜单打开
     * @param menu 当前打开Menu
     */
    void onDownOrMove(SlidingButtonView menu);

    /**
     * 设置当前菜单状态
     */
    void onMenuIsOpen(View view);
}
