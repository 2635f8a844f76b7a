/*
 * Shows a confirmation dialog whose confirm button calls the given ZwLoginListener and whose close
 * icon dismisses it. The dialog lives in one static field, so showDialog first closes any earlier
 * one and cancelDialog can be called from anywhere.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * 已有多个账号时, 确认再创建一个快速登录账号
 */
public class ZwMoreUserDialog {
    private static Dialog mDialog;

    public static void showDialog(Activity activity, final ZwLoginListener listener) {
        cancelDialog();
        View view = LayoutInflater.from(activity).inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_more_user"), null);
        View btSure = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_sure"));
        View ivClose = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_close"));
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does not dismiss the dialog; the listener or a later cancelDialog has to
                // close it.
                listener.login();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        mDialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Dismisses only a showing dialog but always clears the field, so it can be called when
     * nothing is open.
     */
    public static void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
