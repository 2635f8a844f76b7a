/*
 * Single activity hosting the SDK's own screens as fragments in one container. onCreate picks the
 * first fragment from intent flags: privacy, then user center, otherwise login, where saved
 * accounts with auto login enabled open the account switcher. Later screens are added on top with
 * addFragment and switched with showFragment or hideOthersFragment, which hide every other
 * fragment.
 */
package com.fenledor.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.activity.login.fragment.ZwLoginChooseFragment;
import com.fenledor.mobile.activity.login.fragment.ZwSwitchAccountFragment;
import com.fenledor.mobile.activity.login.fragment.ZwUserFragment;
import com.fenledor.mobile.activity.privacy.ZwServicePrivacyFragment;
import com.fenledor.mobile.entity.LoginInfo;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.utils.ZwLoginUtil;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.List;

/**
 * SDK 自有界面的容器: 隐私协议、用户中心、登录
 */
public class ZwSelectLoginActivity extends FragmentActivity {
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZwControlCenter.getInstance().applyScreenOrientation(this);
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_select_login"));
        containerId = ZwUtils.addRInfo("id", "fenledor_select_login_ll_content");

        Intent intent = getIntent();
        // isPrivacy is checked first, so an intent carrying both flags opens the privacy screen.
        if (intent.getBooleanExtra("isPrivacy", false)) {
            addFragment(new ZwServicePrivacyFragment());
        } else if (intent.getBooleanExtra("isUser", false)) {
            addFragment(new ZwUserFragment());
        } else {
            List<LoginInfo> list = ZwLoginUtil.getLoginInfo(this);
            // Both conditions are needed: a null or empty saved list, or the flag off, falls back
            // to the login chooser.
            if (list != null && list.size() > 0 && ZwUtils.getStringKeyForBoolValue(this, "fenledor_auto_login")) {
                addFragment(new ZwSwitchAccountFragment());
            } else {
                addFragment(new ZwLoginChooseFragment());
            }
        }
    }

    /**
     * 登录界面上返回: 与选择登录页一样通知游戏登录失败后关闭
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Only login mode reports failure; back from privacy or user center just closes, and code
        // 5 reaches the game's listener as a failed login.
        if (!intent.getBooleanExtra("isPrivacy", false) && !intent.getBooleanExtra("isUser", false)) {
            ZwSDK.getInstance().onResult(5, "zw_login fail");
        }
        super.onBackPressed();
    }

    public void addFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of it not being restored.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 返回已添加的该类界面中最后一个
     */
    public void showFragment(Class<? extends Fragment> type) {
        Fragment target = null;
        // The loop does not stop at the first match, so with several instances of one type the one
        // found last is shown.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                target = f;
            }
        }
        if (target != null) {
            hideOthersFragment(target, false);
        }
    }

    /**
     * 显示 fragment, 隐藏其余的; isAdd 表示它刚被添加
     */
    public void hideOthersFragment(Fragment fragment, boolean isAdd) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }
}
