/*
 * Holds one shared main-thread Handler. removeCallbacks drops every callback and message pending
 * on it, since a null token matches all of them.
 */
package com.fenledor.mobile.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerThreadUtils {
    private static HandlerThreadUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerThreadUtils getInstance() {
        if (instance == null) {
            instance = new HandlerThreadUtils();
        }
        return instance;
    }

    public void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }
}
