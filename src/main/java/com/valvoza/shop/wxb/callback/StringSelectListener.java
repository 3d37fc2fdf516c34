package com.valvoza.shop.wxb.callback;

/**
 * @Description: 过滤框点击回调
 */
public interface StringSelectListener {
    /**
     * 文本被选中
     * @param value 文本
     */
    void onStringSelected(String value);
}
