/*
 * Gson-mapped response holding a "code" integer and a "msg" string, with getters, setters and a
 * readable toString.
 */
package com.valvoza.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public BaseResponse() {
        // Mask 3 sets both bits, so code becomes 0 and msg null.
        this(0, null, 3, null);
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    // Default-argument constructor: bits in mask select defaults for code and msg
    public BaseResponse(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // Example: code 5, msg "ok" and mask 2 give code 5 and msg null; mask 1 gives code 0 and
        // msg "ok".
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? (String) null : msg);
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }


    @Override
    public String toString() {
        return "BaseResponse(code=" + this.code + ", msg=" + this.msg + ")";
    }
}
