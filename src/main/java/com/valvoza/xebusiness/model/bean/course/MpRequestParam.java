/*
 * Holds a micro page id, empty by default, together with a fixed client value that has no setter.
 */
package com.valvoza.xebusiness.model.bean.course;

public final class MpRequestParam {
    /**
     * Final and assigned once, so every instance reports the same client string.
     */
    private final String client = "6";

    private String microPageId = "";

    public final String getClient() {
        return this.client;
    }

    public final String getMicroPageId() {
        return this.microPageId;
    }

    public final void setMicroPageId(String microPageId) {
        this.microPageId = microPageId;
    }
}
