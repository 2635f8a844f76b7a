/*
 * Connects the game's generic adapter calls to the ZwPlatform singleton. initSDK registers one
 * listener whose callbacks turn platform status codes into the base class's after* notifications
 * for init, login, logout and exit. The login, logout, pay and exit methods only send requests to
 * the platform. pay and submitGameRoleInfo copy order and role fields into the platform's
 * parameter objects. Login results can only arrive through the listener set in initSDK, so initSDK
 * must run before login produces anything the game sees.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatform;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKzongyouAdapter extends BaseAdapter {

    /**
     * Set on every role submission and then passed to doSubmit; it stays null until the first
     * call.
     */
    private GameRoleInfo mRoleInfo = null;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public boolean isCheckPrivacy() {
        return false;
    }

    /**
     * Returns a fixed true; the confirmation dialog itself is built in the onExitSDK callback
     * below.
     */
    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    @Override
    public void initSDK(final Activity activity) {
        // The orientation is applied before init is called, so it is already in place for anything
        // init shows.
        ZwPlatform.getInstance().zwSetScreenOrientation(ZwPlatform.SCREEN_ORIENTATION_AUTO);
        ZwPlatform.getInstance().init(activity, new ZwInitListener() {
            @Override
            public void onInitResult(int status, String message) {
                JyLog.i("code: "+status+",msg: "+message);
                // Only 1 (success) and 2 (failure) are handled; any other status is logged above
                // and otherwise ignored, so the game gets neither afterInitSDK nor
                // afterInitSDKFailed.
                switch (status) {
                    case 1:
                        // 初始化成功
                        afterInitSDK();
                        break;
                    case 2:
                        // 初始化失败
                        afterInitSDKFailed(status, message);
                        break;

                }
            }

            @Override
            public void onLoginResult(int status, ZwToken token) {
                // Status 4 reports success and 5 failure, and other codes produce no callback. The
                // failure path passes a fixed text because this callback receives only a token,
                // not a message.
                switch (status) {
                    case 4:
                        // 登录成功
                        String userId = token.getUserID() + "";
                        String userName = token.getUsername();
                        HashMap<String,String> userData = new HashMap<>();
                        userData.put("sdk_user_id",userId);
                        userData.put("sdk_user_name",userName);
                        afterLoginSDK(new ApiLoginAccount(userId, userData));
                        break;
                    case 5:
                        // 登录失败
                        afterLoginSDKFailed(status, "登录中..");
                        break;

                }
            }

            @Override
            public void onLogout() {
                // 注销成功
                afterLogoutSDK();
            }

            // Built each time the platform reports an exit request. The positive button has an
            // empty handler, so choosing to keep playing just closes the dialog. Because the
            // dialog is cancelable, back also dismisses it without exiting.
            @Override
            public void onExitSDK(int code, String message) {
                // 退出确认框：继续游戏不做处理，退出游戏则通知 SDK 并结束
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("游戏退出确认");
                builder.setMessage("确定要退出游戏吗");
                builder.setCancelable(true);
                builder.setPositiveButton("继续游戏",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        });
                builder.setNeutralButton("退出游戏",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Exiting happens only through the neutral button: the platform is
                                // told first, then the base class through afterExitSDK.
                                ZwPlatform.getInstance().exitGame(activity);
                                afterExitSDK();
                            }
                        });
                builder.show();
            }

            @Override
            public void onPayResult(int status, String message) {
                // Codes 10 and 11 are only written to the debug log and nothing is passed to the
                // base class; other codes are dropped.
                switch (status) {
                    case 10:
                        Log.d("TAG", "msg: " + message);
                        break;
                    case 11:
                        Log.d("TAG", "msg: " + message);
                        break;
                }
            }

        });

    }

    /**
     * Left empty, so float-view requests have no effect with this platform.
     */
    @Override
    public void showFloatView(Activity activity, boolean show) {
    }

    @Override
    public void login(final Activity activity, String method) {

        // The result comes back through onLoginResult in the listener registered by initSDK.
        ZwPlatform.getInstance().login(activity);

    }

    @Override
    public void logout(Activity activity) {

        ZwPlatform.getInstance().logout(activity);

    }

    @Override
    public void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs) {

        // Amounts below 1 stop here with a toast and no platform call, e.g. 0 is refused while 1
        // passes.
        if (orderInfo.getPayMoney() < 1) {
            Toast.makeText(activity, "至少支付一元", Toast.LENGTH_LONG).show();
            return;
        }

        // The price is cast to int, so any fractional part is dropped, e.g. 6.9 would become 6.
        // The platform order ID and the extension both carry the game's bill number.
        ZwPayParams params = new ZwPayParams();
        //支付金额
        params.setPrice((int) orderInfo.getPayMoney());
        //角色ID
        params.setRoleId(roleInfo.getRoleID());
        //角色名
        params.setRoleName(roleInfo.getRoleName());
        //角色等级
        params.setRoleLevel(roleInfo.getRoleLevel());
        //服务器ID
        params.setServerId(roleInfo.getServerID() + "");
        //服务器名
        params.setServerName(roleInfo.getServerName());
        //商品ID
        params.setProductId(orderInfo.getGoodsId());
        //商品名
        params.setProductName(orderInfo.getGoodsName());
        //商品描述
        params.setProductDesc(orderInfo.getGoodsDesc());

        //设置订单号[cp的订单号]
        params.setOrderID(orderInfo.getFsBillNo());
        //扩展字段，同样传入订单号
        params.setExtension(orderInfo.getFsBillNo());

        ZwPlatform.getInstance().pay(activity, params);

    }

    @Override
    public void exit(final Activity activity) {

        // Only asks the platform to exit; the confirmation dialog and afterExitSDK are driven from
        // the onExitSDK callback.
        ZwPlatform.getInstance().exitSDK(activity);

    }

    /**
     * Copies one role snapshot into the platform's extra-data object and submits it, with dataType
     * being one of the three strings chosen in submitGameRoleInfo. Server ID, level and VIP are
     * turned into strings and coins into a Long. Gender and the party leader fields are sent as
     * fixed values.
     */
    private void doSubmit(GameRoleInfo roleInfo, String dataType) {

        ZwUserExtraData data = new ZwUserExtraData();
        // 数据上传状态：createrole / entergame / levelup
        data.setDataType(dataType);

        // 服务器id
        data.setServerID(roleInfo.getServerID() + "");
        // 服务器名称
        data.setServerName(roleInfo.getServerName());

        // 角色ID
        data.setRoleID(roleInfo.getRoleID());
        // 角色名称
        data.setRoleName(roleInfo.getRoleName());
        // 角色等级
        data.setRoleLevel(roleInfo.getRoleLevel() + "");

        // 货币
        data.setMoneyNum(Long.valueOf(roleInfo.getCoinNum()));

        // 角色创建时间
        data.setRoleCreateTime(roleInfo.getCreateRoleTime());
        // vip
        data.setVip(roleInfo.getVipLevel() + "");

        // roleGender: 角色性别，默认0
        data.setRoleGender(0);

        // power: 角色战斗力
        data.setPower(roleInfo.getRolePower());

        // 帮派ID
        data.setPartyID(roleInfo.getFamilyId());
        // 帮派名
        data.setPartyName(roleInfo.getFamilyName());
        // 帮主ID
        data.setPartyMasterID("0");
        // 帮主名字
        data.setPartyMasterName("无");
        // 职业ID
        data.setProfessionID(roleInfo.getRoleCategoryId());
        // 职业名字
        data.setProfessionName(roleInfo.getRoleCategory());

        ZwPlatform.getInstance().submitExtraData(data);
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        mRoleInfo = roleInfo;
        String dataType = "";
        // Maps the game's numeric type to the platform's name: 1 gives createrole, 2 levelup and 3
        // entergame.
        if (roleInfo.getDataType() == 1) {
            dataType = "createrole";
        } else if (roleInfo.getDataType() == 3) {
            dataType = "entergame";
        } else if (roleInfo.getDataType() == 2) {
            dataType = "levelup";
        }

        // Any other type leaves the empty literal in place and nothing is submitted, e.g. type 4
        // sends no data.
        if(dataType != ""){
            doSubmit(mRoleInfo,dataType);
        }
    }

    /**
     * Each lifecycle hook from here on runs the superclass version first and then forwards the
     * same event to the platform singleton.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ZwPlatform.getInstance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        ZwPlatform.getInstance().onStart(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        ZwPlatform.getInstance().onResume(activity);
    }

    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        ZwPlatform.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        ZwPlatform.getInstance().onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        ZwPlatform.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZwPlatform.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZwPlatform.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        // The platform's onActivityResult takes no activity, so only the codes and intent are
        // forwarded.
        ZwPlatform.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ZwPlatform.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Shows a fixed toast on every permission result before the platform receives it. Both
        // calls use the base class's stored activity, since this callback gets none as a
        // parameter.
        Toast.makeText(getAppActivity(),"onRequestPermissionsResult",Toast.LENGTH_LONG).show();
        ZwPlatform.getInstance().onRequestPermissionResult(getAppActivity(),requestCode, permissions, grantResults);
    }
}
