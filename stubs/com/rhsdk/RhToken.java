// Stand-in for the DangLe channel SDK (com.rhsdk), a sign-in and billing service not rebuilt here.
package com.rhsdk;

public class RhToken {
    private final String token;
    private final long rhSdkUid;

    public RhToken(String token, long rhSdkUid) {
        this.token = token;
        this.rhSdkUid = rhSdkUid;
    }

    public String getToken() {
        return token;
    }

    public long getRhSdkUid() {
        return rhSdkUid;
    }
}
