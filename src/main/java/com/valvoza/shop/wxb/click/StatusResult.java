/*
 * An immutable pair of a success flag and a message; only the flag has a getter.
 */
package com.valvoza.shop.wxb.click;

public class StatusResult {

    private boolean success;
    private String message;

    public StatusResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean getSuccess() {
        return this.success;
    }

}
