/*
 * Builds the common request parameters every API call starts from, as a new sorted map on each
 * call, so callers can add their own keys freely.
 */
package com.fenledor.mobile.net.base;

import android.content.Context;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.utils.DeviceUtil;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 公共请求参数. Every call starts from a new sorted map of these base fields.
 */
public class BaseHasMap {

    public static SortedMap<String, String> getBaseInfo(Context context) {
        // TreeMap keeps keys alphabetical: device_id, game_id, game_pkg, partner_id, sdk_version,
        // time; values left unset in ZwBaseInfo go in as null.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("game_id", ZwBaseInfo.gGame_id);
        map.put("game_pkg", ZwBaseInfo.gGame_pkg);
        map.put("partner_id", ZwBaseInfo.gPartner_id);
        map.put("device_id", DeviceUtil.getCachedDeviceId(context));
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("sdk_version", "3.0.0");
        return map;
    }
}
