/*
 * Connects the framework's user-adapter calls to the DangLeSDK singleton, passing ZwSDK's current
 * context each time. isSupportMethod checks a method name against the supportedMethods list.
 */
package com.fenledor.mobile.dangle;

import android.app.Activity;
import android.util.Log;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwUserAdapter;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.util.Arrays;

/**
 * Class: DangLeUser
 *
 * Function: 当乐 sdk 接口连接类.
 *
 */
public class DangLeUser extends ZwUserAdapter {
    private Activity activity;
    /**
     * Only these four names count as supported. "init" is not in the list, though init() is
     * implemented.
     */
    private String[] supportedMethods = new String[]{"login", "logout", "submitExtraData", "exit"};

    @Override
    public void init() {
        // Must run before the other calls, because initSDK stores the activity that DangLeSDK's
        // callbacks use.
        DangLeSDK.getInstance().initSDK(ZwSDK.getInstance().getContext());
    }

    @Override
    public void login() {
        DangLeSDK.getInstance().loginSDK(ZwSDK.getInstance().getContext());
    }

    @Override
    public void logout() {
        DangLeSDK.getInstance().logout(ZwSDK.getInstance().getContext());
    }

    @Override
    public void submitExtraData(ZwUserExtraData data) {
        DangLeSDK.getInstance().submitExtraData(ZwSDK.getInstance().getContext(), data);
    }
    @Override
    public void exit() {
        Log.d("fenledor", "exit sdk");
        DangLeSDK.getInstance().exit(ZwSDK.getInstance().getContext());
    }


    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(this.supportedMethods, method);
    }

}
