/*
 * Lets a logged-in user change their password and saves the new credentials on success. The form
 * is prefilled with ZwBaseInfo.gUser's username, and the change button sends the old, new and
 * confirm passwords through LoginImplAPI.modifyPassword. A code 200 reply stores the user and new
 * password with ZwGetAccountUtil. The host activity must be a ZwSelectLoginActivity, and goType,
 * set through setGoType, decides whether going back leads anywhere.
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

//修改密码
public class ZwChangePwdFragment extends Fragment {
    /**
     * Only 1 makes goBack show ZwUserFragment; the default 0 or any other value makes it do
     * nothing.
     */
    private int goType;
    private EditText etUser;
    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;

    public void setGoType(int goType) {
        this.goType = goType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_change_pwd"), container, false);
        // A clickable root consumes touches, so they don't reach fragments stacked underneath in
        // the same container.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        etUser = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_changepwd_user"));
        etOld = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_changepwd_old_pwd"));
        etNew = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_changepwd_new_pwd"));
        etConfirm = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_changepwd_new_result_pwd"));
        View btChange = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_change_pwd"));
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_modify_title"));
        // Reads ZwBaseInfo.gUser without a null check, so a user must be logged in before this
        // view is created.
        etUser.setText(ZwBaseInfo.gUser.getUsername());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        btChange.setOnClickListener(changeListener);
    }

    //返回上一页（1：用户中心）
    private void goBack() {
        // Also runs after a successful change, so with any goType other than 1 the user stays on
        // this form.
        if (getActivity() == null || goType != 1) return;
        ((ZwSelectLoginActivity) getActivity()).showFragment(ZwUserFragment.class);
    }

    //修改
    private View.OnClickListener changeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Continues only when ZwUtils.isFastClick() returns true and the fragment is attached;
            // the activity is captured so the callback can still use it.
            if (!ZwUtils.isFastClick() || getActivity() == null) return;
            final Activity act = getActivity();
            // Kept final because the success callback saves exactly these values, not whatever the
            // fields hold when the reply arrives.
            final String user = etUser.getText().toString().trim();
            final String newPwd = etNew.getText().toString().trim();
            ZwLoadingDialog.showDialogForLoading(act);
            LoginImplAPI.modifyPassword(user, etOld.getText().toString().trim(), newPwd, etConfirm.getText().toString().trim(), new ZwHttpCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    // Closed first on both paths because the loading dialog is not cancelable and
                    // nothing else dismisses it.
                    ZwLoadingDialog.cancelDialogForLoading();
                    if (userBean != null && userBean.getCode() == 200) {
                        ToastUtil.showShort(act, "修改成功");
                        ZwGetAccountUtil.saveLoginInfo(act, user, newPwd);
                        goBack();
                    } else {
                        // A null body gets a fixed retry message; otherwise the server's own
                        // message is shown.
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
