/*
 * A mutable on/off flag with a getter and a setter.
 */
package com.valvoza.shop.wxb.click;

/**
 * 开关的状态封装
 * */
public class ToggleState {

    // 默认状态为关闭
    private boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return this.checked;
    }

}
