/*
 * Wraps one boolean that is fixed at construction; there is no setter.
 */
package com.valvoza.shop.wxb.click;

/**
 * 一个标记类
 * */
public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
