/*
 * Carries a DownloadManager status code in state and, for running updates, a whole percentage in
 * progress; other states leave progress at zero.
 */
package com.valvoza.shop.wxb.business.upgrade;

public class UpgradeProgressUpdateEvent {
    public int state;
    public int progress;

    public UpgradeProgressUpdateEvent(int state) {
        this.state = state;
    }

    public UpgradeProgressUpdateEvent(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
