/*
 * Process-wide singleton holding the game activity, the init listener, the init data and the login
 * token. init stores the activity and listener; onResult then routes numeric result codes to that
 * listener, and any code arriving before init is only logged. Login results carry the token held
 * at that moment, not the message.
 */
package com.fenledor.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.entity.InitBean;
import com.fenledor.mobile.platform.ZwInitListener;

/**
 * SDK 核心：保存游戏的 Activity、监听、初始化数据和登录凭证，并把结果码交给游戏
 */
public class ZwSDK {
    private static ZwSDK instance;
    private Activity context;
    private ZwInitListener listener;
    private InitBean initData;
    private ZwToken zwToken;

    /**
     * Created on first call and kept for the life of the process; nothing here resets it.
     */
    public static ZwSDK getInstance() {
        if (instance == null) {
            instance = new ZwSDK();
        }
        return instance;
    }

    public void init(Activity act, ZwInitListener listener) {
        this.context = act;
        this.listener = listener;
    }

    public Activity getContext() {
        return context;
    }

    public InitBean getInitData() {
        return initData;
    }

    public void setInitData(InitBean initData) {
        this.initData = initData;
    }

    public ZwToken getZWToken() {
        return zwToken;
    }

    public void setZWToken(ZwToken zwToken) {
        this.zwToken = zwToken;
    }

    /**
     * Clears both this token and the global ZwBaseInfo.gUser, so later login results report a null
     * token until setZWToken is called again.
     */
    public void setUserNull() {
        zwToken = null;
        ZwBaseInfo.gUser = null;
    }

    /**
     * Empty text when no token is set, otherwise the numeric user ID as decimal text, e.g. 1001
     * gives "1001".
     */
    public String getSDKUserID() {
        if (zwToken == null) {
            return "";
        }
        return String.valueOf(zwToken.getUserID());
    }

    /**
     * 1 初始化成功，2 初始化失败，4 登录成功，5 登录失败，8 注销成功，10 支付成功，11 支付失败；其余只记录日志
     */
    public void onResult(int code, String msg) {
        // Logged before the listener check, so every result is recorded even when no listener is
        // registered.
        Log.d("fenledor", "onResult: " + code + ", " + msg);
        if (listener == null) {
            return;
        }
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 4:
            case 5:
                // Passes zwToken rather than msg, so code 5 after setUserNull reaches the listener
                // with a null token.
                listener.onLoginResult(code, zwToken);
                break;
            case 8:
                listener.onLogout();
                break;
            case 10:
            case 11:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    //-------Activity----------
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
