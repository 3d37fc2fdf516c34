/*
 * Carries the outcome of a network check: a code, a message and a network type string.
 */
package com.valvoza.common.entitys;

public class NetworkStateResult {

    public static final int ERROR_NETWORK = 111111;

    /**
     * Starts as ERROR_NETWORK, so a result whose code was never set reads as that error.
     */
    private int code = ERROR_NETWORK;

    private String msg;

    private String networkType;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

}
