/*
 * Connects the ZwSDK framework to RhPlatform. initSDK stores the activity, registers six listeners
 * and starts platform init; after that, login, account switch, payment, logout and exit results
 * come back through those listeners. A login token is exchanged with the server by
 * LoginImplAPI.channelLogin. The result is stored in ZwBaseInfo.gUser and in preferences, and then
 * handed to ZwLoginControl. Payments use the orderId and callBackUrl set before pay. After the
 * platform reports success, the order is checked with the server after a 3-second wait. Results go
 * to ZwSDK.onResult as numeric codes, and the lifecycle methods pass Activity events on to
 * RhPlatform.
 */
package com.fenledor.mobile.dangle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rhsdk.PayParams;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhExitListener;
import com.rhsdk.platform.RhInitListener;
import com.rhsdk.platform.RhLoginListener;
import com.rhsdk.platform.RhLogoutListener;
import com.rhsdk.platform.RhPayListener;
import com.rhsdk.platform.RhPlatform;
import com.rhsdk.platform.RhSwitchAccountListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.entity.DangLeBean;
import com.fenledor.mobile.net.entity.DangLeResultBean;
import com.fenledor.mobile.net.entity.UserData;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.DeviceUtil;
import com.fenledor.mobile.utils.HandlerThreadUtils;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class: DangLeSDK
 *
 * Function: 当乐SDK管理类.
 *
 */
public class DangLeSDK {
    /**
     * Set only by initSDK. The listeners, doLogin, onNewIntent, onActivityResult and
     * onConfigurationChanged all use it, so initSDK has to run before any of them.
     */
    private Activity activity;
    private static final String TAG = "fenledor";
    /**
     * Created the first time getInstance is called. Every caller shares the one instance, and with
     * it the activity, orderId and callBackUrl.
     */
    private static DangLeSDK instance;
    /**
     * Must be set through setOrderId before pay. It is sent as the CP order id and later checked
     * by the pay listener through PayImplApi.checkOrder.
     */
    private String orderId;
    /**
     * Sent to the platform as the CP notify URL in pay.
     */
    private String callBackUrl;

    public static DangLeSDK getInstance() {
        if (instance == null) {
            instance = new DangLeSDK();
        }
        return instance;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    /**
     * 初始化主要方法.
     * @param mActivity 当前activity.
     */
    public void initSDK(Activity mActivity){
        // The activity is stored before init starts, because the init, login and other callbacks
        // read this field.
        this.activity = mActivity;
        RhPlatform.getInstance().onCreate(mActivity);
        //解析参数.
        parseSDKParams(mActivity);
        initDangleSDK(mActivity);

    }

    private void parseSDKParams(Context mContext){
    }

    private void initDangleSDK(Activity context){
        // All listeners are registered before init(context), so the init result and later events
        // always have a listener to receive them.
        RhPlatform.getInstance().setInitListener(initListener);
        RhPlatform.getInstance().setLoginListener(loginListener);
        RhPlatform.getInstance().setLogoutListener(logoutListener);
        RhPlatform.getInstance().setSwitchAccountListener(switchAccountListener);
        RhPlatform.getInstance().setPayListener(payListener);
        RhPlatform.getInstance().setExitListener(exitListener);

        RhPlatform.getInstance().init(context);
    }

    private RhInitListener initListener = new RhInitListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "dangle sdk init success");

            // Crash reporting is set up only after the platform reports a successful init, with
            // the cached device ID and the device model. For example, brand "Brand A" and property
            // "Model 1" become "Brand A_Model 1", and then "Brand_A_Model_1" once spaces are
            // replaced.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(DangLeSDK.this.activity);
            strategy.setDeviceID(DeviceUtil.getCachedDeviceId(DangLeSDK.this.activity));
            String deviceModel = DeviceUtil.getBrand() + "_" + DeviceUtil.getProperty();
            deviceModel = deviceModel.replace(" ", "_");
            strategy.setDeviceModel(deviceModel);
            CrashReport.initCrashReport(DangLeSDK.this.activity.getApplicationContext(), strategy);

            // Code 1 tells the framework that init succeeded. Code 2 in onFailed reports failure.
            ZwSDK.getInstance().onResult(1, "fenledor dangle sdk init success");
        }

        @Override
        public void onFailed(String msg) {
            ZwSDK.getInstance().onResult(2, "fenledor dangle sdk init failed");
        }
    };

    public void loginSDK(Activity activity){
        RhPlatform.getInstance().login(activity);
    }

    /**
     * 切换账号监听.
     */
    private RhSwitchAccountListener switchAccountListener = new RhSwitchAccountListener() {
        @Override
        public void onSuccess(RhToken rhToken){
            // An account switch first clears the current session in the same way as the logout
            // listener: it resets the token fields and the user, turns off auto-login, reports
            // code 8 and removes pending HandlerThreadUtils callbacks. Only then does it log in
            // with the new token.
            if (ZwSDK.getInstance().getZWToken() != null) {
                ZwSDK.getInstance().getZWToken().setExtension(null);
                ZwSDK.getInstance().getZWToken().setSdkUserID(null);
                ZwSDK.getInstance().getZWToken().setSdkUsername(null);
                ZwSDK.getInstance().getZWToken().setToken(null);
                ZwSDK.getInstance().getZWToken().setSuc(false);
                ZwSDK.getInstance().getZWToken().setUserID(0L);
                ZwSDK.getInstance().getZWToken().setUsername(null);
                ZwSDK.getInstance().setUserNull();
            }
            ZwUtils.setSharePreferences(activity,"fenledor_auto_login",false);
            ZwSDK.getInstance().onResult(8, "logout success");
            HandlerThreadUtils.getInstance().removeCallbacks();

            //正常登录流程.
            String token = rhToken.getToken();
            // The platform uid is passed as the username argument of doLogin.
            long userId = rhToken.getRhSdkUid();
            Log.e("fenledor", "onSuccess: userId："+String.valueOf(userId) );
            doLogin(token,String.valueOf(userId));
        }

        @Override
        public void onFailed(String msg) {
            // A failure is reported as code 5. A cancel only shows a toast and reports no result.
            ToastUtil.showShort(activity,"登录失败！"+msg);
            ZwSDK.getInstance().onResult(5, "Dangle login fail");
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(activity,"登录取消！");
        }
    };

    /**
     * 登录监听.
     */
    private RhLoginListener loginListener = new RhLoginListener() {
        @Override
        public void onSuccess(RhToken rhToken){
            // A normal login sends the token and the platform uid straight to doLogin, without
            // clearing any earlier session first.
            String token = rhToken.getToken();
            long userId = rhToken.getRhSdkUid();
            Log.e("fenledor", "onSuccess: userId："+String.valueOf(userId) );
            doLogin(token,String.valueOf(userId));
        }

        @Override
        public void onFailed(String msg) {
            ToastUtil.showShort(activity,"登录失败！"+msg);
            ZwSDK.getInstance().onResult(5, "Dangle login fail");
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(activity,"登录取消！");
        }
    };

    private void doLogin(String token,String username) {
        // Sends the uid saved under "uid" by an earlier successful login. On a first login the
        // stored value is whatever ZwUtils returns for a missing key.
        String uid = ZwUtils.getStringKeyForValue(activity,"uid");
        LoginImplAPI.channelLogin(uid, token, username, new ZwHttpCallback<DangLeBean>() {
            @Override
            public void onSuccess(DangLeBean data) {
                // Only server code 200 counts as success. Any other code, or a network failure,
                // shows a toast and reports code 5.
                if (data.getCode()==200){
                    UserData userData = new UserData();
                    userData.setUser_id(String.valueOf(data.getData().getUid()));
                    // The server uid is saved under "uid" so that the next doLogin can send it
                    // back.
                    ZwUtils.setSharePreferences(activity,"uid",String.valueOf(data.getData().getUid()));
                    userData.setAccess_token(data.getData().getAccess_token());
                    userData.setUsername(data.getData().getUsername());
                    userData.setPassword(data.getData().getPassword());
                    userData.setSdk_token(data.getData().getSdk_token());
                    // Setting the global user must happen before channelCallbackCp, which
                    // continues the login flow.
                    ZwBaseInfo.gUser = userData;
                    // When the server returns no password, an empty string is saved and
                    // channelCallbackCp gets true. When a password is present, it is saved and
                    // channelCallbackCp gets false.
                    if (data.getData().getPassword()!=null){
                        ZwGetAccountUtil.saveChannelLoginInfo(activity,
                                data.getData().getUsername(),
                                data.getData().getPassword(),
                                String.valueOf(data.getData().getUid()),
                                data.getData().getSdk_token());
                        ZwLoginControl.getInstance().channelCallbackCp(false);
                    }else {
                        ZwGetAccountUtil.saveChannelLoginInfo(activity,
                                data.getData().getUsername(),"",
                                String.valueOf(data.getData().getUid()),
                                data.getData().getSdk_token());
                        ZwLoginControl.getInstance().channelCallbackCp(true);
                    }
                }else {
                    ToastUtil.showShort(activity,"登录失败！"+data.getCode()+data.getMessage());
                    ZwSDK.getInstance().onResult(5, "Dangle login fail");
                }

            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(activity,"登录失败！"+msg);
                ZwSDK.getInstance().onResult(5, "Dangle login fail");
            }
        });
    }

    /**
     * A RoleInfo is built from the extra data, and the data type picks the platform call:
     * "createrole", "entergame" or "levelup". Any other type builds the RoleInfo and sends
     * nothing. The server ID must be a decimal integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    public void submitExtraData(Activity activity,ZwUserExtraData extraData){
        Log.d(TAG, "RoleID : " + extraData.getRoleID());
        Log.d(TAG, "RoleName : " + extraData.getRoleName());
        Log.d(TAG, "RoleLevel : " + extraData.getRoleLevel());
        Log.d(TAG, "ServerID : " + extraData.getServerID());
        Log.d(TAG, "ServerName : " + extraData.getServerName());

        RoleInfo data = new RoleInfo();
        // Creation and level-up times are both set to the current time in whole seconds, so 5,500
        // ms becomes 5.
        data.setRoleCreateTime(System.currentTimeMillis() / 1000L); //设置当前角色创建时间
        data.setRoleLevelUpTime(System.currentTimeMillis() / 1000L); //设置当前角色升级时间
        data.setServerID(Integer.parseInt(extraData.getServerID())); //设置当前角色服务器ID
        data.setServerName(extraData.getServerName()); //设置当前角色服务器名称
        data.setRoleID(extraData.getRoleID()); //设置当前角色Id
        data.setRoleName(extraData.getRoleName()); //设置当前角色名称
        data.setRoleLevel(extraData.getRoleLevel()); //设置当前角色等级
        data.setPower(extraData.getPower());
        data.setVip(extraData.getVip()); //设置当前用户VIP等级
        if(extraData.getDataType().equals("createrole")){
            RhPlatform.getInstance().createNewRole(activity, data); //创建新角色
        }else if(extraData.getDataType().equals("entergame")){
            RhPlatform.getInstance().enterGame(activity, data); //角色登录
        }else if(extraData.getDataType().equals("levelup")){
            RhPlatform.getInstance().roleLevelUp(activity, data); //角色升级
        }
    }


    /**
     * Maps the framework's payment parameters onto the platform's PayParams. The price is used for
     * both amount and unit price, with a count of 1, and VIP is always "0". The CP order id comes
     * from the orderId set earlier, not from payParams.getOrderID(); both are logged for
     * comparison.
     */
    public void pay(Activity activity,ZwPayParams payParams){
        Log.d(TAG, "CPOrderID : " + payParams.getOrderID());
        Log.d(TAG, "OrderID : " + getOrderId());
        Log.d(TAG, "Price : " + payParams.getPrice());
        Log.d(TAG, "ProductDesc : " + payParams.getProductDesc());
        Log.d(TAG, "ProductName : " + payParams.getProductName());
        PayParams phonePayInfo = new PayParams();
        phonePayInfo.setAmount(payParams.getPrice());
        phonePayInfo.setPrice(payParams.getPrice());
        phonePayInfo.setCount(1);
        phonePayInfo.setProductId(payParams.getProductId()); //设置当前产品Id
        phonePayInfo.setProductName(payParams.getProductName()); //设置当前产品名称
        phonePayInfo.setProductDesc(payParams.getProductDesc()); //设置当前产品描述
        phonePayInfo.setRoleId(payParams.getRoleId()); //设置当前角色Id
        phonePayInfo.setRoleLevel(payParams.getRoleLevel()); //设置当前角色等级
        phonePayInfo.setRoleName(payParams.getRoleName()); //设置当前角色名称
        phonePayInfo.setServerId(payParams.getServerId()); //设置当前服务器Id
        phonePayInfo.setServerName(payParams.getServerName()); //设置当前服务器名称
        phonePayInfo.setVip("0"); //设置当前用户VIP等级
        phonePayInfo.setCpOrderId(getOrderId()); //设置CP订单Id
        phonePayInfo.setExtension(payParams.getExtension());
        phonePayInfo.setCpNotifyUrl(getCallBackUrl()); //传入CallBackUrl

        Log.e(TAG, "pay: "+phonePayInfo );
        RhPlatform.getInstance().pay(activity, phonePayInfo);
    }

    /**
     * Runs on the main looper. The delayed order check is posted here, and both that check's
     * response and onDestroy clear it.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    private RhPayListener payListener = new RhPayListener() {

        @Override
        public void onSuccess() {
            // After the platform reports success, a loading dialog is shown and
            // PayImplApi.checkOrder runs 3000 ms later with the current orderId. A 200 response
            // reports code 10; any other code or a request failure reports code 11. Platform
            // failure and cancel report nothing.
            ZwLoadingDialog.showDialogForLoading(activity);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    PayImplApi.checkOrder(getOrderId(), new ZwHttpCallback<DangLeResultBean>() {
                        @Override
                        public void onSuccess(DangLeResultBean data) {
                            ZwLoadingDialog.cancelDialogForLoading();
                            // Clears every pending task on this handler, including any other
                            // delayed checks that are still queued.
                            handler.removeCallbacksAndMessages(null);
                            if (data.getCode() == 200){
                                ToastUtil.showShort(activity,"支付成功！");
                                ZwSDK.getInstance().onResult(10, "Dangle pay success");
                            }else {
                                ToastUtil.showShort(activity,"支付失败，请联系客服。"+data.getCode()+data.getMessage());
                                ZwSDK.getInstance().onResult(11, "Dangle pay fail");
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            ZwLoadingDialog.cancelDialogForLoading();
                            ToastUtil.showShort(activity,"支付失败，请联系客服。"+msg);
                            ZwSDK.getInstance().onResult(11, "Dangle pay fail");
                        }
                    });

                }
            },3000L);
        }

        @Override
        public void onFailed(String msg) {
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * 退出监听.
     */
    private RhExitListener exitListener = new RhExitListener() {
        @Override
        public void onSuccess() {
            // When the platform confirms exit, the activity is finished and the app's processes
            // are ended.
            exitGameProcess(activity);
        }

        @Override
        public void onFailed(String msg) {
        }
    };

    public void exit(Activity activity){
        // The platform's own exit dialog is used when it has one. Otherwise a local dialog is
        // shown: "继续游戏" only closes it, and "退出游戏" ends the game. The dialog can also be
        // cancelled.
        if (RhPlatform.getInstance().hasExitGameDialog()){
            RhPlatform.getInstance().exit(activity);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("确定退出游戏吗？");
            builder.setCancelable(true);
            builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    exitGameProcess(activity);
                }
            });
            builder.show();
        }
    }

    private RhLogoutListener logoutListener = new RhLogoutListener() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "dangle logout success");
            // Clears every token field, sets the user ID to 0 and the user to null. This marks the
            // session as logged out before code 8 is reported.
            if (ZwSDK.getInstance().getZWToken() != null) {
                ZwSDK.getInstance().getZWToken().setExtension(null);
                ZwSDK.getInstance().getZWToken().setSdkUserID(null);
                ZwSDK.getInstance().getZWToken().setSdkUsername(null);
                ZwSDK.getInstance().getZWToken().setToken(null);
                ZwSDK.getInstance().getZWToken().setSuc(false);
                ZwSDK.getInstance().getZWToken().setUserID(0L);
                ZwSDK.getInstance().getZWToken().setUsername(null);
                ZwSDK.getInstance().setUserNull();
            }
            // Turning off auto-login and removing pending HandlerThreadUtils callbacks stops the
            // old account from being restored after logout. A logout failure reports code 9.
            ZwUtils.setSharePreferences(activity,"fenledor_auto_login",false);
            ZwSDK.getInstance().onResult(8, "logout success");
            HandlerThreadUtils.getInstance().removeCallbacks();
        }

        @Override
        public void onFailed(String msg) {
            ZwSDK.getInstance().onResult(9, "logout fail");
        }
    };


    public void logout(Activity activity){
        RhPlatform.getInstance().logout(activity);
    }

    /**
     * Collects the PIDs of running processes whose name exactly equals the package name, so
     * processes with a suffix after the package name are left out.
     */
    private List<Integer> getGameProcessId(Context context) {
        List<Integer> pidList = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
        if (iterator != null) {
            String packageName = context.getPackageName();

            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(packageName)) {
                    pidList.add(info.pid);
                }
            }
        }
        return pidList;
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Returns null when the list is null or empty, and getGameProcessId then returns an empty
        // list.
        return runningAppProcesses != null && !runningAppProcesses.isEmpty() ? runningAppProcesses.iterator() : null;
    }

    /**
     * The PIDs are collected first. Then the activity is finished if it is not already finishing,
     * each non-zero PID is killed, and System.exit(0) runs. Any exception along the way is caught
     * and dropped.
     */
    private void exitGameProcess(Context context) {
        try {
            List<Integer> pidList = this.getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            Iterator<Integer> pids = pidList.iterator();

            while(pids.hasNext()) {
                int pid = pids.next();
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }

            System.exit(0);
        } catch (Exception e) {
        }
    }

    public void onCreate(Activity activity){
        RhPlatform.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity){
        RhPlatform.getInstance().onStart(activity);
    }

    public void onPause(Activity activity){
        RhPlatform.getInstance().onPause(activity);
    }

    public void onResume(Activity activity){
        RhPlatform.getInstance().onResume(activity);
    }

    public void onNewIntent(Intent newIntent){
        // onNewIntent, onActivityResult and onConfigurationChanged pass on the activity stored by
        // initSDK, not an argument, so they need initSDK to have run.
        RhPlatform.getInstance().onNewIntent(activity,newIntent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RhPlatform.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop(Activity activity){
        RhPlatform.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity){
        // Pending tasks are removed before the platform's onDestroy, so a queued order check
        // cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RhPlatform.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity){
        RhPlatform.getInstance().onRestart(activity);
    }

    public void onConfigurationChanged(Configuration newConfig){
        RhPlatform.getInstance().onConfigurationChanged(activity,newConfig);
    }

    // 对于6.0动态权限.
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Passes runtime permission results on to the platform's onRequestPermissionResult.
        RhPlatform.getInstance().onRequestPermissionResult(activity,requestCode,permissions,grantResults);
    }

}
