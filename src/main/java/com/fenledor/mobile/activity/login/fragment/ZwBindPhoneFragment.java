/*
 * Phone binding screen: the code button asks the server for a verification code of type
 * "bindphone", and the bind button sends the current user's ID, the phone and the entered code. On
 * a code of 200 it confirms with a toast, optionally stores the phone login, and returns to the
 * user center when opened from there. save and goType are read inside the click handlers, so they
 * must be set before the user can click.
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
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;

//绑定手机号
public class ZwBindPhoneFragment extends Fragment {
    /**
     * When true, a successful bind also saves the phone login with the user's ID and sdk token.
     */
    private boolean save;
    /**
     * Only 1 leads anywhere on back or after binding; any other value leaves this screen showing.
     */
    private int goType;
    private EditText etPhone;
    private EditText etCode;

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_bind_phone"), container, false);
        // Clickable root keeps taps on blank areas from reaching fragments beneath in the same
        // container.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        etPhone = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_bind_phone"));
        etCode = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_bind_phone_code"));
        View btCode = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_bind_phone_gcode"));
        View btBind = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_result_bind_phone"));
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_binding_phone_title"));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        btCode.setOnClickListener(codeListener);
        btBind.setOnClickListener(bindListener);
    }

    //返回上一页（1：用户中心）
    private void goBack() {
        // Does nothing when detached or when goType is not 1, which also covers the default 0.
        if (getActivity() == null || goType != 1) return;
        ((ZwSelectLoginActivity) getActivity()).showFragment(ZwUserFragment.class);
    }

    //获取验证码
    private View.OnClickListener codeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isFastClick must return true and the fragment be attached, or the click is ignored.
            if (!ZwUtils.isFastClick() || getActivity() == null) return;
            getCode(getActivity(), etPhone.getText().toString().trim(), "bindphone");
        }
    };

    //获取验证码，提示服务器的回复
    static void getCode(final Activity act, String phone, String codeType) {
        LoginImplAPI.getCode(phone, codeType, new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                ToastUtil.showShort(act, userBean == null ? "服务器信息返回为空，请重试！" : userBean.getMsg());
            }

            @Override
            public void onFailed(String errorMessage) {
                ToastUtil.showShort(act, errorMessage);
            }
        });
    }

    //绑定
    private View.OnClickListener bindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ZwUtils.isFastClick() || getActivity() == null) return;
            final Activity act = getActivity();
            // Read once before the request, so the phone saved on success is the one sent even if
            // the field changes meanwhile.
            final String phone = etPhone.getText().toString().trim();
            ZwLoadingDialog.showDialogForLoading(act);
            // Requires ZwBaseInfo.gUser to be set; the loading dialog is cancelled first in both
            // callbacks.
            LoginImplAPI.bindingPhone(ZwBaseInfo.gUser.getUser_id(), phone, etCode.getText().toString().trim(), new ZwHttpCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    ZwLoadingDialog.cancelDialogForLoading();
                    if (userBean != null && userBean.getCode() == 200) {
                        ToastUtil.showShort(act, "绑定成功");
                        if (save) {
                            ZwGetAccountUtil.savePhoneLoginInfo(act, ZwBaseInfo.gUser.getUser_id(), phone, ZwBaseInfo.gUser.getSdk_token());
                        }
                        // Called after the optional save, so with goType 1 the user center is
                        // shown only once the binding is stored.
                        goBack();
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
