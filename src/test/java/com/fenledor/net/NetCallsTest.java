/*
 * Tests that call LoginImplAPI and PayImplApi directly against the test server after cpInitSDK has
 * connected the SDK, and that check the parsed beans; the last test covers the locally saved
 * account list. Cb records a success value or an error, and sets done in both cases. run issues a
 * call and waits on done, and answer, user, code, check and channelCheck unwrap the parts each
 * test compares. signIn puts a user into ZwBaseInfo.gUser before calls that act for the signed-in
 * user, such as switchLogin and the order calls.
 */
package com.fenledor.net;

import static org.junit.Assert.*;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.entity.LoginInfo;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.base.BaseHasMap;
import com.fenledor.mobile.net.bean.CheckOrderBean;
import com.fenledor.mobile.net.entity.*;
import com.fenledor.mobile.net.utils.ZwHttpUtil;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.utils.Md5Utils;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwLoginUtil;
import com.fenledor.testing.SdkTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.SortedMap;
import java.util.function.Consumer;

/** LoginImplAPI and PayImplApi against the server stand-in, and the saved-accounts list. */
public class NetCallsTest extends SdkTestCase {
    /**
     * ok is set on success and err on failure; done is set in both cases so run can stop waiting.
     */
    static class Cb<T> extends ZwHttpCallback<T> {
        T ok;
        String err;
        boolean done;

        public void onSuccess(T t) { ok = t; done = true; }

        public void onFailed(String e) { err = e; done = true; }
    }

    static <T> Cb<T> run(Cb<T> cb, Consumer<Cb<T>> call) {
        call.accept(cb);
        // waitFor polls until one of the two callbacks has run.
        waitFor(() -> cb.done);
        return cb;
    }

    /** "code msg" of a UserBean answer. */
    static String answer(Consumer<Cb<UserBean>> call) {
        // Created as an anonymous subclass ({}), so the class keeps UserBean as the type argument
        // of its generic superclass.
        UserBean b = run(new Cb<UserBean>() {}, call).ok;
        // Joins code and message, e.g. "402 账号或密码错误", so a refusal is compared as one string.
        return b.getCode() + " " + b.getMsg();
    }

    static UserData user(Consumer<Cb<UserBean>> call) {
        UserBean b = run(new Cb<UserBean>() {}, call).ok;
        // Fails with the server's message when the code is not 200.
        assertEquals(b.getMsg(), 200, b.getCode());
        return b.getData();
    }

    static int code(Consumer<Cb<DangLeResultBean>> call) {
        return run(new Cb<DangLeResultBean>() {}, call).ok.getCode();
    }

    static String sms(String phone, String type) {
        assertEquals(200, code(cb -> LoginImplAPI.getCode(phone, type, cb)));
        // The request only returns a status, so the code is read back from the test server.
        return server.smsCode(phone);
    }

    static UserData signIn(UserData u) {
        // Sets the global user and calls channelCallbackCp(false), so later calls run with this
        // user signed in.
        ZwBaseInfo.gUser = u;
        ZwLoginControl.getInstance().channelCallbackCp(false);
        return u;
    }

    static ZwPayParams params(int price) {
        ZwPayParams p = new ZwPayParams();
        p.setPrice(price);
        p.setProductId("p1");
        p.setRoleId("r1");
        p.setServerId("s1");
        return p;
    }

    @Before
    public void connect() {
        startGame();
        ZwConnectSDK.getInstance().cpInitSDK(game, null);
    }

    @Test
    public void accountCalls() {
        String name = "玩家 a&b=c+d%"; // must survive asUrlParams, AES and Base64
        UserData reg = user(cb -> LoginImplAPI.userRegister(name, "pw1", cb));
        assertEquals(name, reg.getUsername());
        assertEquals(reg.getUser_id(), user(cb -> LoginImplAPI.login(name, "pw1", cb)).getUser_id());
        user(cb -> LoginImplAPI.modifyPassword(name, "pw1", "pw2", "pw2", cb));
        // After the change, the old password gets 402 and the new one logs into the same user id.
        assertEquals("402 账号或密码错误", answer(cb -> LoginImplAPI.login(name, "pw1", cb)));
        UserData in = user(cb -> LoginImplAPI.login(name, "pw2", cb));
        assertEquals(reg.getUser_id(), in.getUser_id());
        assertEquals(name, user(cb -> LoginImplAPI.tokenLogin(in.getUser_id(), in.getSdk_token(), cb)).getUsername());
        // A fresh account has is_realname 0; bindingCard answers with the user at 1.
        assertEquals(0, in.getIs_realname());
        assertEquals(1, user(cb -> LoginImplAPI.bindingCard(in.getUser_id(), "张三", "11010119900307123X", cb)).getIs_realname());
    }

    @Test
    public void smsCodeCalls() {
        // Each SMS purpose (register, loginphone, findpwd, bindphone) has its code fetched just
        // before the call that uses it.
        String phone = "13800000001", c1 = sms(phone, "register");
        UserData reg = user(cb -> LoginImplAPI.phoneRegister(phone, c1, "register", "pw", cb));
        assertEquals(phone, reg.getUsername());
        String c2 = sms(phone, "loginphone");
        assertEquals(reg.getUser_id(), user(cb -> LoginImplAPI.phonelogin(phone, c2, cb)).getUser_id());
        String c3 = sms(phone, "findpwd");
        user(cb -> LoginImplAPI.forgetPassword(phone, c3, "new1", cb));
        assertEquals(reg.getUser_id(), user(cb -> LoginImplAPI.login(phone, "new1", cb)).getUser_id());
        // a phone bound to an account then logs into that account
        UserData acc = user(cb -> LoginImplAPI.userRegister("binder", "pw", cb));
        String phone2 = "13800000002", c4 = sms(phone2, "bindphone");
        user(cb -> LoginImplAPI.bindingPhone(acc.getUser_id(), phone2, c4, cb));
        String c5 = sms(phone2, "loginphone");
        assertEquals(acc.getUser_id(), user(cb -> LoginImplAPI.phonelogin(phone2, c5, cb)).getUser_id());
    }

    @Test
    public void quickSwitchLogAndDelete() {
        // quickLogin returns a username and password that also work for a normal login.
        UserData q = user(cb -> LoginImplAPI.quickLogin(game, cb));
        assertEquals(q.getUser_id(), user(cb -> LoginImplAPI.login(q.getUsername(), q.getPassword(), cb)).getUser_id());
        // The switchLogin result is signed in so that the following calls act for it.
        UserData sw = signIn(user(cb -> LoginImplAPI.switchLogin(cb))); // signed map: this device's last account
        assertEquals(q.getUser_id(), sw.getUser_id());
        ZwUserExtraData d = new ZwUserExtraData();
        d.setDataType("1");
        d.setRoleID("r1");
        d.setServerID("s1");
        assertEquals(200, code(cb -> LoginImplAPI.submitExtraData(d, cb)));
        // After deleteAccount, switchLogin finds no account for this device, and the old token's
        // user no longer exists.
        assertEquals(200, code(cb -> LoginImplAPI.deleteAccount(game, cb)));
        assertEquals("404 该设备没有登录过的账号", answer(cb -> LoginImplAPI.switchLogin(cb)));
        assertEquals("404 用户不存在", answer(cb -> LoginImplAPI.tokenLogin(sw.getUser_id(), sw.getSdk_token(), cb)));
    }

    static CheckOrderBean channelCheck(String token, String orderid) {
        return run(new Cb<CheckOrderBean>() {}, cb -> PayImplApi.channelCheckOrder(token, orderid, cb)).ok;
    }

    @Test
    public void channelLoginAndOrder() {
        // The first channel login with an empty uid makes a server user named "dl" plus channel id
        // 777. A second login with the returned uid and a new token gets the same uid.
        DangLeBean.Data dl = run(new Cb<DangLeBean>() {}, cb -> LoginImplAPI.channelLogin("", "t1", "777", cb)).ok.getData();
        assertEquals("dl777", dl.getUsername());
        DangLeBean.Data again = run(new Cb<DangLeBean>() {}, cb -> LoginImplAPI.channelLogin(dl.getUid() + "", "t2", "777", cb)).ok.getData();
        assertEquals(dl.getUid(), again.getUid());
        UserData in = signIn(user(cb -> LoginImplAPI.tokenLogin(again.getUid() + "", again.getSdk_token(), cb)));
        String token = in.getSdk_token();
        AuthOrderBean.Data o = run(new Cb<AuthOrderBean>() {}, cb -> PayImplApi.getAuthOrder(game, token, params(6), cb)).ok.getData();
        // The channel order's callback_url ends in /channel/notify, and its check gives 201 until
        // the order is marked paid.
        assertTrue(o.getCallback_url().endsWith("/channel/notify"));
        assertEquals(201, channelCheck(token, o.getOrderid()).getCode());
        server.markPaid(o.getOrderid());
        // The first channel token was replaced by the later logins, so it gets 401, while the
        // current token sees the paid order on channel "dangle".
        assertEquals(401, channelCheck(dl.getSdk_token(), o.getOrderid()).getCode()); // stale token
        assertEquals("dangle", channelCheck(token, o.getOrderid()).getData().getChannel());
    }

    ZwOrder order(int price) {
        OrderBean b = run(new Cb<OrderBean>() {}, cb -> PayImplApi.getOrder(game, params(price), cb)).ok;
        assertEquals(b.getMsg(), 200, b.getCode());
        return b.getData();
    }

    static CheckOrderBean check(String orderid) {
        return run(new Cb<CheckOrderBean>() {}, cb -> PayImplApi.checkOrder(orderid, cb)).ok;
    }

    @Test
    public void ownOrderCalls() {
        signIn(user(cb -> LoginImplAPI.quickLogin(game, cb)));
        ZwOrder o = order(6);
        // Own orders list two pay channels. Coupons depend on the amount sent: 6 yuan gets one
        // coupon, 5 yuan none.
        assertEquals(2, o.getPay_channel().size());
        assertEquals(1, o.getCouponBeans().size()); // the money sent reaches the 6-yuan coupon
        assertEquals(0, order(5).getCouponBeans().size());
        CheckOrderBean unpaid = check(o.getOrderid());
        // 201 means not yet paid. After markPaid, the same check reports channel "fenledor".
        assertEquals(unpaid.getMessage(), 201, unpaid.getCode());
        server.markPaid(o.getOrderid());
        assertEquals("fenledor", check(o.getOrderid()).getData().getChannel());
        assertEquals(200, code(cb -> PayImplApi.sendPay(game, "6", cb)));
    }

    @Test
    public void serverRefusals() {
        assertEquals("403 验证码错误", answer(cb -> LoginImplAPI.phonelogin("13800000003", "000000", cb)));
        assertEquals("400 缺少参数 code", answer(cb -> LoginImplAPI.phoneRegister("13800000003", "", "register", "pw", cb)));
        assertEquals("404 用户不存在", answer(cb -> LoginImplAPI.bindingCard("1", "张三", "11010119900307123X", cb)));
        // sign over raw values with '&', '=' and Chinese is accepted: the order is just unknown
        assertEquals("404 订单不存在", answer(cb -> PayImplApi.checkOrder("a&b=c 单", cb)));
        // The map is signed with orderid x, then orderid is changed to y, so the sign no longer
        // matches and the server answers 401.
        SortedMap<String, String> m = BaseHasMap.getBaseInfo(game);
        m.put("orderid", "x");
        m.put("sign", Md5Utils.sign(m));
        m.put("orderid", "y");
        assertEquals("401 签名错误", answer(cb -> ZwHttpUtil.getInstance().postMap("order/check", m, cb)));
        // A raw form string posted as text cannot be parsed by the server: 400.
        assertEquals("400 数据解析失败", answer(cb -> ZwHttpUtil.getInstance().postText("account/login", "username=a&password=b", cb)));
    }

    @Test
    public void failures() throws Exception {
        // An unknown path fails at HTTP level, so onFailed gets a message with the status 404 and
        // ok stays null.
        assertEquals("网络请求失败，404", run(new Cb<UserBean>() {}, cb -> ZwHttpUtil.getInstance().postText("no/such", "x", cb)).err);
        // With the server stopped, the login ends in onFailed with a non-empty message. finally
        // restarts the server for the tests after this one.
        server.stop();
        try {
            Cb<UserBean> cb = run(new Cb<UserBean>() {}, c -> LoginImplAPI.login("a", "b", c));
            assertNull(cb.ok);
            assertFalse(cb.err, cb.err.isEmpty());
        } finally {
            server.start();
        }
    }

    static String rows(List<LoginInfo> list) {
        StringBuilder s = new StringBuilder();
        for (LoginInfo i : list) {
            // Each row as user/password, separated by spaces.
            s.append(i.getU()).append('/').append(i.getP()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void savedAccounts() throws Exception {
        // "a" is saved twice, the second time as a channel login with password 3. After resetSdk
        // the list has one row for "a", now with 3, ahead of 玩家b, and the last login is that row.
        ZwGetAccountUtil.saveLoginInfo(app, "a", "1");
        ZwGetAccountUtil.saveLoginInfo(app, "玩家b", "2");
        ZwGetAccountUtil.saveChannelLoginInfo(app, "a", "3", "10001", "tok");
        resetSdk();
        List<LoginInfo> list = ZwLoginUtil.getLoginInfo(app);
        assertEquals("a/3 玩家b/2", rows(list));
        LoginInfo last = ZwGetAccountUtil.getLastLoginInfo(app, list);
        assertEquals("a/3", last.getU() + "/" + last.getP());
        // Deleting row 0 leaves 玩家b alone, with its saved time unchanged.
        long time = list.get(1).getTime();
        ZwGetAccountUtil.deleteLoginInfo(app, list, 0);
        resetSdk();
        list = ZwLoginUtil.getLoginInfo(app);
        assertEquals("玩家b/2", rows(list));
        assertEquals(time, list.get(0).getTime());
    }
}
