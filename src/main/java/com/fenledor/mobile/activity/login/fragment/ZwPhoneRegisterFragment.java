/*
 * Registers a new account with a phone number, a verification code and a password, then logs
 * straight in. The code button delegates to ZwBindPhoneFragment.getCode with the "register" type,
 * and the register button calls LoginImplAPI.phoneRegister with that same type. A code 200 reply
 * becomes ZwBaseInfo.gUser, the returned username is saved with the typed password, and
 * ZwLoginControl finishes the login. whereGoto, set through setWhereGoto, decides whether the back
 * icon does anything.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;

//手机号注册
public class ZwPhoneRegisterFragment extends Fragment {
    /**
     * Only "chooseLogin" enables the back icon; null or any other value leaves it without effect.
     */
    private String whereGoto;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;

    public void setWhereGoto(String whereGoto) {
        this.whereGoto = whereGoto;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_register_phone"), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        etPhone = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_register_phone"));
        etCode = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_register_code"));
        etPwd = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_register_pwd"));
        View btCode = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_phone_register_code"));
        View btRegister = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_register"));
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_phone_register"));

        ivBack.setOnClickListener(backListener);
        btCode.setOnClickListener(codeListener);
        btRegister.setOnClickListener(registerListener);
    }

    //返回
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // equals is called on the literal, so a null whereGoto just fails the check.
            if (getActivity() == null || !"chooseLogin".equals(whereGoto)) return;
            ((ZwSelectLoginActivity) getActivity()).showFragment(ZwLoginChooseFragment.class);
        }
    };

    //获取验证码
    private View.OnClickListener codeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ZwUtils.isFastClick() || getActivity() == null) return;
            // Sends the same "register" type string that the register request below uses.
            ZwBindPhoneFragment.getCode(getActivity(), etPhone.getText().toString().trim(), "register");
        }
    };

    //注册
    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ZwUtils.isFastClick() || getActivity() == null) return;
            final Activity act = getActivity();
            // Only the password is kept final: the saved user name comes from the server reply,
            // not from the phone field.
            final String pwd = etPwd.getText().toString().trim();
            // Not cancelable, so both callback paths below close it before doing anything else.
            ZwLoadingDialog.showDialogForLoading(act);
            LoginImplAPI.phoneRegister(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), "register", pwd, new ZwHttpCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    ZwLoadingDialog.cancelDialogForLoading();
                    if (userBean != null && userBean.getCode() == 200) {
                        ZwBaseInfo.gUser = userBean.getData();
                        // Saved under the username the server returns, which need not match the
                        // phone number typed, together with the typed password.
                        ZwGetAccountUtil.saveLoginInfo(act, userBean.getData().getUsername(), pwd);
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
            });
        }
    };
}
