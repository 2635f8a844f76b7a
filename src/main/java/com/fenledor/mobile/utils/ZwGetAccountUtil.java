/*
 * Keeps the latest login in shared preferences and a history list of accounts in a file, and
 * chooses which account to prefill. The three save methods write the account, the password and an
 * auto-login flag to preferences; the channel and phone variants also write user and token. Each
 * then passes the history list to ZwLoginUtil, and a failure in that step is only logged.
 * getLastLoginInfo prefers the stored pair over the list, while deleteLoginInfo drops one list
 * entry and writes the whole list back as JSON.
 */
package com.fenledor.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.mobile.entity.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZwGetAccountUtil {
    /**
     * 获取上一次登录的用户名和密码,没有则取列表第一个,都没有就空字段
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> mLoginInfoList) {
        // Returned with no fields set when neither the preferences nor the list supplies an
        // account.
        LoginInfo mLoginInfo = new LoginInfo();

        /**优先使用上一次的用户*/
        String upUserName = ZwUtils.getStringKeyForValue(context, "fenledor_account");
        String upUserPwd = ZwUtils.getStringKeyForValue(context, "fenledor_password");

        // Both values must be non-empty. savePhoneLoginInfo stores an empty password, so after a
        // phone login this check fails and the method falls through to the list.
        if (!TextUtils.isEmpty(upUserName) && !TextUtils.isEmpty(upUserPwd)) {
            mLoginInfo.setU(upUserName);
            mLoginInfo.setP(upUserPwd);
        } else {

            /**没有上一次登录的用户直接使用第一个存储的信息*/
            if (mLoginInfoList != null && mLoginInfoList.size() > 0) {
                // Returns the list's own first element, not a new object, so changing the result
                // changes that entry.
                mLoginInfo = mLoginInfoList.get(0);
            }
        }
        return mLoginInfo;
    }

    /**
     * 存储信息(账号以及密码）
     *
     * @param mAccount
     * @param mPassword
     */
    public static void saveLoginInfo(Context context, String mAccount, String mPassword) {

        //普通样式的信息缓存
        ZwUtils.setSharePreferences(context, "fenledor_account", mAccount);
        ZwUtils.setSharePreferences(context, "fenledor_password", mPassword);
        //用户选择登录设置默认自动登录
        ZwUtils.setSharePreferences(context, "fenledor_auto_login", true);

        //存储账号信息列表
        try {
            // The preferences above are already written when this step runs, so an exception here
            // leaves them updated while the list may not be.
            List<LoginInfo> mLoginInfoList = ZwLoginUtil.getLoginInfo(context);
            //账号缓存
            if (mLoginInfoList == null) {
                // Replaces a null result with an empty list, so ZwLoginUtil.saveLoginInfo always
                // receives a list.
                mLoginInfoList = new ArrayList<>();
            }
            ZwLoginUtil.saveLoginInfo(context, mAccount, mPassword, mLoginInfoList);
        } catch (Exception e) {
            Log.e("TAG", "账号和密码储存失败");
        }
    }

    /**
     * 存储信息(账号以及密码）
     *
     * @param mAccount
     * @param mPassword
     */
    public static void saveChannelLoginInfo(Context context, String mAccount, String mPassword, String user, String token) {

        //普通样式的信息缓存
        ZwUtils.setSharePreferences(context, "fenledor_account", mAccount);
        ZwUtils.setSharePreferences(context, "fenledor_password", mPassword);
        ZwUtils.setSharePreferences(context, "fenledor_user", user);
        ZwUtils.setSharePreferences(context, "fenledor_token", token);
        //用户选择登录设置默认自动登录
        ZwUtils.setSharePreferences(context, "fenledor_auto_login", true);

        //存储账号信息列表
        try {
            List<LoginInfo> mLoginInfoList = ZwLoginUtil.getLoginInfo(context);
            //账号缓存
            if (mLoginInfoList == null) {
                mLoginInfoList = new ArrayList<>();
            }
            ZwLoginUtil.saveLoginInfo(context, mAccount, mPassword, mLoginInfoList);
        } catch (Exception e) {
            Log.e("TAG", "账号和密码储存失败");
        }
    }

    /**
     * 存储信息(手机号账号,密码为空）
     *
     * @param mAccount
     */
    public static void savePhoneLoginInfo(Context context, String user, String mAccount, String token) {
        // Phone accounts store an empty password, both in preferences and in the list.
        String mPassword = "";
        //普通样式的信息缓存
        ZwUtils.setSharePreferences(context, "fenledor_account", mAccount);
        ZwUtils.setSharePreferences(context, "fenledor_password", mPassword);
        ZwUtils.setSharePreferences(context, "fenledor_user", user);
        ZwUtils.setSharePreferences(context, "fenledor_token", token);
        //用户选择登录设置默认自动登录
        ZwUtils.setSharePreferences(context, "fenledor_auto_login", true);

        //存储账号信息列表
        try {
            List<LoginInfo> mLoginInfoList = ZwLoginUtil.getLoginInfo(context);
            //账号缓存
            if (mLoginInfoList == null) {
                mLoginInfoList = new ArrayList<>();
            }
            ZwLoginUtil.saveLoginInfo(context, mAccount, mPassword, mLoginInfoList);
        } catch (Exception e) {
            Log.e("TAG", "账号和密码储存失败");
        }
    }

    public static void deleteLoginInfo(Context context, List<LoginInfo> mLoginInfoList, int position) {
        // A negative position returns without writing. A position at or beyond the size removes
        // nothing, but the file is still written.
        if (position < 0) {
            return;
        }
        // Removes at most one entry, because once i passes position it never equals it again; for
        // example, size 3 with position 1 removes the second item and leaves 2. The caller's list
        // is changed in place.
        for (int i = 0; i < mLoginInfoList.size(); i++) {
            if (i == position) {
                mLoginInfoList.remove(position);
            }
        }
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < mLoginInfoList.size(); i++) {
            JSONObject mJsonObject = new JSONObject();
            // If a put throws, the partly filled object is still added to the array.
            try {
                mJsonObject.put("name", mLoginInfoList.get(i).getU());
                mJsonObject.put("password", mLoginInfoList.get(i).getP());
                mJsonObject.put("time", mLoginInfoList.get(i).getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mJsonArray.put(mJsonObject);
        }

        // Writes the whole remaining list in one call, each entry holding name, password and time.
        FileUitls.writeFile(mJsonArray.toString());
    }
}
