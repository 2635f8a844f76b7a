/*
 * Keeps process-wide state between the pay call and the SDK screens. This covers the current
 * ZwOrder and ZwPayParams set by ZwConnectSDK.pay, plus a chosen screen orientation.
 * applyScreenOrientation maps that ZwPlatform orientation constant to an Android requested
 * orientation on a given activity.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.mobile.net.entity.ZwOrder;

/**
 * 保存当前订单、支付参数和 SDK 界面的屏幕方向
 */
public class ZwControlCenter {
    private static ZwControlCenter instance;
    private ZwOrder order;
    private ZwPayParams payParams;
    /**
     * Defaults to auto, which has no case of its own in applyScreenOrientation.
     */
    private int screenOrientation = ZwPlatform.SCREEN_ORIENTATION_AUTO;

    public static ZwControlCenter getInstance() {
        if (instance == null) {
            instance = new ZwControlCenter();
        }
        return instance;
    }

    public ZwOrder getOrder() {
        return order;
    }

    public void setOrder(ZwOrder order) {
        this.order = order;
    }

    public ZwPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(ZwPayParams payParams) {
        this.payParams = payParams;
    }

    /**
     * Takes effect only on later applyScreenOrientation calls; activities already set keep their
     * orientation.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Portrait and landscape are fixed, and sensor landscape allows either landscape side. Any
     * other value gives UNSPECIFIED, leaving the choice to the system.
     */
    public void applyScreenOrientation(Activity activity) {
        switch (screenOrientation) {
            case ZwPlatform.SCREEN_ORIENTATION_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ZwPlatform.SCREEN_ORIENTATION_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ZwPlatform.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }
}
