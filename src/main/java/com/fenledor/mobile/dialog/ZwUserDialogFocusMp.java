/*
 * Shows a dialog with the official-account name from ZwSDK's init data and a close icon. Each call
 * builds a new dialog that no field tracks, so only its close icon or the back key dismisses it.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * 关注公众号弹窗
 */
public class ZwUserDialogFocusMp {

    public static void showDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_focus_mp"), null);
        TextView tvInfo = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_email_info"));
        View ivClose = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_close"));
        // Chains through getInitData().getData() with no null checks, so the SDK's init data must
        // be loaded before this is called.
        tvInfo.setText("公众号名称已复制：" + ZwSDK.getInstance().getInitData().getData().getMp_name()
                + "\n请打开微信搜索并关注");

        final Dialog dialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        dialog.setContentView(view);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
