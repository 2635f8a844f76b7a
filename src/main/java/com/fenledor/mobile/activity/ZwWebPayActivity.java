/*
 * Shows a pending order's payment screen and runs the chosen payment inside a WebView. onCreate
 * reads the order and pay params from ZwControlCenter, fills the channel list, the price labels
 * and an optional coupon spinner, then builds the WebView. Picking a channel or tapping the
 * service button swaps the selection panel for that WebView. shouldOverrideUrlLoading routes each
 * navigation either to another app through startActivityForResult or back into the WebView.
 * onActivityResult, the JavaScript bridge, a notify URL and the close button all lead to
 * checkOrder, which finishes the activity and reports result code 10 or 11 to ZwSDK.
 */
package com.fenledor.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.mobile.adapter.PayAdapter;
import com.fenledor.mobile.adapter.SpinnerAdapter;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.bean.CheckOrderBean;
import com.fenledor.mobile.net.entity.CouponBean;
import com.fenledor.mobile.net.entity.ZwOrder;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.utils.ZwUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZwWebPayActivity extends Activity {

    /**
     * llAddWeb starts empty and receives mWebView only after a channel or the service button is
     * tapped; llPayVoucher holds the coupon spinner and is hidden when the order has no coupons.
     */
    private LinearLayout llAddWeb,llPayVoucher;//webview容器
    private WebView mWebView;
    private ListView lvPay;
    private Button btCopy,btService;
    private ImageView ivClose;
    private TextView tvMoney, tvOrderNum, tvResultMoney, tvYuan, tvOriginalPrice, tvExemption, tvNowPrice;
    private PayAdapter adapter;
    /**
     * Order taken from ZwControlCenter in onCreate. Its pay channel list backs PayAdapter, so a
     * position passed to onPay indexes getPay_channel() directly.
     */
    private ZwOrder mZwOrder;
    private LinearLayout llSelectPay;
    private Spinner spinner;
    private List<CouponBean> spinnerList;
    private SpinnerAdapter spinnerAdapter;

    /**
     * -1 means no coupon is applied. MySelectedListener stores the id of a usable coupon, and
     * onPay then adds it as the coupon_id query parameter.
     */
    private int coupon_id = -1; //抵用券id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_web_pay"));
        lvPay = findViewById(ZwUtils.addRInfo("id", "fenledor_lv_select_pay"));
        btCopy = findViewById(ZwUtils.addRInfo("id", "fenledor_bt_copy_order"));
        tvOrderNum = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_order_num"));
        llSelectPay = findViewById(ZwUtils.addRInfo("id", "fenledor_ll_select_pay"));
        tvMoney = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_order_money"));
        tvResultMoney = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_order_money_result"));
        ivClose = findViewById(ZwUtils.addRInfo("id", "fenledor_iv_web_pay_close"));
        btService = findViewById(ZwUtils.addRInfo("id", "fenledor_bt_pay_go_service"));
        llAddWeb = findViewById(ZwUtils.addRInfo("id", "fenledor_ll_add_web"));
        llPayVoucher = findViewById(ZwUtils.addRInfo("id", "fenledor_ll_pay_voucher_main"));
        tvYuan = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_yuan"));
        tvOriginalPrice = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_original_price"));
        tvExemption = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_exemption"));
        tvNowPrice = findViewById(ZwUtils.addRInfo("id", "fenledor_tv_now_price"));
        isQQ = ZwUtils.isQQClientAvailable(this);

        mZwOrder = ZwControlCenter.getInstance().getOrder();
        adapter = new PayAdapter(this, mZwOrder.getPay_channel());
        adapter.setOnPayListener(new PayAdapter.OnPayListener() {
            @Override
            public void onPay(int position) {
                //防重复请求
                if (ZwUtils.isFastClick()) {
                    // Swaps the channel list for the WebView container and loads the pay page for
                    // the tapped channel.
                    llSelectPay.setVisibility(View.GONE);
                    llAddWeb.setVisibility(View.VISIBLE);
                    llAddWeb.addView(mWebView);
                    mWebView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    mWebView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                    String url = null;
                    // Both URLs carry the payment type, order id, game package and partner id; the
                    // coupon branch only adds coupon_id.
                    if(coupon_id != -1){
                        url = "https://sdk.example/v3/pay/Wap?payment_type="
                                + mZwOrder.getPay_channel().get(position).getPaytype()
                                + "&order_id=" + mZwOrder.getOrderid() + "&coupon_id=" + coupon_id + "&game_pkg=" + ZwBaseInfo.gGame_pkg + "&partner_id=" + ZwBaseInfo.gPartner_id;
                    }else {
                        url = "https://sdk.example/v3/pay/Wap?payment_type="
                                + mZwOrder.getPay_channel().get(position).getPaytype()
                                + "&order_id=" + mZwOrder.getOrderid() + "&game_pkg=" + ZwBaseInfo.gGame_pkg + "&partner_id=" + ZwBaseInfo.gPartner_id;
                    }
                    Log.e("fenledor", "onPay: " + url);
                    mWebView.loadUrl(url);
                }
            }
        });

        tvOrderNum.setText(mZwOrder.getOrderid());
        // A per-game properties file, named from the zw_game_pkg meta-data, switches the header to
        // a struck-through original price, a reduction and a current price of one hundredth of the
        // original.
        String zeroOneConfig = ZwSDKTools.getMetaData(this, "zw_game_pkg") + "_zeroone_config.properties";
        if (ZwSDKTools.isFileExists(this, zeroOneConfig)) {
            tvMoney.setVisibility(View.GONE);
            tvYuan.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvExemption.setVisibility(View.VISIBLE);
            tvNowPrice.setVisibility(View.VISIBLE);

            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText("原价：" + ZwControlCenter.getInstance().getPayParams().getPrice() + "元");
            BigDecimal price = new BigDecimal(String.valueOf(ZwControlCenter.getInstance().getPayParams().getPrice()));
            BigDecimal rate = new BigDecimal("0.01");
            DecimalFormat df = new DecimalFormat("#.##");
            // Example: price 648 gives nowPrice 6.48 and exemption 641.52. The reduction subtracts
            // the already formatted current price, so the two shown parts add back up to the
            // original after "#.##" rounding. For instance, price 1.23 gives 0.0123, which is
            // shown as 0.01, and the reduction is then 1.22.
            double nowPrice = price.multiply(rate).doubleValue();
            BigDecimal shownNowPrice = new BigDecimal(df.format(nowPrice));
            double exemption = price.subtract(shownNowPrice).doubleValue();
            tvExemption.setText("减免：" + df.format(exemption) + "元");
            tvNowPrice.setText("现价：" + df.format(nowPrice) + "元");
        } else {
            tvMoney.setText(String.valueOf(ZwControlCenter.getInstance().getPayParams().getPrice()));
        }

        lvPay.setAdapter(adapter);
        // Empty TextView footer, adding a blank row below the last channel.
        lvPay.addFooterView(new TextView(ZwWebPayActivity.this));
        Log.e("fenledor", "onCreate: " + mZwOrder.getCouponBeans());
        // A null or empty coupon list hides the coupon area. In that case spinner and spinnerList
        // stay null and MySelectedListener is never attached.
        if (mZwOrder.getCouponBeans() == null || mZwOrder.getCouponBeans().size() == 0) {
            llPayVoucher.setVisibility(View.GONE);
        } else {
            initSpinner();
        }
        // Must run in onCreate, because onPay and goServiceListener attach mWebView without
        // creating it.
        initWebView();

        btCopy.setOnClickListener(copyListener);
        ivClose.setOnClickListener(closeListener);
        btService.setOnClickListener(goServiceListener);
    }

    /**
     * Copies the order's coupons into spinnerList and preselects one of them.
     */
    private void initSpinner() {
        spinner = findViewById(ZwUtils.addRInfo("id", "voucher_pay_spinner"));
        spinnerList = new ArrayList<>();
        spinnerList.addAll(mZwOrder.getCouponBeans());
        spinnerAdapter = new SpinnerAdapter(this, spinnerList);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new MySelectedListener());
        // The loop does not stop at the first match, so the last coupon whose order_amount is at
        // most the price gets selected. For example, price 100 with thresholds 50, 100 and 200
        // selects index 1. If no coupon qualifies, the spinner stays at position 0.
        for (int i = 0; i < spinnerList.size(); i++) {
            if (ZwControlCenter.getInstance().getPayParams().getPrice() >= spinnerList.get(i).getOrder_amount()) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * payType records which app the last intercepted link went to: 1 for weixin:, 2 for alipay
     * links, and 0 until either happens. The two isOpen flags record whether that launch threw an
     * exception.
     */
    private boolean isOpenWeixin;
    private boolean isOpenAliPay;
    private boolean isQQ;
    private int payType;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // Built on the application context and attached to llAddWeb only later; onDestroy detaches
        // and destroys it.
        mWebView = new WebView(getApplicationContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许使用js打开新窗口
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//缩放至屏幕大小
        mWebView.getSettings().setDomStorageEnabled(true);
        // Exposes PayJavaScriptInterface to page scripts as androidPayJS, so a page that calls
        // handlerInfo triggers checkOrder.
        mWebView.addJavascriptInterface(new PayJavaScriptInterface(),
                "androidPayJS");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("PAY拦截", "url: " + url);
                //拦截处理微信scheme
                if (url.startsWith("weixin:")) {
                    payType = 1;
                    try {
                        // Request code 123 is not checked in onActivityResult; any return from the
                        // launched app goes there.
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 123);
                        isOpenWeixin = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOpenWeixin = false;
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    payType = 2;
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 123);
                        isOpenAliPay = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOpenAliPay = false;
                    }
                } else if (url.contains("pay.ipaynow.cn")) {
                    Log.e("fenledor", "现代支付");
                    if(url.startsWith("https://pay.ipaynow.cn/alipayFrontNotifyNew")){
                        checkOrder();
                    }else if (!url.contains("tn=")) {
                        view.loadUrl(url);
                    }else {
                        try {
                            // Takes everything from the first tn= to the end, removes every tn= in
                            // it and URL-decodes the rest. For example, a tail of tn=a%3Db loads
                            // a=b; any parameters after tn stay inside the decoded string.
                            String params = url.substring(url.indexOf("tn="));
                            params = params.replace("tn=", "");
                            String decode = URLDecoder.decode(params, "UTF-8");
                            view.loadUrl(decode);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the link only if QQ was found in onCreate; otherwise a toast asks the
                    // user to install it. payType is left unchanged in both cases.
                    if(isQQ){
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 123);
                    }else {
                        ToastUtil.showShort(ZwWebPayActivity.this,"请安装QQ后再尝试打开");
                    }
                } else {
                    // Every other URL reloads in place with a fixed Referer header added.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://web.example");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that onPageStarted shows for each page.
                ZwLoadingDialog.cancelDialogForLoading();
                Log.d("fenledor", "onPageFinished: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ZwLoadingDialog.showDialogForLoading(ZwWebPayActivity.this);
            }
        });
    }

    private View.OnClickListener goServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //防重复请求
            if (ZwUtils.isFastClick()) {
                StringBuffer sb = new StringBuffer();
                sb.append("user_id").append("=").append(ZwBaseInfo.gUser.getUser_id()).append("&");
                sb.append("game_id").append("=").append(ZwBaseInfo.gGame_id).append("&");
                sb.append("game_pkg").append("=").append(ZwBaseInfo.gGame_pkg).append("&");
                sb.append("partner_id").append("=").append(ZwBaseInfo.gPartner_id);

                // Shows the WebView in place of the channel list and loads the qq_server address
                // from ZwSDK's init data.
                llSelectPay.setVisibility(View.GONE);
                llAddWeb.setVisibility(View.VISIBLE);
                llAddWeb.addView(mWebView);
                mWebView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                mWebView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                String qqService = ZwSDK.getInstance().getInitData().getData().getQq_server();
                mWebView.loadUrl(qqService);
            }
        }
    };

    private View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the order number as shown in tvOrderNum, trimmed.
            ClipData clipData = ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim());
            clipboard.setPrimaryClip(clipData);
            ToastUtil.showShort(ZwWebPayActivity.this, "复制成功");
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //防重复请求
            if (ZwUtils.isFastClick()) {
                // Closing checks the order first; checkOrder's callbacks then finish the activity
                // and report the outcome.
                checkOrder();
            }
        }
    };

    /**
     * Queries this order's state through PayImplApi, and each callback finishes the activity. Code
     * 200 reports 10 with the channel from the response. Any other code reports 11 with the server
     * message, and a failed request reports 11 with the error text.
     */
    private void checkOrder() {
        PayImplApi.checkOrder(mZwOrder.getOrderid(), new ZwHttpCallback<CheckOrderBean>() {

            @Override
            public void onSuccess(CheckOrderBean checkOrderBean) {
                if (checkOrderBean.getCode() == 200) {
                    ToastUtil.showShort(ZwWebPayActivity.this, "支付成功");
                    // finish() runs before ZwSDK.onResult, so the result is reported while the
                    // activity is already finishing.
                    finish();
                    ZwSDK.getInstance().onResult(10, checkOrderBean.getData().getChannel());
                } else {
                    ToastUtil.showShort(ZwWebPayActivity.this, checkOrderBean.getMessage());
                    finish();
                    ZwSDK.getInstance().onResult(11, checkOrderBean.getMessage());
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(ZwWebPayActivity.this, "支付失败" + error);
                finish();
                ZwSDK.getInstance().onResult(11, error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payType == 1) {
            if (!isOpenWeixin) {
                ToastUtil.showShort(this, "打开微信失败，请检查是否有安装我信");
                return;
            }
        } else if (payType == 2) {
            if (!isOpenAliPay) {
                ToastUtil.showShort(this, "打开支付宝失败，请检查是否有安装支付宝");
                return;
            }
        }
        checkOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its container before destroying it.
        llAddWeb.removeAllViews();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so back cannot dismiss the screen. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    class PayJavaScriptInterface {
        @JavascriptInterface
        public void handlerInfo(String info) {
            Log.i("PayJavaScriptInterface:", " handlerInfo:" + info);
            checkOrder();
        }
    }

    /**
     * Applies the selected coupon only when the price reaches that coupon's order_amount
     * threshold.
     */
    class MySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (ZwControlCenter.getInstance().getPayParams().getPrice() >= spinnerList.get(position).getOrder_amount()) {
                tvMoney.setText("原价：" + String.valueOf(ZwControlCenter.getInstance().getPayParams().getPrice()));
                tvMoney.setPaintFlags(tvMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Example: price 100 and discount_amount 15 show "满减后：85.0". tvMoney is struck
                // through as the original price, and coupon_id takes this coupon's id.
                double resultMoney = subtractDouble(ZwControlCenter.getInstance().getPayParams().getPrice(), spinnerList.get(position).getDiscount_amount());
                tvResultMoney.setText("满减后：" + resultMoney);
                tvResultMoney.setVisibility(View.VISIBLE);
                coupon_id = spinnerList.get(position).getId();
            } else {
                // An unusable selection disables the whole spinner and hides the selected item's
                // view; coupon_id keeps whatever value it had before.
                spinner.setEnabled(false);
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        //double 减法
        public double subtractDouble(double v1, double v2) {
            // Going through Double.toString keeps each value's decimal form, so 0.3 − 0.1 gives
            // 0.2 instead of the 0.19999999999999998 from plain double subtraction.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.subtract(b2).doubleValue();
        }
    }
}
