/*
 * Reads the model and Android release from Build and exposes them under the Gson keys device_model
 * and system_version.
 */
package com.valvoza.common.entitys;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * The device, sent with every request as client_info.
 */
public class DeviceInfo {

    /**
     * Read when the object is made; Global.getDeviceInfo makes a new one on each call.
     */
    @SerializedName("device_model")
    private String deviceModel = Build.MODEL;

    @SerializedName("system_version")
    private String systemVersion = Build.VERSION.RELEASE;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }
}
