/*
 * Finishes a login by turning ZwBaseInfo.gUser into a ZwToken, storing it in ZwSDK and reporting
 * code 4 to the game. loginSuccess chooses between that and first showing an ID card binding step.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.util.Log;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.activity.login.fragment.ZwBindCardFragment;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.entity.UserData;

/**
 * 完成登录：由 ZwBaseInfo.gUser 生成 ZwToken 并通知游戏
 */
public class ZwLoginControl {
    private static ZwLoginControl instance;

    public static ZwLoginControl getInstance() {
        if (instance == null) {
            instance = new ZwLoginControl();
        }
        return instance;
    }

    public void channelCallbackCp(boolean noPassword) {
        Log.d("fenledor", "channelCallbackCp: noPassword=" + noPassword);
        // Requires gUser to be set. user_id must be a decimal long, so "10025" gives userID 10025,
        // while a non-numeric id throws NumberFormatException before any result is sent.
        UserData user = ZwBaseInfo.gUser;
        ZwToken token = new ZwToken();
        token.setUserID(Long.parseLong(user.getUser_id()));
        token.setUsername(user.getUsername());
        // The SDK id and name carry the same values as the game-facing ones.
        token.setSdkUserID(user.getUser_id());
        token.setSdkUsername(user.getUsername());
        token.setToken(user.getAccess_token());
        token.setSdkToken(user.getSdk_token());
        token.setSuc(true);
        ZwSDK.getInstance().setZWToken(token);
        ZwSDK.getInstance().onResult(4, "login success");
    }

    /**
     * SDK 自己的登录界面登录成功后调用：未实名先绑定身份证，否则通知游戏并关闭界面
     */
    public void loginSuccess(Activity activity) {
        // Only an unverified user (is_realname 0) on ZwSelectLoginActivity gets the binding
        // fragment, and that activity stays open. Unverified users coming from any other activity
        // finish login at once.
        if (ZwBaseInfo.gUser.getIs_realname() == 0 && activity instanceof ZwSelectLoginActivity) {
            ZwBindCardFragment bindCardFragment = new ZwBindCardFragment();
            ((ZwSelectLoginActivity) activity).addFragment(bindCardFragment);
            ((ZwSelectLoginActivity) activity).hideOthersFragment(bindCardFragment, true);
        } else {
            // Login is reported to the game before the screen closes.
            channelCallbackCp(false);
            activity.finish();
        }
    }
}
