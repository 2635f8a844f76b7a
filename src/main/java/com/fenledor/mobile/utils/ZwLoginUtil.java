/*
 * Loads and saves the remembered accounts as a JSON array through FileUitls, mapping name,
 * password and time to LoginInfo's u, p and time. saveLoginInfo moves an account to the front with
 * the current time and rewrites the whole file. getLoginInfo returns the entries in stored order.
 */
package com.fenledor.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.mobile.entity.LoginInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已保存账号列表, kept as [{name,password,time}] by FileUitls.
 */
public class ZwLoginUtil {

    /**
     * @return the saved accounts, newest first, or null when there is no list.
     */
    public static List<LoginInfo> getLoginInfo(Context context) {
        String json = FileUitls.readFile();
        // Null or empty text, from a missing or unreadable file, gives null rather than an empty
        // list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<LoginInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                LoginInfo info = new LoginInfo();
                // optString and optLong fill missing keys with "" and 0, so a partial entry still
                // loads.
                info.setU(object.optString("name"));
                info.setP(object.optString("password"));
                info.setTime(object.optLong("time"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            Log.e("fenledor", "账号列表读取失败: " + e);
            // Malformed JSON is treated like a missing file.
            return null;
        }
    }

    /**
     * Puts the account first (dropping an older entry with the same name) and writes the list.
     */
    public static void saveLoginInfo(Context context, String account, String password, List<LoginInfo> list) {
        // list must be non-null and modifiable. It is changed in place, so the caller's list also
        // shows the new order, and every entry with the same name is removed.
        Iterator<LoginInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getU(), account)) {
                iterator.remove();
            }
        }
        LoginInfo info = new LoginInfo();
        info.setU(account);
        info.setP(password);
        info.setTime(System.currentTimeMillis());
        // Example: saving a into [b, a] gives [a, b].
        list.add(0, info);

        JSONArray array = new JSONArray();
        try {
            for (LoginInfo item : list) {
                JSONObject object = new JSONObject();
                object.put("name", item.getU());
                object.put("password", item.getP());
                object.put("time", item.getTime());
                array.put(object);
            }
        } catch (JSONException e) {
            Log.e("fenledor", "账号列表保存失败: " + e);
            // On a JSON error nothing is written, though the list passed in has already been
            // reordered.
            return;
        }
        FileUitls.writeFile(array.toString());
    }
}
