/*
 * Full-screen page that shows the URL from the "url" extra in a WebView created in code and placed
 * in a layout container, with a close button that finishes the activity. The WebView is detached
 * and destroyed with the activity.
 */
package com.fenledor.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * 通用网页界面 (客服等): 加载 intent 的 url
 */
public class ZwCommonWebActivity extends Activity {
    private LinearLayout llWeb;
    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is applied before the layout is inflated, as in the other SDK screens that
        // call the same helper.
        ZwControlCenter.getInstance().applyScreenOrientation(this);
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_common_webview"));
        llWeb = findViewById(ZwUtils.addRInfo("id", "fenledor_lv_add_webview"));
        ImageView ivClose = findViewById(ZwUtils.addRInfo("id", "fenledor_iv_common_webview_close"));

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        llWeb.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The URL comes only from the launching intent; no default is applied when the extra is
        // absent.
        mWebView.loadUrl(getIntent().getStringExtra("url"));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy, since a WebView should not be
        // destroyed while still attached.
        llWeb.removeAllViews();
        mWebView.destroy();
    }
}
