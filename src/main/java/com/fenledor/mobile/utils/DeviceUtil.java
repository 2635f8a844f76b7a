/*
 * Supplies a device id kept across runs in the SDK preferences, plus the device brand and model
 * from Build.
 */
package com.fenledor.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    /**
     * 设备id: a random UUID made once and kept in the SDK preferences.
     */
    public static String getCachedDeviceId(Context context) {
        String deviceId = ZwUtils.getStringKeyForValue(context, "fenledor_device_id");
        // An empty or missing stored id makes a new random UUID. It is saved, so later calls
        // return the same value until the preferences are cleared.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            ZwUtils.setSharePreferences(context, "fenledor_device_id", deviceId);
        }
        return deviceId;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProperty() {
        return Build.MODEL;
    }
}
