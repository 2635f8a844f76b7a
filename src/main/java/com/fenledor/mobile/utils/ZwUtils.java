/*
 * Static helpers used across the SDK. They look up resource ids by name through the global context
 * in ZwBaseInfo, keep string and boolean values in one private SharedPreferences file, throttle
 * clicks to one per 500 ms with a static timestamp, and check whether a given package is
 * installed.
 */
package com.fenledor.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fenledor.mobile.base.ZwBaseInfo;

public class ZwUtils {
    private static final String PREFS_NAME = "fenledor_sdk";
    /**
     * Time of the last accepted click in epoch milliseconds. It starts at 0, so the first
     * isFastClick call is accepted, and it is shared by every caller in the process.
     */
    private static long lastClickTime;

    /**
     * 按名称获取资源id.
     */
    public static int addRInfo(String type, String name) {
        // Needs ZwBaseInfo.gContext to be set first. getIdentifier returns 0 when the app's
        // package has no resource of that type and name.
        Context context = ZwBaseInfo.gContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringKeyForValue(Context context, String key) {
        // Gives the empty string when the key was never stored.
        return getPreferences(context).getString(key, "");
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        // apply writes to disk in the background, but the next read already sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 防重复点击: true when at least 500 ms passed since the last accepted click.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A true result means the click is accepted. With lastClickTime 1000, a click at 1400
        // gives 400 < 500 and false, and the stamp stays 1000; a click at 1500 gives true and
        // moves the stamp to 1500.
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 判断是否安装了QQ.
     */
    public static boolean isQQClientAvailable(Context context) {
        try {
            // A missing package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
