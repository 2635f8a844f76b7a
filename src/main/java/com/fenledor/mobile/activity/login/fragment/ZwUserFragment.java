/*
 * Shows the logged-in account page: the username from ZwBaseInfo.gUser, a follow prompt built from
 * the init data's Mp_name, and buttons that close the activity, copy the username, open phone
 * rebinding or password change, open the usage agreement, or copy the Mp_name and show a follow
 * dialog. onViewCreated reads ZwSDK init data and gUser directly, so both must be set before this
 * view is created. Each navigation click builds a new screen and shows it through
 * ZwSelectLoginActivity's addFragment and hideOthersFragment.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwUserDialogFocusMp;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwUserFragment extends Fragment {
    /**
     * Kept as a field because the copy listener reads the username from the displayed text.
     */
    private TextView tvUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_user"), container, false);
        // A clickable root consumes taps so they do not reach fragments underneath.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));

        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        ImageView ivClose = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_close"));

        tvUser = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_user"));


        TextView tvCopy = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_user_copy"));
        TextView tvBindPhone = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_user_bt_bind_phone"));
        TextView tvChangePwd = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_user_bt_change_pwd"));
        TextView tvGoEmail = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_user_bt_go_email"));
        LinearLayout llRule = view.findViewById(ZwUtils.addRInfo("id", "fenledor_ll_dialog_rule"));
        LinearLayout llEmail = view.findViewById(ZwUtils.addRInfo("id", "fenledor_ll_user_email"));
        TextView tvFocusMp = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_focus_mp"));
        // Names longer than four characters go on a line below the label. For example, a
        // six-character name gets a line break, while a four-character name stays on the label's
        // line.
        if (ZwSDK.getInstance().getInitData().getData().getMp_name().length() > 4) {
            tvFocusMp.setText("关注公众号：\n" + ZwSDK.getInstance().getInitData().getData().getMp_name());
        } else {
            tvFocusMp.setText("关注公众号：" + ZwSDK.getInstance().getInitData().getData().getMp_name());
        }

        // The email row is made visible only when show_mp_btn is 1. Any other value leaves the
        // layout's default.
        if (ZwSDK.getInstance().getInitData().getData().getShow_mp_btn() == 1) {
            llEmail.setVisibility(View.VISIBLE);
        }
        // Only the close button is offered on this page; back stays hidden and closing finishes
        // the whole activity.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_dialog_user_title"));
        ivBack.setVisibility(View.GONE);

        // Throws if gUser is null, so this page must open only after a login has stored the user.
        tvUser.setText(ZwBaseInfo.gUser.getUsername());
        //关闭
        ivClose.setOnClickListener(closeListener);
        //复制
        tvCopy.setOnClickListener(copyListener);
        //换绑手机号
        tvBindPhone.setOnClickListener(goBindPhone);
        //修改密码
        tvChangePwd.setOnClickListener(goChangePwd);
        //使用协议
        llRule.setOnClickListener(goRule);
        //复制公众号名称并显示关注弹窗
        tvGoEmail.setOnClickListener(goEmail);


    }

    //关闭
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ZwUtils.isFastClick()) {
                if (getActivity() == null) return;
                getActivity().finish();

            }
        }
    };
    //复制
    private View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the trimmed text on screen, which is the gUser username set in onViewCreated.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", tvUser.getText().toString().trim()));
            ToastUtil.showShort(requireActivity(), "复制成功");
        }
    };
    //换绑手机号
    private View.OnClickListener goBindPhone = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A fresh bind screen is created on every click, with setSave(true) and goType 1 set
            // before it is added and shown.
            ZwBindPhoneFragment bindPhoneFragment = new ZwBindPhoneFragment();
            bindPhoneFragment.setSave(true);
            bindPhoneFragment.setGoType(1);
            ((ZwSelectLoginActivity) requireActivity()).addFragment(bindPhoneFragment);
            ((ZwSelectLoginActivity) requireActivity()).hideOthersFragment(bindPhoneFragment, true);
        }
    };
    //修改密码
    private View.OnClickListener goChangePwd = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Also created anew on each click, with the same goType value as the bind screen.
            ZwChangePwdFragment changePwdFragment = new ZwChangePwdFragment();
            changePwdFragment.setGoType(1);
            ((ZwSelectLoginActivity) requireActivity()).addFragment(changePwdFragment);
            ((ZwSelectLoginActivity) requireActivity()).hideOthersFragment(changePwdFragment, true);
        }
    };
    //使用协议
    private View.OnClickListener goRule = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only this link and close pass through ZwUtils.isFastClick. Copy, bind, password and
            // follow run on every tap.
            if (ZwUtils.isFastClick()) {
                String url = "https://cdn.game-sdk.example/privacy/index.html";
                ZwWebViewDialog.showDialog(requireActivity(), url);

            }
        }
    };
    //复制公众号名称并显示关注弹窗
    private View.OnClickListener goEmail = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Records the lookEmail flag first, then copies the Mp_name to the clipboard and opens
            // ZwUserDialogFocusMp.
            ZwUtils.setSharePreferences(requireActivity(), "lookEmail", true);
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", ZwSDK.getInstance().getInitData().getData().getMp_name()));
            ZwUserDialogFocusMp.showDialog(requireActivity());
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
