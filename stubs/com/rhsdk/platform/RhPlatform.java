// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
// Answers are delivered synchronously; payment stays unpaid unless a test calls setPaySucceeds(true).
package com.rhsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.rhsdk.PayParams;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;

import java.util.UUID;

public class RhPlatform {
    private static final String TAG = "fenledor";
    private static RhPlatform instance;

    private RhInitListener initListener;
    private RhLoginListener loginListener;
    private RhLogoutListener logoutListener;
    private RhSwitchAccountListener switchAccountListener;
    private RhPayListener payListener;
    private RhExitListener exitListener;

    private RhToken currentUser;
    private long nextUid = 100000L;
    private boolean paySucceeds;
    private RoleInfo lastRole;

    public static RhPlatform getInstance() {
        if (instance == null) {
            instance = new RhPlatform();
        }
        return instance;
    }

    public void setInitListener(RhInitListener l) {
        initListener = l;
    }

    public void setLoginListener(RhLoginListener l) {
        loginListener = l;
    }

    public void setLogoutListener(RhLogoutListener l) {
        logoutListener = l;
    }

    public void setSwitchAccountListener(RhSwitchAccountListener l) {
        switchAccountListener = l;
    }

    public void setPayListener(RhPayListener l) {
        payListener = l;
    }

    public void setExitListener(RhExitListener l) {
        exitListener = l;
    }

    public void init(Activity activity) {
        initListener.onSuccess();
    }

    /** A login while a user is logged in switches to a new account. */
    public void login(Activity activity) {
        boolean switching = currentUser != null;
        // This stub signs no one in: it makes the token from a random UUID and the uid by counting
        // up from 100000, so the first login gets uid 100001. The channel SDK signs the user in
        // through its own service.
        currentUser = new RhToken(UUID.randomUUID().toString(), ++nextUid);
        Log.d(TAG, "rh login uid=" + currentUser.getRhSdkUid() + " switch=" + switching);
        if (switching) {
            switchAccountListener.onSuccess(currentUser);
        } else {
            loginListener.onSuccess(currentUser);
        }
    }

    public void logout(Activity activity) {
        currentUser = null;
        logoutListener.onSuccess();
    }

    /** Test hook: whether the next payments succeed. */
    public void setPaySucceeds(boolean paySucceeds) {
        this.paySucceeds = paySucceeds;
    }

    /**
     * The stub ignores the activity and uses params only for logging. The result comes from the
     * setPaySucceeds flag, where the channel SDK charges the user.
     */
    public void pay(Activity activity, PayParams params) {
        Log.d(TAG, "rh pay " + params + " paid=" + paySucceeds);
        if (paySucceeds) {
            payListener.onSuccess();
        } else {
            payListener.onFailed("未支付");
        }
    }

    public RoleInfo getLastRole() {
        return lastRole;
    }

    public void createNewRole(Activity activity, RoleInfo role) {
        keepRole("createNewRole", role);
    }

    public void enterGame(Activity activity, RoleInfo role) {
        keepRole("enterGame", role);
    }

    public void roleLevelUp(Activity activity, RoleInfo role) {
        keepRole("roleLevelUp", role);
    }

    private void keepRole(String call, RoleInfo role) {
        lastRole = role;
        Log.d(TAG, "rh " + call + " " + role);
    }

    public boolean hasExitGameDialog() {
        return true;
    }

    public void exit(Activity activity) {
        exitListener.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions,
                                          int[] grantResults) {
    }
}
