/*
 * Carries a wxNickName string, which stays null until the setter fills it.
 */
package com.valvoza.common.entitys;

public class UpdateMineMsgEvent {
    private String wxNickName;

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }
}
