// Stand-in for the fusion framework (com.oblelio.fusionsdk) that hosts SDKzongyouAdapter; not rebuilt here.
package com.oblelio.fusionsdk.entity;

import java.util.HashMap;

public class ApiLoginAccount {
    private final String uid;
    private final HashMap<String, String> data;

    public ApiLoginAccount(String uid, HashMap<String, String> data) {
        this.uid = uid;
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiLoginAccount{uid=" + uid + ", data=" + data + "}";
    }
}
