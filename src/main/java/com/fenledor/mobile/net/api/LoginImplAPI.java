/*
 * Sends the SDK's account requests: password, phone-code, guest, token and channel logins,
 * registration, verification codes, password reset and change, phone and ID-card binding, role
 * reporting and account deletion. Nearly every method takes the base-info sorted map from
 * BaseHasMap and adds its own fields. It then turns the map into URL parameters, AES encrypts
 * them, strips newlines, Base64-encodes the result URL-safe without wrapping, and posts it as text
 * to a relative path through the shared ZwHttpUtil instance. The server reply reaches only the
 * caller's callback. When encryption yields null, nothing is sent and a long toast with code -202
 * is shown instead. switchLogin differs: it MD5-signs the plain map and posts the map itself.
 */
package com.fenledor.mobile.net.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.base.BaseHasMap;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.net.utils.ZwHttpUtil;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.utils.AESCBCUtils;
import com.fenledor.mobile.utils.Md5Utils;

import java.util.SortedMap;

/**
 * Has no fields and only static void methods, so nothing is kept between calls and every result
 * arrives through the callback.
 */
public class LoginImplAPI {

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public static <T> void login(String username, String password, ZwHttpCallback<T> callback) {
        // Base fields come from the SDK's context. The map is sorted by key, so iterating it
        // follows key order, not the order of the puts below. A put overwrites any base entry of
        // the same name.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("username", username);
        map.put("password", password);
        // Only key names are logged here, not values such as the password.
        Log.d("fenledor", "params: " + map.keySet());

        // asUrlParams flattens the map into one parameter string, which is then AES encrypted. A
        // null result takes the else branch.
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            // Newlines are removed from the encrypted text so none end up inside the payload.
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] inputData = params.replace("\n", "").getBytes();
            // URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the output on one line.
            // Padding is kept because NO_PADDING is not set. For example, 44 bytes encode to 4 ×
            // ceil(44/3) = 60 characters.
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            // ZwHttpUtil is given only the relative path. The caller's choice of T decides what
            // the callback receives.
            ZwHttpUtil.getInstance().postText("account/login", input, callback);
        } else {
            // On this path no request is made and the callback is never called, so a caller
            // waiting on it gets no reply. The toast is shown on the platform SDK's current
            // activity.
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * 手机验证码登录
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public static <T> void phonelogin(String phone, String code, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("phone", phone);
        // The code type is fixed to loginphone, one of the types listed for getCode.
        map.put("code_type", "loginphone");
        map.put("code", code);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/phonelogin", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * 切换登录
     */
    public static <T> void switchLogin(ZwHttpCallback<T> callback) {
        // This is the one request in this class that is not encrypted. The plain map is protected
        // by an MD5 sign instead.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        // The sign is computed before the sign key is added, so it covers only the base fields and
        // not itself. Spaces are removed from the sign string.
        String sign = Md5Utils.sign(map).replace(" ", "");
        map.put("sign", sign);
        // post takes the map itself rather than an encoded text body.
        ZwHttpUtil.getInstance().post("user/channelfixlogin", map, callback);
    }


    /**
     * 游客登录
     */
    public static <T> void quickLogin(Activity activity, ZwHttpCallback<T> callback) {
        // Base info is read from the passed activity, not the SDK context. No other fields are
        // added, so the request carries base info only.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        // The whole map is logged, values included, unlike the keys-only logging in most methods.
        Log.d("fenledor", "params: " + map.toString());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/quick", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * Token登录
     *
     * @param userid 用户ID
     * @param token  凭证
     */
    public static <T> void tokenLogin(String userid, String token, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        // The token and user ID take the place of username and password as the credentials for
        // this login.
        map.put("sdk_token", token);
        map.put("user_id", userid);

        Log.d("fenledor", "params: " + map.keySet());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/tokenLogin", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }


    /**
     * 注册
     * 手机号注册
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public static <T> void phoneRegister(String phone, String code, String codeType, String pwd, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("phone", phone);
        map.put("code", code);
        // Unlike phonelogin and forgetPassword, this method takes the code type from the caller
        // instead of fixing it.
        map.put("code_type", codeType);
        map.put("password", pwd);

        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/phoneReg", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }

    }

    /**
     * 获取验证码
     *
     * @param code_type 验证码类型，如 bindphone、loginphone、findpwd
     */
    public static <T> void getCode(String phone, String code_type, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("phone", phone);
        // Only the phone and code type are added. The types named in the doc comment are the ones
        // the other methods here fix: loginphone, bindphone and findpwd.
        map.put("code_type", code_type);
        Log.d("fenledor", "params: " + map.toString());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            // This request posts to a message path, not an account path.
            ZwHttpUtil.getInstance().postText("message/sms", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }


    /**
     * 注册
     * 普通注册
     *
     * @param username 用户名
     * @param password 密码
     */
    public static <T> void userRegister(String username, String password, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("username", username);
        map.put("password", password);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);

            ZwHttpUtil.getInstance().postText("account/reg", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * 找回密码
     *
     * @param phone     手机号码
     * @param rawcode   验证码
     * @param npassword 新密码
     */
    public static <T> void forgetPassword(String phone, String rawcode, String npassword, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("phone", phone);
        map.put("code", rawcode);
        map.put("code_type", "findpwd");
        map.put("password", npassword);
        // The new password is sent twice, as password and confirm_password, so the two always
        // match.
        map.put("confirm_password", npassword);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/forgotPwd", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }

    }


    /**
     * 修改密码
     *
     * @param username   用户名
     * @param password   密码
     * @param npassword  新密码
     * @param cpassword  确认密码
     */
    public static <T> void modifyPassword(String username, String password, String npassword, String cpassword, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("username", username);
        map.put("password", password);
        map.put("new_password", npassword);
        // Unlike forgetPassword, the confirmation comes from the caller. Nothing here compares
        // npassword and cpassword, so a mismatch is passed through unchanged.
        map.put("confirm_password", cpassword);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/editpwd", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }

    }


    /**
     * 绑定手机
     */
    public static <T> void bindingPhone(String userid, String phone, String rawcode, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("user_id", userid);
        map.put("phone", phone);
        map.put("code", rawcode);
        // The code type is fixed to bindphone, matching the type listed for getCode.
        map.put("code_type", "bindphone");
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/bindPhone", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }

    }

    /**
     * 绑定身份证
     */
    public static <T> void bindingCard(String userid, String realName, String idcard, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("user_id", userid);
        // Sends the real name and ID-card number for the given user ID.
        map.put("real_name", realName);
        map.put("idcard", idcard);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("account/bindIdcard", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }

    }


    /**
     * 收集角色信息
     *
     * @param data     用户数据
     * @param callback 回调（接口的返回值）
     */
    public static <T> void submitExtraData(ZwUserExtraData data, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        // User ID and name come from the SDK's current token. If getZWToken() returns null, this
        // line throws before any request is built. Appending "" turns the ID into a String for the
        // map.
        map.put("user_id", ZwSDK.getInstance().getZWToken().getUserID() + "");
        map.put("username", ZwSDK.getInstance().getZWToken().getUsername());
        map.put("logtype", data.getDataType());
        map.put("roleid", data.getRoleID());
        map.put("rolelevel", data.getRoleLevel());
        map.put("rolename", data.getRoleName());
        // The server ID is converted to a String the same way. The other role fields are put as
        // the data object returns them.
        map.put("serverid", data.getServerID() + "");
        map.put("server_name", data.getServerName());
        Log.d("fenledor", "params: " + map.toString());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("message/logs", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * 渠道登录
     *
     * @param userId 用户ID
     * @param token  凭证
     * @param dlUid  渠道用户ID
     */
    public static <T> void channelLogin(String userId, String token, String dlUid, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        // TextUtils.isEmpty is true for both null and "", so uid is left out entirely instead of
        // being sent empty. The token and channel user ID are put in every case.
        if (!TextUtils.isEmpty(userId)) {
            map.put("uid", userId);
        }
        map.put("dangle_token", token);
        map.put("dangle_uid", dlUid);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            Log.e("fenledor", "channelLogin: " + input);
            // The channel paths go through postChannelText instead of postText.
            ZwHttpUtil.getInstance().postChannelText("channel/account/login", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * 注销账户接口
     *
     * @param activity activity
     * @param callback 回调
     * @param <T>      泛型
     */
    public static <T> void deleteAccount(Activity activity, ZwHttpCallback<T> callback) {
        // The passed activity supplies the base info and also hosts the failure toast below.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        map.put("user_id", ZwSDK.getInstance().getZWToken().getUserID() + "");
        // The user ID and sdk token of the current token identify the account to delete, so a
        // token must be present.
        map.put("sdk_token", ZwSDK.getInstance().getZWToken().getSdkToken());
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postChannelText("channel/account/del", input, callback);
        } else {
            ToastUtil.showLong(activity, "请求网络失败，-202");
        }
    }
}
