/*
 * Signs a user in with a user name and password, or with stored credentials for accounts saved
 * without a password, and hands success to ZwLoginControl. The fragment prefills its fields from
 * ZwGetAccountUtil.getLastLoginInfo and calls login from its button. login and tokenLogin are
 * static so ZwSwitchAccountFragment can reuse them without this view. Both share loginCallback,
 * which closes the loading dialog first, sets ZwBaseInfo.gUser on code 200, saves the credentials
 * and finishes the login.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.entity.LoginInfo;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwLoginUtil;
import com.fenledor.mobile.utils.ZwUtils;

//账号登录
public class ZwLoginAccountFragment extends Fragment {
    private EditText etUser;
    private EditText etPwd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_login_account"), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        etUser = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_login_user"));
        etPwd = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_login_pwd"));
        View btLogin = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_login"));
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_login_title"));

        // The returned info is dereferenced at once, so getLastLoginInfo has to return an object
        // even when ZwLoginUtil has nothing saved.
        LoginInfo info = ZwGetAccountUtil.getLastLoginInfo(getActivity(), ZwLoginUtil.getLoginInfo(getActivity()));
        etUser.setText(info.getU());
        etPwd.setText(info.getP());
        //返回选择登录页
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                ((ZwSelectLoginActivity) getActivity()).showFragment(ZwLoginChooseFragment.class);
            }
        });
        //登录
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZwUtils.isFastClick() && getActivity() != null) {
                    login(getActivity(), etUser.getText().toString().trim(), etPwd.getText().toString().trim());
                }
            }
        });
    }

    //账号密码登录，成功后交给 ZwLoginControl
    static void login(final Activity act, final String user, final String pwd) {
        ZwLoadingDialog.showDialogForLoading(act);
        // The callback receives the typed user and password so a code 200 reply saves exactly
        // these.
        LoginImplAPI.login(user, pwd, loginCallback(act, user, pwd));
    }

    //已保存的无密码账号：用 ZwGetAccountUtil 保存的用户ID和凭证登录，之后同账号密码登录
    static void tokenLogin(final Activity act, final String user) {
        ZwLoadingDialog.showDialogForLoading(act);
        // The request sends the values stored under the fenledor_user and fenledor_token keys;
        // user is only used when saving, and the empty pwd steers loginCallback into its token
        // branch.
        LoginImplAPI.tokenLogin(ZwUtils.getStringKeyForValue(act, "fenledor_user"),
                ZwUtils.getStringKeyForValue(act, "fenledor_token"), loginCallback(act, user, ""));
    }

    /**
     * An empty pwd marks the token route, so a password login submitted with an empty field is
     * also saved through savePhoneLoginInfo with the returned user_id and sdk_token.
     */
    private static ZwHttpCallback<UserBean> loginCallback(final Activity act, final String user, final String pwd) {
        return new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                ZwLoadingDialog.cancelDialogForLoading();
                if (userBean != null && userBean.getCode() == 200) {
                    // The reply's data becomes the process-wide current user before the
                    // credentials are saved and loginSuccess runs.
                    ZwBaseInfo.gUser = userBean.getData();
                    if (TextUtils.isEmpty(pwd)) {
                        //无密码账号保存新的凭证
                        ZwGetAccountUtil.savePhoneLoginInfo(act, userBean.getData().getUser_id(), user, userBean.getData().getSdk_token());
                    } else {
                        ZwGetAccountUtil.saveLoginInfo(act, user, pwd);
                    }
                    ZwLoginControl.getInstance().loginSuccess(act);
                } else {
                    ToastUtil.showShort(act, userBean == null ? "服务器信息返回为空，请重试！" : userBean.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                ZwLoadingDialog.cancelDialogForLoading();
                ToastUtil.showShort(act, errorMessage);
            }
        };
    }
}
