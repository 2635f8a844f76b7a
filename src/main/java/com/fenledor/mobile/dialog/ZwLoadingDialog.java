/*
 * Shows one blocking loading dialog at a time, held in a static field so any caller can close it
 * without a reference.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * 加载中弹窗
 */
public class ZwLoadingDialog {
    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Activity activity) {
        // Closing any earlier dialog first keeps at most one open; a null or finishing activity
        // then leaves none shown.
        cancelDialogForLoading();
        if (activity == null || activity.isFinishing()) return;
        mLoadingDialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        mLoadingDialog.setContentView(LayoutInflater.from(activity).inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_loading"), null));
        // The back key won't close it, so every request path must call cancelDialogForLoading.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when nothing is showing, so extra calls have no further effect.
        mLoadingDialog = null;
    }
}
