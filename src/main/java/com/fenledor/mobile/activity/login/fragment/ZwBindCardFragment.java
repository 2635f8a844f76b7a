/*
 * Real-name screen: reads a name and an ID card number, sends them with the current user's ID, and
 * on a code of 200 marks the global user as verified and completes login through ZwLoginControl.
 * Any other answer or a network failure is shown as a toast and the screen stays open. A loading
 * dialog covers the request and is cancelled first in every callback.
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

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.ZwUtils;

//实名认证
public class ZwBindCardFragment extends Fragment {
    private EditText etName;
    private EditText etCard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_bind_card"), container, false);
        // A clickable root takes taps on empty areas, so they do not reach views of fragments
        // lying beneath it in the shared container.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        etName = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_bind_card_name"));
        etCard = view.findViewById(ZwUtils.addRInfo("id", "fenledor_et_bind_card"));
        View btBind = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_result_bind_card"));
        // The back arrow is hidden, so this screen offers no way back to a previous fragment.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_binding_card_title"));
        //提交实名
        btBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts only when ZwUtils.isFastClick returns true and the fragment
                // is still attached.
                if (ZwUtils.isFastClick() && getActivity() != null) {
                    bindCard(getActivity());
                }
            }
        });
    }

    private void bindCard(final Activity act) {
        ZwLoadingDialog.showDialogForLoading(act);
        // ZwBaseInfo.gUser must be set before this runs; both inputs are trimmed, so stray spaces
        // are not sent.
        LoginImplAPI.bindingCard(ZwBaseInfo.gUser.getUser_id(), etName.getText().toString().trim(), etCard.getText().toString().trim(), new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                ZwLoadingDialog.cancelDialogForLoading();
                if (userBean != null && userBean.getCode() == 200) {
                    // Set on the shared user object before loginSuccess runs, so code reading
                    // gUser afterwards finds it verified.
                    ZwBaseInfo.gUser.setIs_realname(1);
                    ZwLoginControl.getInstance().loginSuccess(act);
                } else {
                    // A null body gets a fixed retry message; otherwise the server's own message
                    // is shown.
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
}
