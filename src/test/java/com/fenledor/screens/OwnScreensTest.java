/*
 * Robolectric tests that drive the SDK's own screens on channel "fenledor" as a user taps them:
 * privacy consent, the login choice, account, quick and phone login, saved accounts, the user
 * centre, web pay and the service pages. Most tests begin with loggedIn or openLogin. These start
 * ZwSelectLoginActivity through the adapter and answer its permission request, after which the
 * choice screen fetches its init data. Views are found by resource name through ZwUtils.addRInfo.
 * Results are read from jyLog, toasts, the clipboard, ShadowLog and the test server. Network
 * answers arrive later, so the helpers idle the main looper and use waitFor before asserting on
 * what a screen shows.
 */
package com.fenledor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenledor.mobile.activity.ZwCommonWebActivity;
import com.fenledor.mobile.activity.ZwWebPayActivity;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.activity.login.fragment.*;
import com.fenledor.mobile.activity.privacy.ZwNoServicePrivacyFragment;
import com.fenledor.mobile.activity.privacy.ZwServicePrivacyFragment;
import com.fenledor.mobile.adapter.SpinnerAdapter;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.CouponBean;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;
import com.fenledor.testing.SdkTestCase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The SDK's own screens (channel "fenledor"), driven as the user taps them. */
public class OwnScreensTest extends SdkTestCase {
    /**
     * The toast every login entry gives while the rules checkbox is unticked.
     */
    private static final String RULES = "请先阅读并同意游戏用户注册协议";
    /**
     * An ID number the test server accepts for a real-name binding. The quick login test checks it
     * never appears in any log line.
     */
    private static final String ID_CARD = "110101199001011234";

    // ---- privacy ----

    @Test
    public void privacyDeclineShowsNotPrivacyScreenWhoseAgreeInitialisesSdk() throws Exception {
        useChannel("fenledor");
        startGame();
        adapter.initSDK(game);
        ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
        ZwServicePrivacyFragment terms = shown(screen, ZwServicePrivacyFragment.class);
        // link taps the span that starts at the given text and returns the url the web dialog
        // loaded; the terms have one link to the agreement and one to the privacy page.
        assertTrue(link(terms, "《服").endsWith("/privacy/agreement.html"));
        assertTrue(link(terms, "《隐").endsWith("Privacy.html"));

        // Declining swaps the terms for the sorry screen, which carries the same two links and its
        // own agree button. Init still has not completed.
        click(v(terms, "fenledor_bt_do_not_use"));
        ZwNoServicePrivacyFragment sorry = shown(screen, ZwNoServicePrivacyFragment.class);
        assertFalse(terms.isVisible());
        assertEquals("如您不同意，很遗憾我们将无法为您提供服务。", text(v(sorry, "fenledor_tv_sorry")));
        assertTrue(link(sorry, "《服").endsWith("/privacy/agreement.html"));
        assertTrue(link(sorry, "《隐").endsWith("Privacy.html"));
        assertFalse(jyLog().contains("afterInitSDK"));

        click(v(sorry, "fenledor_bt_agree"));
        assertTrue(jyLog().contains("afterInitSDK"));
        assertTrue(screen.isFinishing());
        // the consent is kept: the next start does not ask again
        adapter.initSDK(game);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    // ---- login choice ----

    @Test
    public void choiceRefusesUntilRulesAreAcceptedAndShowsTheRules() throws Exception {
        useChannel("fenledor");
        initGame();
        // both permissions granted before the first login: no request and no answer, the screen works all the same
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        adapter.login(game, "");
        ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
        ZwLoginChooseFragment choose = shown(screen, ZwLoginChooseFragment.class);
        // The choice screen gets its click listeners only once its init data has arrived, so the
        // test waits for one of them.
        waitFor(() -> v(choose, "zw_user_login").hasOnClickListeners());
        // The stored consent flag is set even though no permission request was made.
        assertTrue(ZwUtils.getStringKeyForBoolValue(app, "ZwIsAgreeServiceAndPrivacy"));
        // Each entry shows RULES while the checkbox is unticked and adds no fragment, so the
        // choice screen stays the only one.
        for (String id : new String[]{"zw_user_login", "fenledor_lv_quick_login", "fenledor_lv_user_register"}) {
            ShadowToast.reset();
            click(v(choose, id));
            assertEquals(id, RULES, lastToast());
            assertEquals(id, 1, screen.getSupportFragmentManager().getFragments().size());
        }
        // The rules link opens the web dialog on a docs?subject= url.
        click(v(choose, "fenledor_tv_login_user_rule"));
        assertTrue(dialogUrl().contains("docs?subject="));
    }

    @Test
    public void choiceWithoutInitDataSaysInitFailed() throws Exception {
        useChannel("fenledor");
        // With the server down, the init data cannot be fetched: the screen shows 初始化失败！. Even
        // with the rules ticked, every entry then repeats it with -300 and stays on the choice
        // screen.
        server.stop();
        try {
            initGame();
            ZwUtils.setSharePreferences(app, "ZwIsAgreeServiceAndPrivacy", true); // permissions answered before
            adapter.login(game, "");
            ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
            waitFor(() -> String.valueOf(lastToast()).startsWith("初始化失败！"));
            ZwLoginChooseFragment choose = shown(screen, ZwLoginChooseFragment.class);
            click(v(choose, "fenledor_cb_rule"));
            for (String id : new String[]{"zw_user_login", "fenledor_lv_quick_login", "fenledor_lv_user_register"}) {
                ShadowToast.reset();
                click(v(choose, id));
                assertEquals(id, "初始化失败！-300", lastToast());
                assertTrue(id, choose.isVisible());
            }
        } finally {
            server.start();
        }
    }

    @Test
    public void accountLoginRefusesWrongPasswordThenLogsIn() throws Exception {
        useChannel("fenledor");
        initGame();
        // serverUser also binds a real name, so this login ends without the real-name screen.
        serverUser("acct01", "pw111111");
        ZwSelectLoginActivity screen = openLogin();
        ZwLoginAccountFragment account = goTo(screen, "zw_user_login", ZwLoginAccountFragment.class);
        type(account, "fenledor_et_login_user", "acct01");
        type(account, "fenledor_et_login_pwd", "wrong");
        click(v(account, "fenledor_bt_login"));
        // A wrong password shows the server's message and keeps the screen open. The right
        // password finishes it and reports the account name to the game.
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(jyLog().contains("afterLoginSDK"));
        assertFalse(screen.isFinishing());

        type(account, "fenledor_et_login_pwd", "pw111111");
        click(v(account, "fenledor_bt_login"));
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        assertTrue(lastJyLog(), lastJyLog().contains("sdk_user_name=acct01"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void quickLoginShowsAccountThenRealNameThenLogsIn() throws Exception {
        useChannel("fenledor");
        initGame();
        ZwSelectLoginActivity screen = openLogin();
        // The rules are ticked first; unticked, quick login would be refused with RULES.
        click(v(shown(screen, ZwLoginChooseFragment.class), "fenledor_cb_rule"));
        click(v(shown(screen, ZwLoginChooseFragment.class), "fenledor_lv_quick_login"));
        waitFor(() -> find(screen, ZwShowUsernameFragment.class) != null);
        ZwShowUsernameFragment made = shown(screen, ZwShowUsernameFragment.class);
        String name = text(v(made, "fenledor_tv_generate_user"));
        // The generated name is fl followed by six digits, and a password is shown next to it.
        assertTrue(name, name.matches("fl\\d{6}"));
        assertFalse(text(v(made, "fenledor_tv_generate_pwd")).isEmpty());

        // The new account has no real name, so entering leads to the real-name screen. The login
        // is reported only after a valid ID has been accepted.
        click(v(made, "fenledor_bt_enter"));
        ZwBindCardFragment card = shown(screen, ZwBindCardFragment.class);
        assertFalse(jyLog().contains("afterLoginSDK"));
        type(card, "fenledor_et_bind_card_name", "张三");
        type(card, "fenledor_et_bind_card", "1234");
        click(v(card, "fenledor_bt_result_bind_card"));
        // A four-digit ID number is refused with the server's message, and there is still no
        // login.
        waitFor(() -> "姓名或身份证号有误".equals(lastToast()));
        assertFalse(jyLog().contains("afterLoginSDK"));

        type(card, "fenledor_et_bind_card", ID_CARD);
        click(v(card, "fenledor_bt_result_bind_card"));
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        assertTrue(lastJyLog(), lastJyLog().contains("sdk_user_name=" + name));
        assertTrue(screen.isFinishing());
        // Neither the name nor the ID number may appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(i -> i.msg.contains(ID_CARD) || i.msg.contains("张三")));
    }

    @Test
    public void phoneRegisterNeedsTheServersSmsCode() throws Exception {
        useChannel("fenledor");
        initGame();
        ZwSelectLoginActivity screen = openLogin();
        ZwPhoneRegisterFragment reg = goTo(screen, "fenledor_lv_user_register", ZwPhoneRegisterFragment.class);
        String phone = "13800000001";
        type(reg, "fenledor_et_register_phone", phone);
        click(v(reg, "fenledor_bt_phone_register_code"));
        // The code exists on the test server once the request has reached it. 000000 is then sent
        // as a wrong code.
        waitFor(() -> server.smsCode(phone) != null);
        type(reg, "fenledor_et_register_code", "000000");
        type(reg, "fenledor_et_register_pwd", "pw333333");
        click(v(reg, "fenledor_bt_register"));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(reg.isVisible());

        type(reg, "fenledor_et_register_code", server.smsCode(phone));
        click(v(reg, "fenledor_bt_register"));
        waitFor(() -> find(screen, ZwBindCardFragment.class) != null); // a new account has no real name
        assertFalse(jyLog().contains("afterLoginSDK"));
    }

    @Test
    public void recentAccountsLogInDeleteAndLeadToOtherLogin() throws Exception {
        useChannel("fenledor");
        initGame();
        serverUser("recent1", "pw111111");
        serverUser("recent2", "pw222222");
        // With saved accounts, the login starts on the saved-accounts list, newest first.
        ZwGetAccountUtil.saveLoginInfo(game, "recent1", "pw111111");
        ZwGetAccountUtil.saveLoginInfo(game, "recent2", "pw222222");
        adapter.login(game, "");
        ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
        ZwSwitchAccountFragment list = shown(screen, ZwSwitchAccountFragment.class);
        ListView rows = (ListView) v(list, "fenledor_history_account");
        assertEquals("[recent2, recent1]", names(rows).toString());

        // another account → the choice screen, whose "recent login" leads back to the list
        click(v(list, "fenledor_tv_other_login"));
        ZwLoginChooseFragment choose = shown(screen, ZwLoginChooseFragment.class);
        answer(choose);
        click(v(choose, "fenledor_cb_rule")); // with several saved accounts a quick login asks first
        click(v(choose, "fenledor_lv_quick_login"));
        // With several saved accounts, quick login first shows this dialog. Closing it returns to
        // the choice screen, where the recent-login link is visible and leads back to the list.
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        more.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_close")).performClick();
        assertFalse(more.isShowing());
        assertTrue(choose.isVisible());
        View recent = v(choose, "fenledor_tv_recent_login");
        assertEquals(View.VISIBLE, recent.getVisibility());
        click(recent);
        assertTrue(list.isVisible());
        assertFalse(choose.isVisible());

        // The delete icon of row 0 (recent2) removes that row. No accounts file is left under
        // external storage.
        click(row(rows, 0).findViewById(ZwUtils.addRInfo("id", "fenledor_account_is_delete")));
        assertEquals("[recent1]", names(rows).toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "fenledor/accounts.json").exists());
        // Resets the click throttle so the row tap right after the delete tap is not swallowed by
        // the 500 ms window.
        setStatic(ZwUtils.class, "lastClickTime", 0L);
        // Tapping recent1 logs in with its saved password and finishes the screen.
        rows.performItemClick(row(rows, 0), 0, 0);
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        assertTrue(lastJyLog(), lastJyLog().contains("sdk_user_name=recent1"));
        assertTrue(screen.isFinishing());

        adapter.login(game, ""); // the deleted account stays gone
        ZwSelectLoginActivity again = openStarted(game, ZwSelectLoginActivity.class);
        assertEquals("[recent1]", names((ListView) v(shown(again, ZwSwitchAccountFragment.class), "fenledor_history_account")).toString());
    }

    @Test
    public void returningUserLogsInFromTheListAndOpensTheUserCentre() throws Exception {
        useChannel("fenledor");
        initGame();
        serverUser("back01", "pw111111");
        ZwGetAccountUtil.saveLoginInfo(game, "back01", "pw111111");
        adapter.login(game, "");
        ZwSwitchAccountFragment list = shown(openStarted(game, ZwSelectLoginActivity.class), ZwSwitchAccountFragment.class);
        ListView rows = (ListView) v(list, "fenledor_history_account");
        rows.performItemClick(row(rows, 0), 0, 0);
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        // the init data came with the SDK's init, not from the login choice screen
        assertEquals("back01", text(v(find(userCentre(), ZwUserFragment.class), "fenledor_dialog_user")));
    }

    @Test
    public void backOnEveryLoginScreenFailsTheLoginOnceButNotOnTheUserCentre() throws Exception {
        loggedIn("back02");
        // Closing the user centre with back is not a failed login.
        back(userCentre());
        assertEquals(0, Collections.frequency(jyLog(), "afterLoginSDKFailed"));

        adapter.login(game, ""); // a returning player starts on the saved accounts
        ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
        shown(screen, ZwSwitchAccountFragment.class);
        // Back on the saved-accounts list fails the login exactly once, and the failure line
        // starts with code=5.
        back(screen);
        assertEquals(1, Collections.frequency(jyLog(), "afterLoginSDKFailed"));
        assertTrue(lastJyLog(), lastJyLog().startsWith("afterLoginSDKFailed code=5"));

        for (String id : new String[]{null, "zw_user_login"}) { // the choice screen, then the account login
            adapter.login(game, "");
            screen = openStarted(game, ZwSelectLoginActivity.class);
            // "Other login" leads to the choice screen. In the zw_user_login round the test also
            // moves on to the account screen before pressing back.
            click(v(shown(screen, ZwSwitchAccountFragment.class), "fenledor_tv_other_login"));
            if (id != null) {
                goTo(screen, id, ZwLoginAccountFragment.class);
            }
            int before = Collections.frequency(jyLog(), "afterLoginSDKFailed");
            back(screen);
            // Each back adds exactly one failure.
            assertEquals(String.valueOf(id), before + 1, Collections.frequency(jyLog(), "afterLoginSDKFailed"));
        }
        // Only the login made by loggedIn succeeded across the whole test.
        assertEquals(1, Collections.frequency(jyLog(), "afterLoginSDK"));
    }

    // ---- user centre ----

    @Test
    public void userCentreShowsCopiesAndClosesTheName() throws Exception {
        loggedIn("centre1");
        ZwSelectLoginActivity centre = userCentre();
        ZwUserFragment user = shown(centre, ZwUserFragment.class);
        assertEquals("centre1", text(v(user, "fenledor_dialog_user")));
        // The public-account text. The button next to it copies the name and opens a dialog that
        // shows it.
        assertEquals("关注公众号：\n分乐游戏服务号", text(v(user, "fenledor_tv_focus_mp")));
        // The copy button puts the user name on the clipboard and shows 复制成功.
        click(v(user, "fenledor_dialog_user_copy"));
        assertEquals("复制成功", lastToast());
        assertEquals("centre1", clip());
        click(v(user, "fenledor_dialog_user_bt_go_email"));
        assertEquals("分乐游戏服务号", clip());
        Dialog focus = ShadowDialog.getLatestDialog();
        assertTrue(focus.isShowing());
        assertTrue(text(focus.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_email_info"))).contains("分乐游戏服务号"));
        // The close icon finishes the user centre activity.
        click(v(user, "fenledor_iv_close"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void userCentreBindsPhoneWithTheServersCode() throws Exception {
        loggedIn("centre2");
        ZwSelectLoginActivity centre = userCentre();
        String phone = "13900000002";
        // The phone is typed and a code is requested. A wrong code keeps the bind screen open; the
        // server's code shows 绑定成功 and returns to the user page.
        ZwBindPhoneFragment bind = bindPhoneAskingForCode(centre, phone);
        type(bind, "fenledor_et_bind_phone_code", "000000");
        click(v(bind, "fenledor_bt_result_bind_phone"));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(bind.isVisible());

        type(bind, "fenledor_et_bind_phone_code", server.smsCode(phone));
        click(v(bind, "fenledor_bt_result_bind_phone"));
        waitFor(() -> "绑定成功".equals(lastToast()));
        shown(centre, ZwUserFragment.class);
        call(cb -> LoginImplAPI.getCode(phone, "loginphone", cb)); // the phone now signs in as centre2
        assertEquals("centre2", call(cb -> LoginImplAPI.phonelogin(phone, server.smsCode(phone), cb)).getData().getUsername());
    }

    @Test
    public void boundPhoneRowLogsInWithTheSavedTokenAndShowsTheRefusalOfAnOldOne() throws Exception {
        String uid = loggedIn("centre4");
        ZwSelectLoginActivity centre = userCentre();
        String phone = "13711112222";
        ZwBindPhoneFragment bind = bindPhoneAskingForCode(centre, phone);
        type(bind, "fenledor_et_bind_phone_code", server.smsCode(phone));
        click(v(bind, "fenledor_bt_result_bind_phone"));
        waitFor(() -> "绑定成功".equals(lastToast()));
        centre.finish();

        String[] taps = {phone, phone, "centre4", phone}; // each token login saves the token it got
        // ShadowLog and toasts are cleared each round, so the waits below see only this round's
        // login.
        for (int i = 0; i < taps.length; i++) {
            ShadowLog.clear();
            ShadowToast.reset();
            adapter.login(game, "");
            ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
            ListView rows = (ListView) v(shown(screen, ZwSwitchAccountFragment.class), "fenledor_history_account");
            // The row is found by the name it shows, and the throttle is reset so each tap counts.
            int at = names(rows).indexOf(taps[i]);
            setStatic(ZwUtils.class, "lastClickTime", 0L);
            rows.performItemClick(row(rows, at), at, 0);
            if (i < 3) {
                waitFor(() -> jyLog().contains("afterLoginSDK"));
                // Whichever row was tapped, the success line must carry the uid of the original
                // login.
                assertTrue(lastJyLog(), lastJyLog().startsWith("afterLoginSDK uid=" + uid + " "));
            } else { // the password login made the saved token old: the server's message shows
                waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
                assertFalse(jyLog().contains("afterLoginSDK"));
                assertFalse(screen.isFinishing());
            }
        }
    }

    @Test
    public void userCentreChangesPasswordAndTheNewOneLogsIn() throws Exception {
        loggedIn("centre3");
        ZwSelectLoginActivity centre = userCentre();
        click(v(shown(centre, ZwUserFragment.class), "fenledor_dialog_user_bt_change_pwd"));
        ZwChangePwdFragment change = shown(centre, ZwChangePwdFragment.class);
        // The change screen is prefilled with the user name. A wrong old password shows the
        // server's 原密码错误 and no change is made.
        assertEquals("centre3", text(v(change, "fenledor_et_changepwd_user")));
        type(change, "fenledor_et_changepwd_old_pwd", "bad");
        type(change, "fenledor_et_changepwd_new_pwd", "pw999999");
        type(change, "fenledor_et_changepwd_new_result_pwd", "pw999999");
        click(v(change, "fenledor_bt_change_pwd"));
        waitFor(() -> "原密码错误".equals(lastToast()));
        type(change, "fenledor_et_changepwd_old_pwd", "pw111111");
        click(v(change, "fenledor_bt_change_pwd"));
        waitFor(() -> "修改成功".equals(lastToast()));
        shown(centre, ZwUserFragment.class);
        // The server now refuses the old password with 402.
        assertEquals(402, call(cb -> LoginImplAPI.login("centre3", "pw111111", cb)).getCode());

        centre.finish();
        ShadowLog.clear();
        adapter.login(game, ""); // the saved account now holds the new password
        ListView rows = (ListView) v(shown(openStarted(game, ZwSelectLoginActivity.class), ZwSwitchAccountFragment.class), "fenledor_history_account");
        assertEquals("centre3", names(rows).get(0));
        setStatic(ZwUtils.class, "lastClickTime", 0L);
        rows.performItemClick(row(rows, 0), 0, 0);
        waitFor(() -> jyLog().contains("afterLoginSDK"));
    }

    // ---- web pay ----

    @Test
    public void webPayClosedUnpaidFailsAndPageReportsPaid() throws Exception {
        loggedIn("payer1");
        ZwWebPayActivity pay = pay(5);
        // Own order numbers start with FL. At 5 yuan, no coupon row is shown.
        String order = text(view(pay, "fenledor_tv_order_num"));
        assertTrue(order, order.startsWith("FL"));
        assertEquals("5", text(view(pay, "fenledor_tv_order_money")));
        assertEquals(View.GONE, view(pay, "fenledor_ll_pay_voucher_main").getVisibility());
        click(view(pay, "fenledor_bt_copy_order"));
        assertEquals("复制成功", lastToast());
        assertEquals(order, clip());
        // Closing the page on an unpaid order checks it. The toast, the game listener under TAG
        // and the result line under fenledor all carry 订单未支付 with result 11, and no afterPay entry
        // appears.
        click(view(pay, "fenledor_iv_web_pay_close"));
        waitFor(pay::isFinishing);
        assertEquals("订单未支付", lastToast());
        assertEquals("msg: 订单未支付", last("TAG")); // the game's listener got the server's message
        assertEquals("onResult: 11, 订单未支付", last("fenledor"));
        assertFalse(jyLog().toString().contains("afterPay"));

        pay = pay(5);
        String paid = text(view(pay, "fenledor_tv_order_num"));
        assertFalse(order.equals(paid));
        server.markPaid(paid);
        // The bridge is the object the page registered as androidPayJS. handlerInfo is invoked on
        // it by reflection, the way the page script calls it, and setAccessible lets the call go
        // through whatever access the bridge class has.
        Object bridge = shadowOf(payPage(pay, 0)).getJavascriptInterface("androidPayJS"); // what the page script calls
        Method report = bridge.getClass().getMethod("handlerInfo", String.class);
        report.setAccessible(true);
        report.invoke(bridge, "paid");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", lastToast());
        assertEquals("msg: fenledor", last("TAG"));
        // The paid order gives result 10 with channel fenledor in both logs.
        assertEquals("onResult: 10, fenledor", last("fenledor"));
    }

    @Test
    public void webPayListsChannelsAndAppliesTheCoupon() throws Exception {
        loggedIn("payer2");
        ZwWebPayActivity pay = pay(6);
        String order = text(view(pay, "fenledor_tv_order_num"));
        Spinner coupons = (Spinner) view(pay, "voucher_pay_spinner");
        // At 6 yuan the 满6元减1.0 coupon is first in the spinner, and the prices read 原价：6 and
        // 满减后：5.0.
        assertEquals("满6元减1.0", coupon(coupons.getAdapter().getView(0, null, coupons)));
        assertEquals("原价：6", text(view(pay, "fenledor_tv_order_money")));
        assertEquals("满减后：5.0", text(view(pay, "fenledor_tv_order_money_result")));

        ListView channels = (ListView) view(pay, "fenledor_lv_select_pay");
        List<String> names = new ArrayList<>();
        // The two channel rows are read from fresh views built by the list's adapter.
        for (int i = 0; i < 2; i++) {
            names.add(text(row(channels, i).findViewById(ZwUtils.addRInfo("id", "fenledor_tv_pay_name"))));
        }
        assertEquals("[微信支付, 支付宝]", names.toString());
        // Tapping row 1 hides the channel list, shows the web container and loads a url with that
        // channel's payment_type, the order id and coupon_id=1.
        WebView page = payPage(pay, 1);
        assertEquals(View.GONE, view(pay, "fenledor_ll_select_pay").getVisibility());
        assertEquals(View.VISIBLE, view(pay, "fenledor_ll_add_web").getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("payment_type=alipay&order_id=" + order + "&coupon_id=1&"));
        // a provider page without a tn parameter opens as it is
        String provider = "https://pay.ipaynow.cn/cashier?order=" + order;
        // shouldOverrideUrlLoading is called directly. A url without a tn parameter is loaded
        // unchanged, and the activity stays open.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, provider);
        assertEquals(provider, shadowOf(page).getLastLoadedUrl());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void couponTextKeepsTheAmountsDecimals() throws Exception {
        useChannel("fenledor");
        initGame();
        // Gson reads the lenient JSON, with unquoted keys, into three coupons.
        List<CouponBean> list = new Gson().fromJson("[{order_amount:100.0,discount_amount:5},"
                + "{order_amount:99.5,discount_amount:5},{order_amount:99.25,discount_amount:0.5}]",
                new TypeToken<List<CouponBean>>() { }.getType());
        SpinnerAdapter adapter = new SpinnerAdapter(game, list);
        Spinner parent = new Spinner(game);
        View row = adapter.getView(0, null, parent);
        // order_amount shows without a trailing .0 (100.0 gives 100, while 99.5 and 99.25 stay as
        // they are). discount_amount always shows one decimal at least (5 gives 5.0).
        assertEquals("满100元减5.0", coupon(row));
        // Passing row as convertView checks that a reused view shows the new coupon's text.
        assertEquals("满99.5元减5.0", coupon(adapter.getView(1, row, parent)));
        assertEquals("满99.25元减0.5", coupon(adapter.getView(2, null, parent)));
    }

    // ---- service and agreement pages ----

    @Test
    public void serviceAndAgreementPages() throws Exception {
        String uid = loggedIn("service1");
        ZwPlatform.getInstance().service(game);
        ZwCommonWebActivity page = openStarted(game, ZwCommonWebActivity.class);
        // The service page's WebView is the first child of the container, and its url names the
        // signed-in user and the game.
        String url = shadowOf((WebView) ((ViewGroup) view(page, "fenledor_lv_add_webview")).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("?user_id=" + uid + "&game_id="));
        click(view(page, "fenledor_iv_common_webview_close"));
        assertTrue(page.isFinishing());

        // getUserAndPrivacy with 1 opens the agreement and with 2 the privacy page, each in the
        // web dialog.
        ZwPlatform.getInstance().getUserAndPrivacy(game, 1);
        assertTrue(dialogUrl().endsWith("/privacy/agreement.html"));
        ZwPlatform.getInstance().getUserAndPrivacy(game, 2);
        assertTrue(dialogUrl().endsWith("Privacy.html"));
    }

    // ---- helpers ----

    /** Logs a server-made account in through the account screen (which fetches the init data); its user id. */
    private String loggedIn(String name) throws Exception {
        // Chooses the channel and initialises the game itself, so a test can start with this call
        // alone.
        useChannel("fenledor");
        initGame();
        serverUser(name, "pw111111");
        ZwLoginAccountFragment account = goTo(openLogin(), "zw_user_login", ZwLoginAccountFragment.class);
        type(account, "fenledor_et_login_user", name);
        type(account, "fenledor_et_login_pwd", "pw111111");
        click(v(account, "fenledor_bt_login"));
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        // replaceAll keeps only the digits after uid=. The greedy .* picks the last uid= in the
        // line.
        return lastJyLog().replaceAll(".*uid=(\\d+).*", "$1");
    }

    private ZwSelectLoginActivity userCentre() {
        // userCenter starts ZwSelectLoginActivity again, showing the user page for the signed-in
        // user.
        ZwPlatform.getInstance().userCenter(game);
        return openStarted(game, ZwSelectLoginActivity.class);
    }

    /** From the user centre: the bind-phone screen, the phone typed and its SMS code asked for. */
    private static ZwBindPhoneFragment bindPhoneAskingForCode(ZwSelectLoginActivity centre, String phone) throws Exception {
        click(v(shown(centre, ZwUserFragment.class), "fenledor_dialog_user_bt_bind_phone"));
        ZwBindPhoneFragment bind = shown(centre, ZwBindPhoneFragment.class);
        type(bind, "fenledor_et_bind_phone", phone);
        click(v(bind, "fenledor_bt_bind_phone_gcode"));
        waitFor(() -> server.smsCode(phone) != null);
        return bind;
    }

    private static void back(ZwSelectLoginActivity screen) {
        // Down and up are both dispatched, as in a real back press. idle lets the result run
        // before the activity is checked for finishing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(screen.isFinishing());
    }

    private ZwWebPayActivity pay(int money) {
        FsOrderInfo order = new FsOrderInfo();
        // Pays a whole-yuan amount for a fixed role, then waits until the SDK starts the web pay
        // activity after its order call.
        order.setPayMoney(money);
        order.setGoodsId("gold");
        order.setGoodsName("元宝");
        order.setGoodsDesc("元宝");
        order.setFsBillNo("B" + System.nanoTime());
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleID("r1");
        role.setRoleName("勇者");
        role.setServerID(1);
        role.setServerName("一区");
        adapter.pay(game, order, role, null);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return openStarted(game, ZwWebPayActivity.class);
    }

    /** Taps the pay channel in row i; the web page it opens. */
    private static WebView payPage(ZwWebPayActivity pay, int i) throws Exception {
        // The row is a fresh view from the adapter, and the click goes to its pay item layout. The
        // page opened is the first child of the web container.
        click(row((ListView) view(pay, "fenledor_lv_select_pay"), i).findViewById(ZwUtils.addRInfo("id", "fenledor_ll_pay_item_main")));
        return (WebView) ((ViewGroup) view(pay, "fenledor_ll_add_web")).getChildAt(0);
    }

    private String clip() {
        // Text of the clipboard's first item, i.e. what the last copy button put there.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The last line logged under tag (for "fenledor": the last result code handed to the game). */
    private static String last(String tag) {
        String line = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Under TAG every line counts. Under other tags only onResult: lines do, so a later
            // line of another kind keeps the earlier result. The result is empty when nothing
            // matched.
            line = tag.equals("TAG") || item.msg.startsWith("onResult:") ? item.msg : line;
        }
        return line;
    }

    private static String coupon(View row) {
        return text(row.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_voucher_pay_name")));
    }

    private ZwSelectLoginActivity openLogin() {
        adapter.login(game, "");
        ZwSelectLoginActivity screen = openStarted(game, ZwSelectLoginActivity.class);
        // Answers the permission request as well, so the choice screen's buttons work once this
        // returns.
        answer(shown(screen, ZwLoginChooseFragment.class));
        return screen;
    }

    /** Answers the permission request the choice screen makes the first time; it then fetches the init data. */
    private static void answer(ZwLoginChooseFragment choose) {
        // Hands both permissions to the fragment as granted (0 is Android's PERMISSION_GRANTED),
        // just as the system would after the request.
        choose.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, new int[]{0, 0});
        // The loop ends once no started intent is left queued.
        while (shadowOf(choose.getActivity()).getNextStartedActivity() != null) {
            idle(); // drops the permission request the screen started
        }
        // Listeners appear only after the init data has arrived.
        waitFor(() -> v(choose, "zw_user_login").hasOnClickListeners());
    }

    private static <T extends Fragment> T goTo(ZwSelectLoginActivity screen, String id, Class<T> type) throws Exception {
        ZwLoginChooseFragment choose = shown(screen, ZwLoginChooseFragment.class);
        // The rules are ticked first, since with the box unticked each entry leaves the choice
        // screen in place.
        click(v(choose, "fenledor_cb_rule"));
        click(v(choose, id));
        assertFalse(choose.isVisible());
        return shown(screen, type);
    }

    /** An account made on the server, with its real name bound. */
    private static void serverUser(String name, String pwd) {
        // Registers the account and binds a real name, failing the test on any code other than
        // 200.
        UserBean made = call(cb -> LoginImplAPI.userRegister(name, pwd, cb));
        assertEquals(made.getMsg(), 200, made.getCode());
        UserBean card = call(cb -> LoginImplAPI.bindingCard(made.getData().getUser_id(), "张三", ID_CARD, cb));
        assertEquals(card.getMsg(), 200, card.getCode());
    }

    private static UserBean call(Consumer<ZwHttpCallback<UserBean>> request) {
        UserBean[] answer = {null};
        // onFailed throws AssertionError from wherever the callback runs. The wait ends once
        // onSuccess has stored the bean.
        request.accept(new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFailed(String error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment counts, so one hidden behind the current screen is skipped.
            // The first match is returned, or null when there is none.
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        // Idles the main looper first, so pending fragment changes are applied before the search.
        idle();
        T f = find(screen, type);
        assertNotNull(type.getSimpleName() + " not shown", f);
        return f;
    }

    private static View v(Fragment f, String id) {
        return f.getView().findViewById(ZwUtils.addRInfo("id", id));
    }

    private static void type(Fragment f, String id, String text) {
        ((EditText) v(f, id)).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(ListView list, int i) {
        // Builds a new row view for position i, separate from the rows the ListView shows.
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Builds every row to read the account name it shows, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(row(list, i).findViewById(ZwUtils.addRInfo("id", "fenledor_tv_recent_login_account"))));
        }
        return out;
    }

    /** Taps the link that starts at mark and returns the url the web dialog loads. */
    private static String link(Fragment f, String mark) {
        TextView tv = (TextView) v(f, "fenledor_tv_change");
        Spanned s = (Spanned) tv.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            // Only the span whose start equals the first index of mark is tapped: 《服 picks the
            // agreement link, 《隐 the privacy link.
            if (s.getSpanStart(span) == s.toString().indexOf(mark)) {
                span.onClick(tv);
            }
        }
        return dialogUrl();
    }

    /** The url in the web dialog now showing (which is then closed). */
    private static String dialogUrl() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when no dialog is showing. The dialog is closed after its url is read, so the next
        // call finds only a newly opened one showing.
        assertTrue("no web dialog", d != null && d.isShowing());
        ViewGroup web = d.findViewById(ZwUtils.addRInfo("id", "fenledor_lv_web"));
        String url = shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
        d.findViewById(ZwUtils.addRInfo("id", "fenledor_dialog_close")).performClick();
        assertFalse(d.isShowing());
        return url;
    }
}
