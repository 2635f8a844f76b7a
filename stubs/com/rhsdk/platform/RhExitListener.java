// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
package com.rhsdk.platform;

public interface RhExitListener {
    void onSuccess();

    void onFailed(String msg);
}
