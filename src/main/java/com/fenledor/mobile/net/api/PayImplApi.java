/*
 * Creates payment orders, reports a pay amount and checks order status. Most methods follow one
 * path: base-info sorted map, added order and role fields, URL parameters, AES encryption, newline
 * stripping, URL-safe unwrapped Base64, then postText or postChannelText with the caller's
 * callback. If the encrypted text is null, a -202 toast is shown and nothing is sent. checkOrder
 * differs: it MD5-signs the plain map and posts it with postMap. getOrder and getAuthOrder read
 * the user ID and name from ZwSDK's current token, so a token must exist.
 */
package com.fenledor.mobile.net.api;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.base.BaseHasMap;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.net.utils.ZwHttpUtil;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.utils.AESCBCUtils;
import com.fenledor.mobile.utils.Md5Utils;

import java.util.SortedMap;

public class PayImplApi {


    /**
     * 创建订单
     */
    public static <T> void getOrder(Activity activity, ZwPayParams payParams, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        // User ID and name come from the current token. Appending "" converts the ID to a String.
        map.put("user_id", ZwSDK.getInstance().getZWToken().getUserID() + "");
        map.put("username", ZwSDK.getInstance().getZWToken().getUsername());
        map.put("product_id", payParams.getProductId());
        map.put("product_name", payParams.getProductName());
        // The description key here is productdesc, while getAuthOrder uses product_desc for its
        // channel path. Renaming either changes the field that endpoint receives.
        map.put("productdesc", payParams.getProductDesc());
        // Price and role level are turned into Strings by appending "", since the map holds only
        // String values.
        map.put("money", payParams.getPrice() + "");
        map.put("roleid", payParams.getRoleId());
        map.put("rolename", payParams.getRoleName());
        map.put("rolelevel", payParams.getRoleLevel() + "");
        map.put("cp_order_id", payParams.getOrderID());
        map.put("server_id", payParams.getServerId());
        map.put("server_name", payParams.getServerName());
        map.put("extension", payParams.getExtension());
        Log.d("fenledor", "params: " + map.toString());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            // This uses the same newline strip and URL-safe, unwrapped Base64 step as every
            // encrypted request in these classes.
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("order/create", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }


    /**
     * @param amount 金额
     */
    public static <T> void sendPay(Activity activity, String amount, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        // Only the amount is added, passed exactly as the caller gives it.
        map.put("amount", amount);
        Log.d("fenledor", "params: " + map.toString());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postText("message/sendPay", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * Builds the same order fields as getOrder, spells the description key product_desc, adds the
     * caller's sdk_token, and posts to a channel path with postChannelText.
     */
    public static <T> void getAuthOrder(Activity activity, String sdk_token, ZwPayParams payParams, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        map.put("user_id", ZwSDK.getInstance().getZWToken().getUserID() + "");
        map.put("username", ZwSDK.getInstance().getZWToken().getUsername());
        map.put("product_id", payParams.getProductId());
        map.put("product_name", payParams.getProductName());
        map.put("product_desc", payParams.getProductDesc());
        map.put("money", payParams.getPrice() + "");
        map.put("roleid", payParams.getRoleId());
        map.put("rolename", payParams.getRoleName());
        map.put("rolelevel", payParams.getRoleLevel() + "");
        map.put("cp_order_id", payParams.getOrderID());
        map.put("server_id", payParams.getServerId());
        map.put("server_name", payParams.getServerName());
        map.put("extension", payParams.getExtension());
        // The token comes from the parameter, not from the current ZWToken used for the user
        // fields above.
        map.put("sdk_token", sdk_token);
        Log.d("fenledor", "params: " + map.keySet());

        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            Log.e("fenledor", "getAuthOrder: " + input);
            ZwHttpUtil.getInstance().postChannelText("channel/account/order", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }

    /**
     * @param orderId   订单ID
     */
    public static <T> void checkOrder(String orderId, ZwHttpCallback<T> callback) {
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        // The order ID is added before signing, so the sign covers it.
        map.put("orderid", orderId);
        // trim drops leading and trailing whitespace and replace removes any inner spaces from the
        // sign string. The sign key is added after signing, so it is not part of its own input.
        String sign = Md5Utils.sign(map).trim().replace(" ", "");
        map.put("sign", sign);
        // postMap sends the signed map directly, without encryption.
        ZwHttpUtil.getInstance().postMap("order/check", map, callback);
    }


    /**
     * 渠道订单验证
     *
     * @param orderId   订单ID
     */
    public static <T> void channelCheckOrder(String sdk_token, String orderId, ZwHttpCallback<T> callback) {
        // This is the encrypted channel counterpart of checkOrder. It adds the caller's sdk_token
        // beside the order ID instead of a sign.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(ZwSDK.getInstance().getContext());
        map.put("orderid", orderId);
        map.put("sdk_token", sdk_token);

        Log.d("fenledor", "params: " + map.keySet());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        if (params != null) {
            byte[] inputData = params.replace("\n", "").getBytes();
            String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
            ZwHttpUtil.getInstance().postChannelText("channel/account/checkorder", input, callback);
        } else {
            ToastUtil.showLong(ZwConnectSDK.getInstance().getActivity(), "请求网络失败，-202");
        }
    }


}
