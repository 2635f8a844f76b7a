// Stand-in for the fusion framework (com.oblelio.fusionsdk) that hosts SDKzongyouAdapter; not rebuilt here.
package com.oblelio.fusionsdk.util;

import android.util.Log;

public class JyLog {
    public static void i(String msg) {
        Log.i("JyLog", msg);
    }
}
