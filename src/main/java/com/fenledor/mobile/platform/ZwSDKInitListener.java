/*
 * Receives the result of ZwConnectSDK.initSDK: initSuccess after a code 200 reply, initFailed
 * otherwise.
 */
package com.fenledor.mobile.platform;

public interface ZwSDKInitListener {
    void initSuccess();

    void initFailed();
}
