/*
 * Shows the username and password held in ZwBaseInfo.gUser, so gUser must be set before this view
 * is created. The back icon is hidden, and the login is finished through
 * ZwLoginControl.loginSuccess only when the enter button is pressed.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.ZwUtils;

//快速登录生成的账号密码
public class ZwShowUsernameFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_generate_account"), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        TextView tvUser = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_generate_user"));
        TextView tvPwd = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_generate_pwd"));
        View btEnter = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_enter"));
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_quick_login_title"));

        tvUser.setText(ZwBaseInfo.gUser.getUsername());
        // The password shown is whatever gUser holds; this screen does not save it anywhere.
        tvPwd.setText(ZwBaseInfo.gUser.getPassword());
        //进入游戏
        btEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment check keeps loginSuccess from being called with a null activity
                // after the fragment is detached.
                if (ZwUtils.isFastClick() && getActivity() != null) {
                    ZwLoginControl.getInstance().loginSuccess(getActivity());
                }
            }
        });
    }
}
