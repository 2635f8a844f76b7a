/*
 * Routes the game's init, login, logout, pay, exit and extra-data calls either to the SDK's own
 * screens and server or to the DangLe channel objects. isFenledor reads the zw_channel meta-data
 * on each call to choose the path. cpInitSDK must run first, since it keeps the activity and the
 * ZwInitListener used by getActivity and exitSDK, initializes ZwSDK and fetches the server init
 * data. Server calls go through LoginImplAPI, PayImplApi and ZwHttpUtil, whose callbacks run on
 * the main thread. They report to the game through ZwSDK.onResult codes and toasts.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.fenledor.game.sdk.ZwPay;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.game.sdk.ZwUserAdapter;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.activity.ZwWebPayActivity;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dangle.DangLePay;
import com.fenledor.mobile.dangle.DangLeSDK;
import com.fenledor.mobile.dangle.DangLeUser;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.base.BaseHasMap;
import com.fenledor.mobile.net.entity.AuthOrderBean;
import com.fenledor.mobile.net.entity.DangLeResultBean;
import com.fenledor.mobile.net.entity.InitBean;
import com.fenledor.mobile.net.entity.OrderBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.net.utils.ZwHttpUtil;
import com.fenledor.mobile.utils.AESCBCUtils;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.SortedMap;

/**
 * 把游戏的调用接到 SDK 自己的界面（zw_channel = fenledor）或当乐渠道
 */
public class ZwConnectSDK {
    private static final String TAG = "fenledor";
    private static ZwConnectSDK instance;
    /**
     * Set by cpInitSDK; null until then.
     */
    private Activity activity;
    /**
     * Set by cpInitSDK. exitSDK falls back to its onExitSDK when the channel has no exit of its
     * own.
     */
    private ZwInitListener initListener;
    /**
     * The channel user and pay objects are created with the instance whatever the channel, but the
     * branches below call them only when isFenledor is false, except channelInit.
     */
    private ZwUserAdapter user = new DangLeUser();
    private ZwPay pay = new DangLePay();

    public static ZwConnectSDK getInstance() {
        if (instance == null) {
            instance = new ZwConnectSDK();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * A missing zw_channel value gives false, because equals on null is false, so the channel path
     * is chosen.
     */
    public boolean isFenledor() {
        return "fenledor".equals(ZwSDKTools.getMetaData(ZwBaseInfo.gContext, "zw_channel"));
    }

    public void cpInitSDK(Activity activity, ZwInitListener initListener) {
        this.activity = activity;
        this.initListener = initListener;
        // ZwSDK receives the game's listener before the server fetch below starts.
        ZwSDK.getInstance().init(activity, initListener);
        // ZwPlatform.init 以 getInitData() 为空判断尚未初始化，所以初始化时取初始化数据
        initSDK(activity, new ZwSDKInitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFailed() {
            }
        });
    }

    /**
     * 向服务器取初始化数据（客服、公众号等）
     */
    public void initSDK(final Activity activity, final ZwSDKInitListener listener) {
        // Builds the base request fields, encrypts them as one URL-parameter string, and sends
        // that as URL-safe Base64 text to sdk/init.
        SortedMap<String, String> map = BaseHasMap.getBaseInfo(activity);
        // Logs only the field names, not their values.
        Log.d(TAG, "params: " + map.keySet());
        String params = AESCBCUtils.getInstance().encrypt(AESCBCUtils.asUrlParams(map));
        // encrypt returns null on any cipher failure. Then nothing is sent, and initFailed runs at
        // once on the calling thread.
        if (params == null) {
            ToastUtil.showLong(activity, "请求网络失败，-202");
            listener.initFailed();
            return;
        }
        // encrypt uses Base64.DEFAULT, which breaks lines every 76 characters and ends with a
        // newline. Removing the newlines and re-encoding as unwrapped URL-safe Base64 gives one
        // line. For example, 96 cipher bytes are 128 characters, which DEFAULT splits as 76 and
        // 52.
        byte[] inputData = params.replace("\n", "").getBytes();
        String input = Base64.encodeToString(inputData, Base64.URL_SAFE | Base64.NO_WRAP);
        ZwHttpUtil.getInstance().postText("sdk/init", input, new ZwHttpCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean data) {
                // Only code 200 stores the init data; any other code shows the server's msg and
                // reports initFailed.
                if (data.getCode() == 200) {
                    ZwSDK.getInstance().setInitData(data);
                    listener.initSuccess();
                } else {
                    ToastUtil.showShort(activity, data.getMsg());
                    listener.initFailed();
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(activity, "初始化失败！" + msg);
                listener.initFailed();
            }
        });
    }

    public void channelInit(Activity activity) {
        // Calls the DangLe user's init without checking isFenledor.
        user.init();
    }

    public void loginSDK(Activity activity) {
        if (isFenledor()) {
            // The SDK's own channel opens its login screen instead of calling the channel user.
            activity.startActivity(new Intent(activity, ZwSelectLoginActivity.class));
        } else {
            user.login();
        }
    }

    public void logout(Activity activity) {
        if (isFenledor()) {
            // Clears the user and the fenledor_auto_login preference, then reports code 8 to the
            // game.
            ZwSDK.getInstance().setUserNull();
            ZwUtils.setSharePreferences(activity, "fenledor_auto_login", false);
            ZwSDK.getInstance().onResult(8, "logout success");
        } else {
            user.logout();
        }
    }

    public void submitExtraData(ZwUserExtraData data) {
        // The data is always posted to the server for both channels, and the reply is only logged.
        LoginImplAPI.submitExtraData(data, new ZwHttpCallback<DangLeResultBean>() {
            @Override
            public void onSuccess(DangLeResultBean result) {
                Log.d(TAG, "submitExtraData: " + result.getCode() + " " + result.getMessage());
            }

            @Override
            public void onFailed(String msg) {
                Log.e(TAG, "submitExtraData failed: " + msg);
            }
        });
        // Channel builds also forward the data when the channel user reports that it supports
        // submitExtraData.
        if (!isFenledor() && user.isSupportMethod("submitExtraData")) {
            user.submitExtraData(data);
        }
    }

    public void exitSDK(Activity activity) {
        // The channel's own exit runs only on channel builds that support it. Otherwise the game
        // gets onExitSDK(0, "exit"), or only a log line when no listener was set.
        if (!isFenledor() && user.isSupportMethod("exit")) {
            user.exit();
        } else if (initListener != null) {
            initListener.onExitSDK(0, "exit");
        } else {
            Log.e(TAG, "exitSDK: no listener");
        }
    }

    public void pay(final Activity activity, final ZwPayParams payParams) {
        // Both paths report failure to the game as code 11 with the server or network message,
        // after a toast.
        if (isFenledor()) {
            PayImplApi.getOrder(activity, payParams, new ZwHttpCallback<OrderBean>() {
                @Override
                public void onSuccess(OrderBean data) {
                    if (data.getCode() == 200) {
                        // The Intent carries no extras, so the order and the params are left in
                        // ZwControlCenter before the pay screen starts.
                        ZwControlCenter.getInstance().setOrder(data.getData());
                        ZwControlCenter.getInstance().setPayParams(payParams);
                        activity.startActivity(new Intent(activity, ZwWebPayActivity.class));
                    } else {
                        ToastUtil.showShort(activity, data.getMsg());
                        ZwSDK.getInstance().onResult(11, data.getMsg());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.showShort(activity, "支付失败" + msg);
                    ZwSDK.getInstance().onResult(11, msg);
                }
            });
        } else {
            // Needs a signed-in ZwBaseInfo.gUser, whose sdk_token goes with the order request. A
            // null gUser throws here before any request is made.
            PayImplApi.getAuthOrder(activity, ZwBaseInfo.gUser.getSdk_token(), payParams, new ZwHttpCallback<AuthOrderBean>() {
                @Override
                public void onSuccess(AuthOrderBean data) {
                    if (data.getCode() == 200) {
                        // The order id and callback URL are stored on DangLeSDK before pay.pay
                        // starts the channel payment.
                        DangLeSDK.getInstance().setOrderId(data.getData().getOrderid());
                        DangLeSDK.getInstance().setCallBackUrl(data.getData().getCallback_url());
                        pay.pay(payParams);
                    } else {
                        ToastUtil.showShort(activity, data.getMessage());
                        ZwSDK.getInstance().onResult(11, data.getMessage());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.showShort(activity, "支付失败" + msg);
                    ZwSDK.getInstance().onResult(11, msg);
                }
            });
        }
    }

    public void deleteAccount(final Activity activity) {
        // On code 200, the deletion is followed by logout, so the game gets the same logout result
        // as a normal logout for the current channel. Any other code only shows the server
        // message.
        LoginImplAPI.deleteAccount(activity, new ZwHttpCallback<DangLeResultBean>() {
            @Override
            public void onSuccess(DangLeResultBean data) {
                if (data.getCode() == 200) {
                    logout(activity);
                } else {
                    ToastUtil.showShort(activity, data.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(activity, "注销失败" + msg);
            }
        });
    }
}
