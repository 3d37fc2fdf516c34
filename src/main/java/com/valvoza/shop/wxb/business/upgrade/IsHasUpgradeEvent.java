/*
 * Holds one public boolean, has, set by the constructor.
 */
package com.valvoza.shop.wxb.business.upgrade;

/**
 * 检查升级结果 的event
 */
public class IsHasUpgradeEvent {
    public boolean has;
    public IsHasUpgradeEvent(boolean has) {
        this.has = has;
    }
}
