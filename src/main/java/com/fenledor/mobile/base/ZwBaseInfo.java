package com.fenledor.mobile.base;

import android.content.Context;

import com.fenledor.mobile.net.entity.UserData;

/**
 * Process-wide SDK state: the current context, the manifest settings and the logged-in user.
 */
public class ZwBaseInfo {
    public static Context gContext;
    public static String gGame_id;
    public static String gGame_pkg;
    public static String gPartner_id;
    public static UserData gUser;
}
