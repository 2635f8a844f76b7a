/*
 * Reads values declared as manifest meta-data and checks for files in assets; every lookup is
 * redone on each call, with nothing cached.
 */
package com.fenledor.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ZwSDKTools {

    /**
     * Null when the package cannot be found (logged) or the manifest declares no meta-data.
     */
    private static Bundle getMetaBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("fenledor", "getMetaData: " + e.getMessage());
            return null;
        }
    }

    /**
     * 读取 manifest meta-data，数字值也以文本返回，没有则为 null
     */
    public static String getMetaData(Context context, String key) {
        Bundle bundle = getMetaBundle(context);
        if (bundle == null || bundle.get(key) == null) {
            return null;
        }
        // String.valueOf turns any stored type into text, e.g. an integer 7 becomes "7".
        return String.valueOf(bundle.get(key));
    }

    /**
     * 读取整数 meta-data，没有则为 0
     */
    public static int getMetaDataInt(Context context, String key) {
        Bundle bundle = getMetaBundle(context);
        if (bundle == null) {
            return 0;
        }
        // Bundle.getInt also yields the default 0 when the key holds a non-integer value.
        return bundle.getInt(key, 0);
    }

    /**
     * assets 中是否有该文件
     */
    public static boolean isFileExists(Context context, String name) {
        try {
            // Opening the file is the test; the stream is closed right away and any IOException
            // means absent.
            InputStream in = context.getAssets().open(name);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
