// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhSwitchAccountListener {
    void onSuccess(RhToken rhToken);

    void onFailed(String msg);

    void onCancel();
}
