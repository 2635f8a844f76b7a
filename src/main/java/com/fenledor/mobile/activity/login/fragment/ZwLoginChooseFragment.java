/*
 * Shows the first login screen and routes the player to account login, phone registration, quick
 * login, the recent-login screen or the user agreement. On first run, before the stored agreement
 * flag is set, onCreateView asks for phone-state and storage permissions.
 * onRequestPermissionsResult then stores the flag, starts SDK init and wires the buttons through
 * initView. On later runs init is started only when no init data exists, so initView is reached
 * either from an init callback or when init data is already present. Login, registration and quick
 * login need the agreement checkbox ticked. Screens opened from here are created once, cached in
 * fields and shown through the host activity's addFragment and hideOthersFragment.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.dialog.ZwLoginListener;
import com.fenledor.mobile.dialog.ZwMoreUserDialog;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.entity.LoginInfo;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwSDKInitListener;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwLoginUtil;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.ArrayList;
import java.util.List;

public class ZwLoginChooseFragment extends Fragment {
    private CheckBox cbRule;
    /**
     * Cached child screens. Each one is built and added on first use, and later clicks re-show the
     * same object instead of adding a duplicate fragment.
     */
    ZwLoginAccountFragment zwLoginAccountFragment;
    private ZwShowUsernameFragment showUsernameFragment;
    private ZwPhoneRegisterFragment phoneRegisterFragment;
    private ZwSwitchAccountFragment zwSwitchAccountFragment;
    /**
     * Saved logins loaded by getAccountList, which replaces null with an empty list. More than one
     * entry makes quick login go through a selection dialog first.
     */
    private List<LoginInfo> mLoginInfoList;
    private TextView tvTips;
    /**
     * Request code checked in onRequestPermissionsResult. It also matches the direct call made
     * when nothing needs to be requested.
     */
    private int mRequestCode = 100;
    /**
     * Root view kept in a field because the init callbacks run after onCreateView has returned and
     * must pass it to initView.
     */
    private View view;

    /**
     * Both permissions, requested when no rationale for phone state is due.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Storage only, requested again when the system reports that a rationale for phone state
     * should be shown.
     */
    private String[] writePermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_login"), container, false);
        tvTips = view.findViewById(ZwUtils.addRInfo("id", "fenledor_select_login_tv_tips"));
        List<String> permissionList = new ArrayList<>();
        // The flag is written in onRequestPermissionsResult. Prompting and the tips text therefore
        // happen only until the first result for this request code arrives.
        if (!ZwUtils.getStringKeyForBoolValue(getActivity(), "ZwIsAgreeServiceAndPrivacy")) {
            // Runtime permissions exist only from API 23. On older devices the list stays empty
            // and the direct call below continues the flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                /**
                 * 权限的申请
                 */
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED){
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED){
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!permissionList.isEmpty()){
                    // shouldShowRequestPermissionRationale is true after an earlier denial. In
                    // that case only storage is asked for, otherwise both permissions are.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        tvTips.setVisibility(View.VISIBLE);
                        requestPermissions(writePermission, mRequestCode);
                    } else {
                        tvTips.setVisibility(View.VISIBLE);
                        requestPermissions( permissions, mRequestCode);
                    }
                }

            }
            //无需申请时没有回调，按已授权处理
            if (permissionList.isEmpty()) {
                onRequestPermissionsResult(mRequestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            }

        } else {
            tvTips.setVisibility(View.GONE);
            // Missing init data means the SDK is not initialised. Both callbacks call initView, so
            // the buttons get listeners even after a failed init; each button then shows the -300
            // toast through its own init-data check.
            if (ZwSDK.getInstance().getInitData() == null) {
                ZwConnectSDK.getInstance().initSDK(ZwSDK.getInstance().getContext(), new ZwSDKInitListener() {
                    @Override
                    public void initSuccess() {
                        initView(view);
                    }

                    @Override
                    public void initFailed() {
                        initView(view);
                    }
                });
            } else {
                Log.e("fenledor", "已初始化");
                initView(view);
            }
        }

        // This is returned before any init callback has run, so the buttons have no listeners
        // until initView is called.
        return view;
    }

    /**
     * Finds the controls, sets the recent-login visibility, reloads the saved account list and
     * attaches every click listener. It depends on a non-null view from onCreateView.
     */
    private void initView(View view) {
        // A clickable root consumes taps, so they do not fall through to fragments stacked beneath
        // this one.
        view.setClickable(true);
        LinearLayout llCommonLogin = view.findViewById(ZwUtils.addRInfo("id", "zw_user_login"));
        //快速免注册登录
        LinearLayout llQuickLogin = view.findViewById(ZwUtils.addRInfo("id", "fenledor_lv_quick_login"));
        LinearLayout llUserRegister = view.findViewById(ZwUtils.addRInfo("id", "fenledor_lv_user_register"));
        cbRule = view.findViewById(ZwUtils.addRInfo("id", "fenledor_cb_rule"));
        TextView tvRecentLogin = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_recent_login"));
        TextView tvUserRule = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_user_rule"));

        // With no arguments the recent-login link is hidden. With arguments it is made visible
        // only when isAuto is true; otherwise it keeps the layout's default visibility.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean("isAuto", false)) {
                tvRecentLogin.setVisibility(View.VISIBLE);
            }
        } else {
            tvRecentLogin.setVisibility(View.GONE);
        }
        getAccountList();
        //用户登录
        llCommonLogin.setOnClickListener(userLoginListener);
        //最近登录
        tvRecentLogin.setOnClickListener(recentLoginListener);
        //快速登录
        llQuickLogin.setOnClickListener(quickListener);
        //用户注册
        llUserRegister.setOnClickListener(userRegisterListener);
        //用户协议
        tvUserRule.setOnClickListener(userRuleListener);

    }

    //用户注册
    private View.OnClickListener userRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is handled only when ZwUtils.isFastClick returns true. The same gate wraps
            // every button on this screen.
            if (ZwUtils.isFastClick()) {
                if (getActivity() == null) return;
                if (cbRule.isChecked()) {

                    if (ZwSDK.getInstance().getInitData() == null) {
                        ToastUtil.showShort(getActivity(), "初始化失败！-300");
                        return;
                    }
                    //查看是否已存在注册fragment
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // The manager may already hold a registration fragment. It is matched by exact
                    // class, its return target is reset to this screen, and it is shown without
                    // creating a new one.
                    for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                        if (fragmentManager.getFragments().get(i).getClass().equals(ZwPhoneRegisterFragment.class)) {
                            ((ZwPhoneRegisterFragment) fragmentManager.getFragments().get(i)).setWhereGoto("chooseLogin");
                            ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(fragmentManager.getFragments().get(i), false);
                            return;
                        }
                    }
                    // This point is reached only when the manager holds no registration fragment.
                    // The boolean passed to hideOthersFragment is true only right after
                    // addFragment.
                    if (phoneRegisterFragment == null) {
                        phoneRegisterFragment = new ZwPhoneRegisterFragment();
                        phoneRegisterFragment.setWhereGoto("chooseLogin");
                        ((ZwSelectLoginActivity) getActivity()).addFragment(phoneRegisterFragment);
                        ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(phoneRegisterFragment, true);
                    } else {
                        phoneRegisterFragment.setWhereGoto("chooseLogin");
                        ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(phoneRegisterFragment, false);
                    }

                } else {
                    Toast.makeText(getContext(), "请先阅读并同意游戏用户注册协议", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //用户协议
    private View.OnClickListener userRuleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ZwUtils.isFastClick()) {
                if (getActivity() == null) return;
                // The agreement page is selected by the integer that ZwSDKTools.getMetaDataInt
                // returns for game_subject, appended as the subject query value.
                String url = "https://sdk.game-sdk.example/v3/app/docs?subject=" + ZwSDKTools.getMetaDataInt(getActivity(), "game_subject");
                ZwWebViewDialog.showDialog(getActivity(), url);
            }

        }
    };
    //用户登录
    private View.OnClickListener userLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ZwUtils.isFastClick()) {
                if (getActivity() == null) return;
                if (cbRule.isChecked()) {
                    // Init data must exist before the account screen opens. Registration and quick
                    // login make the same check.
                    if (ZwSDK.getInstance().getInitData() == null) {
                        ToastUtil.showShort(getActivity(), "初始化失败！-300");
                        return;
                    }
                    if (zwLoginAccountFragment == null) {
                        zwLoginAccountFragment = new ZwLoginAccountFragment();
                        ((ZwSelectLoginActivity) getActivity()).addFragment(zwLoginAccountFragment);
                        ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(zwLoginAccountFragment, true);
                    } else {
                        ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(zwLoginAccountFragment, false);
                    }
                } else {
                    Toast.makeText(getContext(), "请先阅读并同意游戏用户注册协议", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //最近登录
    private View.OnClickListener recentLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ZwUtils.isFastClick()) {
                if (getActivity() == null) return;

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // If any fragment is a ZwBindCardFragment, the switch-account screen is shown
                // (created on first use) and the loop ends. Otherwise, each visible fragment after
                // the first causes the one before it to be shown.
                for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                    if (fragmentManager.getFragments().get(i).getClass().equals(ZwBindCardFragment.class)) {
                        if (zwSwitchAccountFragment == null) {
                            zwSwitchAccountFragment = new ZwSwitchAccountFragment();
                            ((ZwSelectLoginActivity) getActivity()).addFragment(zwSwitchAccountFragment);
                            ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(zwSwitchAccountFragment, true);
                        } else {
                            ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(zwSwitchAccountFragment, false);
                        }
                        return;
                    } else {
                        // i > 0 keeps i - 1 in range. For example, with fragments [A, B] and B
                        // visible, A is shown again. The loop keeps going, so several visible
                        // fragments each trigger a call.
                        if (i > 0 && fragmentManager.getFragments().get(i) != null && fragmentManager.getFragments().get(i).isVisible()) {
                            ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(fragmentManager.getFragments().get(i - 1), false);
                        }
                    }
                }
            }
        }
    };

    //快速登录
    private View.OnClickListener quickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ZwUtils.isFastClick()) {
                if (cbRule.isChecked()) {
                    // With zero or one saved account quick login runs at once. With two or more,
                    // the dialog's login callback starts it.
                    if (mLoginInfoList != null && mLoginInfoList.size() > 1) {
                        ZwMoreUserDialog.showDialog(getActivity(), new ZwLoginListener() {
                            @Override
                            public void login() {
                                quick();
                            }
                        });
                    } else {
                        quick();
                    }
                } else {
                    Toast.makeText(getContext(), "请先阅读并同意游戏用户注册协议", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };


    /**
     * Performs the quick-login request once init data exists. It shows a loading dialog, and on
     * success stores the returned user and opens the username screen.
     */
    private void quick() {
        if (ZwSDK.getInstance().getInitData() == null) {
            ToastUtil.showShort(getActivity(), "初始化失败！-300");
            return;
        }

        // Closes the account dialog if the dialog path led here. On the direct path there is no
        // dialog to close.
        ZwMoreUserDialog.cancelDialog();
        ZwLoadingDialog.showDialogForLoading(getActivity());
        LoginImplAPI.quickLogin(getActivity(), new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {

                // The loading dialog is closed first in every outcome, including a null body.
                ZwLoadingDialog.cancelDialogForLoading();
                if (userBean != null) {
                    if (userBean.getCode() == 200) {
                        // The user is kept in ZwBaseInfo.gUser, which ZwUserFragment reads. The
                        // username and password are saved through ZwConnectSDK's activity rather
                        // than this fragment's.
                        ZwBaseInfo.gUser = userBean.getData();
                        ZwGetAccountUtil.saveLoginInfo(ZwConnectSDK.getInstance().getActivity(), userBean.getData().getUsername(), userBean.getData().getPassword());
                        //跳转至登录成功页面
                        if (getActivity() != null) {
                            if (showUsernameFragment == null) {
                                showUsernameFragment = new ZwShowUsernameFragment();
                                ((ZwSelectLoginActivity) getActivity()).addFragment(showUsernameFragment);
                                ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(showUsernameFragment, true);
                            } else {
                                ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(showUsernameFragment, false);
                            }
                        }
                    } else {
                        // For a non-200 code, the server message is shown and passed to
                        // ZwSDK.onResult twice, once with code 5 and once with code 40.
                        ToastUtil.showShort(getActivity(), userBean.getMsg());
                        ZwSDK.getInstance().onResult(5, userBean.getMsg());
                        ZwSDK.getInstance().onResult(40, userBean.getMsg());
                    }
                } else {
                    // A null body only shows a toast. No result is reported to ZwSDK.
                    ToastUtil.showShort(getActivity(), "服务器信息返回为空，请重试！");
                }

            }

            @Override
            public void onFailed(String errorMessage) {
                ZwLoadingDialog.cancelDialogForLoading();
                // On network failure the error is reported with code 5 only, and no toast is
                // shown.
                ZwSDK.getInstance().onResult(5, errorMessage);
            }
        });
    }

    /**
     * Guarantees a non-null list, so the size check in the quick-login listener cannot throw.
     */
    private void getAccountList() {
        mLoginInfoList = ZwLoginUtil.getLoginInfo(getActivity());
        if (mLoginInfoList == null) {
            mLoginInfoList = new ArrayList<>();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are not read, so a denial continues exactly like a grant. Storing the flag
        // makes later creations skip the permission prompt.
        if (mRequestCode == requestCode) {
            Log.e("fenledor", "onRequestPermissionsResult: ");
            tvTips.setVisibility(View.GONE);
            ZwUtils.setSharePreferences(getActivity(), "ZwIsAgreeServiceAndPrivacy", true);
            // Init is started here whether or not init data already exists. Either callback then
            // wires the view.
            ZwConnectSDK.getInstance().initSDK(ZwSDK.getInstance().getContext(), new ZwSDKInitListener() {
                @Override
                public void initSuccess() {

                    initView(view);
                }

                @Override
                public void initFailed() {
                    initView(view);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is non-null once the fragment is resumed. The view needs to be focusable in
        // touch mode and hold focus to receive key events, and the listener is set again on each
        // resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled, so one press reports failure once with code
                // 5 and finishes the whole activity. All other keys are passed on by returning
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ZwSDK.getInstance().onResult(5, "zw_login fail");
                    getActivity().finish();
                    return true;
                }
                return false;
            }

        });
    }
}
