/*
 * Callbacks by which the SDK reports init, login, logout, exit and pay results to the game;
 * ZwConnectSDK calls onExitSDK with code 0.
 */
package com.fenledor.mobile.platform;

import com.fenledor.game.sdk.verify.ZwToken;

public interface ZwInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, ZwToken token);

    void onLogout();

    void onExitSDK(int code, String msg);

    void onPayResult(int code, String msg);
}
