/*
 * JUnit tests, run under Robolectric through SdkTestCase, that drive the game's adapter through
 * init, login, logout, account deletion, payment, role submission, exit and lifecycle calls. Most
 * tests use the "dangle" channel; the exit test also uses "fenledor". Each test picks a channel
 * first, then starts or initialises the game. Results come from jyLog(), lastToast() and
 * ShadowLog: tag "fenledor" carries the platform's calls and tag "TAG" what reached the game's pay
 * listener. Platform and server calls answer later, so the login, payAndWaitOrder and settle
 * helpers wait on those logs before the tests assert.
 */
package com.fenledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.dangle.DangLeSDK;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.testing.SdkTestCase;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.rhsdk.platform.RhPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The game's jobs through SDKzongyouAdapter on the DangLe channel (own channel where said). */
public class GameJobsTest extends SdkTestCase {

    @Test
    public void initAsksForPrivacyFirst() throws Exception {
        useChannel("dangle");
        startGame();
        adapter.initSDK(game);
        // peekNextStartedActivity reads the privacy intent without taking it off the queue, so the
        // screen can still be opened from it.
        assertTrue(shadowOf(game).peekNextStartedActivity().getBooleanExtra("isPrivacy", false));
        ZwSelectLoginActivity privacy = openStarted(game, ZwSelectLoginActivity.class);
        // Init does not complete until the user agrees.
        assertFalse(jyLog().contains("afterInitSDK"));
        click(view(privacy, "fenledor_bt_agree"));
        assertTrue(jyLog().contains("afterInitSDK"));
        assertTrue(privacy.isFinishing());
        adapter.initSDK(game); // the agreement is kept: no privacy screen again
        // getNextStartedActivity is null here because this second initSDK started no activity
        // after the privacy screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void dangleLoginGivesServerUser() throws Exception {
        useChannel("dangle");
        initGame();
        String line = login();
        // The channel's own uid comes from the last platform login log line. It differs from the
        // server user id handed to the game.
        String dangleUid = field(lastRh("rh login uid="), "uid=(\\d+)");
        assertNotEquals(dangleUid, uid(line));
        assertTrue(line, line.contains("sdk_user_id=" + uid(line)));
        // The server account is named "dl" plus the channel uid, e.g. channel uid 777 gives dl777.
        assertTrue(line, line.contains("sdk_user_name=dl" + dangleUid));
    }

    @Test
    public void platformSwitchLogsOutThenIn() throws Exception {
        useChannel("dangle");
        initGame();
        String first = login();
        // The log size before the second login marks where its entries begin, so only the entries
        // it added are compared: exactly one logout, then one login.
        int before = jyLog().size();
        String second = login();
        assertEquals(List.of("afterLogoutSDK", "afterLoginSDK"), jyLog().subList(before, jyLog().size()));
        assertNotEquals(uid(first), uid(second));
        assertNotEquals(name(first), name(second));
    }

    @Test
    public void logoutDropsToken() throws Exception {
        useChannel("dangle");
        initGame();
        String id = uid(login());
        // The trailing & makes sure the whole id is matched. After logout the same url carries an
        // empty user_id.
        assertTrue(serviceUrl().contains("user_id=" + id + "&"));
        adapter.logout(game);
        assertEquals("afterLogoutSDK", lastJyLog());
        assertTrue(serviceUrl().contains("user_id=&"));
    }

    @Test
    public void deleteAccountRemovesItOnServer() throws Exception {
        useChannel("dangle");
        initGame();
        String first = login();
        ZwPlatform.getInstance().deleteAccount(game);
        // deleteAccount answers asynchronously, so the test waits for the logout callback before
        // checking the url.
        waitFor(() -> "afterLogoutSDK".equals(lastJyLog()));
        assertTrue(serviceUrl().contains("user_id=&"));
        // the game restarts; the same DangLe account logs in again and gets a new server account
        resetSdk();
        initGame();
        String again = login();
        // Same channel account, so the same "dl" name, but the server made a new user id.
        assertEquals(name(first), name(again));
        assertNotEquals(uid(first), uid(again));
    }

    @Test
    public void payOnDangLe() throws Exception {
        useChannel("dangle");
        initGame();
        login();
        payAndWaitOrder(6);
        settle();
        // Before setPaySucceeds(true), a pay followed by settle gives neither a toast nor a
        // message to the game.
        assertNull(lastToast());
        assertTrue(gameHeard().isEmpty());

        // Platform success alone is not enough. The server order is still unpaid, so once the
        // 3-second check runs, the result is a failure toast and "Dangle pay fail".
        RhPlatform.getInstance().setPaySucceeds(true);
        payAndWaitOrder(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> lastToast() != null);
        assertTrue(lastToast(), lastToast().startsWith("支付失败"));
        assertEquals(List.of("msg: Dangle pay fail"), gameHeard());

        String order = payAndWaitOrder(6.5);
        // A pay of 6.5 reaches the platform as price=6. cpOrderId is the server order id that
        // payAndWaitOrder returned.
        assertTrue(lastRh("rh pay"), lastRh("rh pay").contains("price=6,"));
        assertTrue(lastRh("rh pay"), lastRh("rh pay").contains("cpOrderId=" + order + ","));
        // Marking the order paid on the server turns the same check into success. It is the second
        // message the game hears, hence index 1.
        server.markPaid(order);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "支付成功！".equals(lastToast()));
        assertEquals("msg: Dangle pay success", gameHeard().get(1));

        payAndWaitOrder(6); // the check meets no server: the loading dialog closes all the same
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // With the server stopped, the order check cannot get an answer and reports failure.
        // finally restarts the server even if the wait throws, so later tests still have it.
        server.stop();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> gameHeard().size() == 3);
        } finally {
            server.start();
        }
        assertEquals("msg: Dangle pay fail", gameHeard().get(2));
        // The loading dialog shown for this pay is closed on the failure path as well.
        assertFalse(loading.isShowing());
    }

    @Test
    public void roleDataReachesPlatform() throws Exception {
        useChannel("dangle");
        initGame();
        login();
        // Four submissions of types 1, 3, 2 and 4 must give exactly three matching platform calls,
        // in the order createNewRole, enterGame, roleLevelUp.
        for (int type : new int[]{1, 3, 2, 4}) {
            adapter.submitGameRoleInfo(game, role(type));
        }
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fenledor")) {
            if (item.msg.matches("rh (createNewRole|enterGame|roleLevelUp) .*")) {
                // Index 1 of the space split is the method name after the "rh" prefix.
                calls.add(item.msg.split(" ")[1]);
            }
        }
        assertEquals(List.of("createNewRole", "enterGame", "roleLevelUp"), calls);
        String last = RhPlatform.getInstance().getLastRole().toString();
        // The last role's toString must carry role()'s values: server 7, name S7, role r1, level
        // 12 and vip 3. Vip is the last field, before the closing brace.
        for (String field : new String[]{"serverID=7,", "serverName=S7,", "roleID=r1,", "roleLevel=12,", "vip=3}"}) {
            assertTrue(last, last.contains(field));
        }
    }

    @Test
    public void dangleExitFinishesGame() throws Exception {
        useChannel("dangle");
        initGame();
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException, so
        // the exit path cannot end the test JVM. The previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            adapter.exit(game);
        } finally {
            System.setSecurityManager(old);
        }
        // Exit on the "dangle" channel asks the game activity to finish.
        assertTrue(game.isFinishing());
    }

    @Test
    public void ownChannelExitAsksTheUser() throws Exception {
        useChannel("fenledor");
        initGame();
        adapter.exit(game);
        // The own channel shows a dialog instead. Its positive button "继续游戏" closes the dialog
        // without an exit callback; its neutral button "退出游戏" sends afterExitSDK.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("继续游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertFalse(jyLog().contains("afterExitSDK"));

        adapter.exit(game);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("afterExitSDK", lastJyLog());
    }

    @Test
    public void lifecycleIsForwarded() throws Exception {
        useChannel("dangle");
        initGame();
        login();
        RhPlatform.getInstance().setPaySucceeds(true);
        payAndWaitOrder(6);
        // onDestroy comes after a pay the platform reported as successful.
        adapter.onDestroy(game);
        settle();
        // After onDestroy, the pending check shows no toast.
        assertNull(lastToast());
        // -1 is Android's PERMISSION_DENIED. The toast text shows the result reached the adapter's
        // handler.
        adapter.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{-1});
        assertEquals("onRequestPermissionsResult", lastToast());
    }

    @Test
    public void payBelowOneYuanIsRefused() throws Exception {
        useChannel("dangle");
        initGame();
        login();
        // 0.99 is refused before any order exists, so getOrderId stays null even after settle.
        // Exactly 1 goes through and creates an order.
        pay(0.99);
        assertEquals("至少支付一元", lastToast());
        settle();
        assertNull(DangLeSDK.getInstance().getOrderId());
        payAndWaitOrder(1); // one yuan is enough
    }

    @Test
    public void nonNumericServerIdThrowsAfterServerLog() throws Exception {
        useChannel("dangle");
        initGame();
        login();
        ZwUserExtraData data = new ZwUserExtraData();
        data.setDataType("entergame");
        data.setServerID("s1");
        data.setServerName("S1");
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("1");
        data.setVip("0");
        // "s1" is not a number, so submitExtraData throws NumberFormatException before the
        // platform gets a role. The server request was already sent, though, and its 200 answer is
        // still logged.
        assertThrows(NumberFormatException.class, () -> ZwPlatform.getInstance().submitExtraData(data));
        assertNull(RhPlatform.getInstance().getLastRole());
        waitFor(() -> ShadowLog.getLogsForTag("fenledor").stream().anyMatch(i -> i.msg.startsWith("submitExtraData: 200")));
    }

    // ---- helpers ----

    private String login() {
        // Counting afterLoginSDK entries before the call lets a repeated login be seen. The method
        // returns the last jyLog line once the count has grown.
        int n = Collections.frequency(jyLog(), "afterLoginSDK");
        adapter.login(game, "");
        waitFor(() -> Collections.frequency(jyLog(), "afterLoginSDK") > n);
        return lastJyLog();
    }

    private static String uid(String line) {
        return field(line, " uid=(\\d+)");
    }

    private static String name(String line) {
        // [^,}]+ stops at the next field separator or at the closing brace of a toString line.
        return field(line, "sdk_user_name=([^,}]+)");
    }

    private static String field(String line, String regex) {
        Matcher m = Pattern.compile(regex).matcher(line);
        // Fails the test, with the whole line as the message, when the pattern is absent.
        // Otherwise group 1 is returned.
        assertTrue(line, m.find());
        return m.group(1);
    }

    /** The last message the DangLe stand-in logged that starts with prefix. */
    private static String lastRh(String prefix) {
        // Each later match overwrites the earlier one, so the newest wins. The assert fails when
        // no line had the prefix.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fenledor")) {
            if (item.msg.startsWith(prefix)) {
                last = item.msg;
            }
        }
        assertTrue(prefix, last != null);
        return last;
    }

    /** What the adapter's onPayResult passed on. */
    private static List<String> gameHeard() {
        List<String> msgs = new ArrayList<>();
        // Every line logged under tag "TAG", in order. Tests index it by result number: 0 is the
        // first result reported to the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private String serviceUrl() {
        // service() starts the web activity. Its url extra shows which user id the SDK holds at
        // that moment.
        ZwPlatform.getInstance().service(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return intent.getStringExtra("url");
    }

    private static GameRoleInfo role(int type) {
        GameRoleInfo role = new GameRoleInfo();
        role.setDataType(type);
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel(12);
        role.setServerID(7);
        role.setServerName("S7");
        role.setCoinNum("100");
        role.setVipLevel(3);
        return role;
    }

    private void pay(double money) {
        FsOrderInfo order = new FsOrderInfo();
        order.setPayMoney(money);
        order.setGoodsId("g1");
        order.setGoodsName("gems");
        order.setGoodsDesc("60 gems");
        // nanoTime gives each call its own bill number.
        order.setFsBillNo("FS" + System.nanoTime());
        adapter.pay(game, order, role(3), null);
    }

    /** Pays and returns the server's order id once the order reached the platform. */
    private String payAndWaitOrder(double money) {
        // Waits until the order id differs from its value before the call, so a repeated pay
        // returns the new order and not the previous one.
        String before = DangLeSDK.getInstance().getOrderId();
        pay(money);
        waitFor(() -> DangLeSDK.getInstance().getOrderId() != null
                && !DangLeSDK.getInstance().getOrderId().equals(before));
        return DangLeSDK.getInstance().getOrderId();
    }

    /** Lets a pending 3-second check run and its answer (0.5 s) arrive. */
    private static void settle() {
        // Runs main-looper tasks due within 3 seconds, then keeps waitFor polling until its
        // condition has been evaluated 26 times (++rounds > 25), which gives the background answer
        // time to arrive. The counter is in an array so the lambda can change it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 25);
    }
}
