/*
 * Receives the results of a permission request and logs each permission that was refused. It
 * requests nothing and changes no state.
 */
package com.fenledor.mobile.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class PermissionsUtils {
    private static PermissionsUtils instance;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Walks only the shorter of the two arrays, so mismatched lengths never index past either.
        // An empty result, as on a cancelled request, logs nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Log.d("fenledor", "权限被拒绝: " + permissions[i]);
            }
        }
    }
}
