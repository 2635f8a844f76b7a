/*
 * Opens a full-screen dialog that loads the given URL in a WebView built in code, with JavaScript
 * enabled, and destroys that WebView when the dialog closes.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * 网页弹窗 (用户协议、隐私政策)
 */
public class ZwWebViewDialog {

    @SuppressLint("SetJavaScriptEnabled")
    public static void showDialog(Activity activity, String url) {
        View view = LayoutInflater.from(activity).inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_webview"), null);
        LinearLayout llWeb = view.findViewById(ZwUtils.addRInfo("id", "fenledor_lv_web"));
        View ivClose = view.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_close"));

        // Created here rather than taken from the layout, so each dialog owns the WebView it
        // destroys.
        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // going to a browser.
        webView.setWebViewClient(new WebViewClient());
        llWeb.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);

        final Dialog dialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        dialog.setContentView(view);
        // Destroying on dismiss covers every way the dialog closes, the close icon as well as the
        // back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                webView.destroy();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Sized after show() so the window fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
