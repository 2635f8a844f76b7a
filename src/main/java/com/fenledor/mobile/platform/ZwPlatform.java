/*
 * Exposes one shared entry point that the game calls for setup, account actions, payment, web
 * pages and Activity lifecycle events. Setup depends on a stored agreement flag: until it is true,
 * init and getPrivacy open ZwSelectLoginActivity with the isPrivacy extra instead of going on.
 * Once the user has agreed, initGame hands the listener stored by init to ZwConnectSDK, then
 * either runs the channel init or reports success through ZwSDK. Most account and payment calls
 * forward straight to ZwConnectSDK, and the lifecycle hooks pass each event on to the SDK
 * singletons. init or getPrivacy must run before initGameSdk, because it reads the Activity they
 * store in ZwBaseInfo.gContext.
 */
package com.fenledor.mobile.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.activity.ZwCommonWebActivity;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dangle.DangLeSDK;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.utils.PermissionsUtils;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwPlatform {

    private boolean mIsMoreAct = false;
    private static ZwPlatform instance = null;
    /**
     * Set by init and read later by initGameSdk, so calling initGame without a prior init passes
     * null to cpInitSDK.
     */
    private ZwInitListener initListener = null;
    /**
     * Set by getPrivacy; setPrivacyListener uses it without a null check, so getPrivacy must run
     * first.
     */
    private ZwPrivacyListener privacyListener = null;

    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



    /**
     * Integer codes for zwSetScreenOrientation, which passes them on to ZwControlCenter unchanged.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 3;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * listeners stored by init and getPrivacy persist between calls.
     */
    public static ZwPlatform getInstance() {
        if (instance == null) {
            instance = new ZwPlatform();
        }
        return instance;
    }


    public void init(final Activity act, ZwInitListener initListener) {
        this.initListener = initListener;
        ZwBaseInfo.gContext = act;
        Log.e("fenledor", "init: " + this.initListener);
        Log.e("fenledor", "init: " + ZwSDKTools.getMetaData(act, "zw_partner_id"));
        // A false flag means the user has not yet accepted the agreement, so setup stops here and
        // the agreement screen opens instead.
        boolean isRead = ZwUtils.getStringKeyForBoolValue(act, "isAgreeServiceAndPrivacy");
        if (!isRead) {
            // 跳转到用户协议
            Intent intent = new Intent(act, ZwSelectLoginActivity.class);
            intent.putExtra("isPrivacy", true);
            act.startActivity(intent);
        } else {
            // Skips setup when ZwSDK already holds init data, so calling init again after
            // agreement does not start the SDKs a second time.
            if (ZwSDK.getInstance().getInitData() == null) {
                initGame(act);
            }
        }
    }

    public void initGame(Activity act) {
        Log.e("fenledor", "look privacy success");
        // Must run before the channel init so cpInitSDK gets the stored listener; it also needs
        // gContext, which init or getPrivacy sets.
        initGameSdk();
        // When isFenledor is false, the channel's own init runs; otherwise success is reported
        // straight away with result code 1.
        if (!ZwConnectSDK.getInstance().isFenledor()) {
            ZwConnectSDK.getInstance().channelInit(act);
        } else {
            ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
        }
    }

    public void getPrivacy(final Activity activity, ZwPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
        ZwBaseInfo.gContext = activity;
        boolean isRead = ZwUtils.getStringKeyForBoolValue(activity, "isAgreeServiceAndPrivacy");
        if (!isRead) {
            // 跳转到用户协议
            Intent intent = new Intent(activity, ZwSelectLoginActivity.class);
            intent.putExtra("isPrivacy", true);
            activity.startActivity(intent);
        } else {
            // The user has already agreed, so the listener is told true at once instead of after
            // the agreement screen.
            setPrivacyListener();
        }
    }


    /**
     * 打开 用户协议 隐私政策
     */
    public void getUserAndPrivacy(final Activity act, final int type) {
        // Posting through runOnUiThread lets a caller on a background thread still show the
        // dialog.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only type 1 opens the user agreement page; every other value, including 0, opens
                // the privacy policy page.
                if (type == 1) {
                    ZwWebViewDialog.showDialog(act, "https://cdn.game-portal.example/privacy/agreement.html");
                } else {
                    ZwWebViewDialog.showDialog(act, "https://cdn.game-portal.example/privacy/TYOPrivacy.html");
                }
            }
        });
    }


    public void setPrivacyListener() {
        // Reports agreement to the listener stored by getPrivacy; if getPrivacy has not run,
        // privacyListener is null and this throws NullPointerException.
        privacyListener.isAgree(true);
    }

    public ZwPrivacyListener getPrivacyListener() {
        return privacyListener;
    }


    public void initGameSdk() {
        // The cast throws ClassCastException if gContext holds a Context that is not an Activity.
        ZwConnectSDK.getInstance().cpInitSDK((Activity) ZwBaseInfo.gContext, initListener);
    }


    public void login(final Activity activity) {
        ZwConnectSDK.getInstance().loginSDK(activity);
    }

    public void logout(final Activity activity) {
        ZwConnectSDK.getInstance().logout(activity);
    }



    public void queryAntiAddiction(final Activity activity) {
    }

    public void submitExtraData(ZwUserExtraData data) {
        ZwConnectSDK.getInstance().submitExtraData(data);
    }

    public void exitSDK(final Activity activity) {
        ZwConnectSDK.getInstance().exitSDK(activity);
    }

    public void exitGame(Activity activity) {
        Log.e("fenledor", "exitGame: ");
    }

    public void pay(final Activity activity, ZwPayParams payParams) {
        ZwConnectSDK.getInstance().pay(activity, payParams);
    }

    public void deleteAccount(final Activity activity) {
        ZwConnectSDK.getInstance().deleteAccount(activity);
    }

    public void service(Activity act) {
        // Builds user_id=...&game_id=...&game_pkg=...&partner_id=... in that order; for example,
        // user 42 and game 7 give a string starting user_id=42&game_id=7&game_pkg=.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("user_id");
        stringBuffer.append("=");
        stringBuffer.append(ZwSDK.getInstance().getSDKUserID());
        stringBuffer.append("&");
        stringBuffer.append("game_id");
        stringBuffer.append("=");
        stringBuffer.append(ZwBaseInfo.gGame_id);
        stringBuffer.append("&");
        stringBuffer.append("game_pkg");
        stringBuffer.append("=");
        stringBuffer.append(ZwBaseInfo.gGame_pkg);
        stringBuffer.append("&");
        stringBuffer.append("partner_id");
        stringBuffer.append("=");
        stringBuffer.append(ZwBaseInfo.gPartner_id);
        Intent intent = new Intent(act, ZwCommonWebActivity.class);
        // The query follows the fixed page address and reaches ZwCommonWebActivity under the url
        // extra.
        intent.putExtra("url", "https://sdk.game-portal.example/v3/game/gamekefu?" + stringBuffer);
        act.startActivity(intent);
    }

    /**
     * 打开用户中心
     */
    public void userCenter(Activity act) {
        Intent intent = new Intent(act, ZwSelectLoginActivity.class);
        // Opens the same activity as the agreement flow; the only difference is the isUser extra
        // in place of isPrivacy.
        intent.putExtra("isUser", true);
        act.startActivity(intent);
    }

    public void zwSetScreenOrientation(int type) {
        ZwControlCenter.getInstance().setScreenOrientation(type);
    }

    public String getZwSdkVersion() {
        // Returns a fixed string; nothing here reads the version from build data.
        return "3.0.0";
    }


    public void onLauncherCreate(Activity activity) {
    }

    public void onLauncherResume(Activity activity) {
    }

    public void onLauncherNewIntent(Intent intent) {
    }

    //-------Activity----------
    public void onCreate(Activity activity) {
        // Most hooks from here on forward to DangLeSDK first and then to ZwSDK; onBackPressed and
        // onWindowFocusChanged go to ZwSDK only.
        Log.e("fenledor", "onCreate");
        DangLeSDK.getInstance().onCreate(activity);
        ZwSDK.getInstance().onCreate();
    }

    public void onStart(Activity activity) {
        Log.e("fenledor", "onStart");
        DangLeSDK.getInstance().onStart(activity);
        ZwSDK.getInstance().onStart();
    }

    public void onResume(Activity activity) {
        Log.e("fenledor", "onResume");
        DangLeSDK.getInstance().onResume(activity);
        ZwSDK.getInstance().onResume();

    }

    public void onPause(Activity activity) {
        Log.e("fenledor", "onPause");
        DangLeSDK.getInstance().onPause(activity);
        ZwSDK.getInstance().onPause();

    }

    public void onStop(Activity activity) {
        Log.e("fenledor", "onStop");
        DangLeSDK.getInstance().onStop(activity);
        ZwSDK.getInstance().onStop();
    }

    public void onDestroy(Activity activity) {
        Log.e("fenledor", "onDestroy");
        DangLeSDK.getInstance().onDestroy(activity);
        // exitGame runs between the two SDK teardowns and only writes a log line.
        exitGame(activity);
        ZwSDK.getInstance().onDestroy();

    }

    public void onRestart(Activity activity) {
        Log.e("fenledor", "onRestart");
        DangLeSDK.getInstance().onRestart(activity);
        ZwSDK.getInstance().onRestart();

    }

    public void onBackPressed() {
        Log.e("fenledor", "onBackPressed");
        ZwSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("fenledor", "onConfigurationChanged");
        DangLeSDK.getInstance().onConfigurationChanged(newConfig);
        ZwSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.e("fenledor", "onRequestPermissionResult");
        DangLeSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Permission results go to three receivers in turn, with PermissionsUtils between the two
        // SDKs.
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        ZwSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        Log.e("fenledor", "onNewIntent");
        DangLeSDK.getInstance().onNewIntent(intent);
        ZwSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("fenledor", "onActivityResult");
        DangLeSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        ZwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("fenledor", "onWindowFocusChanged");
        ZwSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

}
