/*
 * Receives the chosen playback point, in whole seconds, as the place to resume.
 */
package com.valvoza.shop.wxb.callback;

/**
 * 选择位置重新播放监听接口
 */
public interface PositionListener {
    void onPositionSelected(int playSecond);
}
