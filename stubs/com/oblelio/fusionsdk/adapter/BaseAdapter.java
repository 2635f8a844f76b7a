// Stand-in for the fusion framework (com.oblelio.fusionsdk) that hosts SDKzongyouAdapter; not rebuilt here.
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

public abstract class BaseAdapter {
    private Activity appActivity;

    public void onCreate(Activity activity) {
        appActivity = activity;
    }

    public Activity getAppActivity() {
        return appActivity;
    }

    public abstract boolean isCheckPrivacy();

    public abstract boolean isShowExitDialog();

    public abstract void initSDK(Activity activity);

    public abstract void showFloatView(Activity activity, boolean show);

    public abstract void login(Activity activity, String method);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs);

    public abstract void exit(Activity activity);

    public abstract void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);

    public void afterInitSDK() {
        JyLog.i("afterInitSDK");
    }

    public void afterInitSDKFailed(int code, String msg) {
        JyLog.i("afterInitSDKFailed code=" + code + " msg=" + msg);
    }

    public void afterLoginSDK(ApiLoginAccount account) {
        JyLog.i("afterLoginSDK uid=" + account.getUid() + " data=" + account.getData());
    }

    public void afterLoginSDKFailed(int code, String msg) {
        JyLog.i("afterLoginSDKFailed code=" + code + " msg=" + msg);
    }

    public void afterLogoutSDK() {
        JyLog.i("afterLogoutSDK");
    }

    public void afterExitSDK() {
        JyLog.i("afterExitSDK");
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
