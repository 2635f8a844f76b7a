/*
 * Minimal host for SDKzongyouAdapter: one adapter lives with the activity, onCreate hands it the
 * activity, a vertical column of buttons triggers init, login, role submission, payment, logout
 * and exit, and every lifecycle and result callback is forwarded to it. Role and order data are
 * fixed sample values built fresh on each click.
 */
package com.valdafen.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblelio.fusionsdk.adapter.SDKzongyouAdapter;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * The example game. It does the host's part and no more: creates SDKzongyouAdapter, hands it
 * onCreate and the lifecycle, and has one button for each SDK call.
 */
public class GameActivity extends Activity {
    /**
     * Created with the activity and used by every button and callback, so all SDK calls go through
     * the same adapter object.
     */
    public final SDKzongyouAdapter adapter = new SDKzongyouAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any button exists, so the adapter is set up before the first click can
        // reach it.
        adapter.onCreate(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "initSDK", v -> adapter.initSDK(this));
        addButton(layout, "login", v -> adapter.login(this, "default"));
        addButton(layout, "entergame", v -> adapter.submitGameRoleInfo(this, role()));
        addButton(layout, "pay", v -> adapter.pay(this, order(), role(), new JSONObject()));
        addButton(layout, "logout", v -> adapter.logout(this));
        addButton(layout, "exit", v -> adapter.exit(this));
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        // The tag repeats the label so a view can be found with findViewWithTag by the same text.
        button.setTag(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * A new object per call, so a pay or entergame click never sees changes made to an earlier
     * one.
     */
    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setDataType(3);
        role.setRoleID("r1001");
        role.setRoleName("勇者");
        role.setRoleLevel(12);
        role.setServerID(7);
        role.setServerName("七区");
        role.setCoinNum("500");
        role.setCreateRoleTime(1700000000L);
        role.setVipLevel(2);
        role.setRolePower("8800");
        role.setFamilyId("0");
        role.setFamilyName("无");
        role.setRoleCategoryId("1");
        role.setRoleCategory("战士");
        return role;
    }

    private static FsOrderInfo order() {
        FsOrderInfo order = new FsOrderInfo();
        order.setPayMoney(6);
        order.setGoodsId("gem60");
        order.setGoodsName("60钻石");
        order.setGoodsDesc("60钻石礼包");
        // The current time in milliseconds makes the bill number differ between presses, e.g.
        // FS1700000000123.
        order.setFsBillNo("FS" + System.currentTimeMillis());
        return order;
    }

    /**
     * Each lifecycle override lets the framework run first via super and then passes the same
     * event to the adapter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adapter.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This and the configuration, focus and permission forwards pass only their arguments, not
        // the activity.
        adapter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adapter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adapter.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
