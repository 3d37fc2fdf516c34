package com.valvoza.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.valvoza.common.entitys.DeviceInfo;

import java.util.UUID;

/**
 * What the requests tell the back end about this install: the device, the app's version and a
 * stable id of the install.
 */
public final class Global {

    private static final Global INSTANCE = new Global();

    public static Global g() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public String getBuildVersion() {
        try {
            Context context = ValvozaApplication.getGlobalContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    /**
     * The device's MAC address can't be read on current Android: an id made once per install stands
     * for it.
     */
    public synchronized String getLocalMacAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("valvoza_file", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
