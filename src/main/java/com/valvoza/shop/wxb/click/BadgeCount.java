/*
 * Holds one mutable count, zero until it is set.
 */
package com.valvoza.shop.wxb.click;

public class BadgeCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
