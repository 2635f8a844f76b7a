/*
 * Stand-in: this is not the real SDK server. It stands for the sign-in and billing server (account,
 * order and log endpoints) that LoginImplAPI, PayImplApi and the init call post to. It listens on
 * 127.0.0.1 only and keeps accounts, SMS codes and orders in memory; every answer is computed from
 * what was sent and stored. Orders stay unpaid unless a test calls markPaid.
 */
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class SdkServer {

    private static final byte[] KEY = "fld_sdk_aes_key1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fld_sdk_aes_iv01".getBytes(StandardCharsets.UTF_8);
    private static final Set<String> SIGNED = Set.of("user/channelfixlogin", "order/check");
    private static final Set<String> ENCRYPTED = Set.of("account/login", "account/phonelogin",
            "account/quick", "account/tokenLogin", "account/phoneReg", "account/reg",
            "account/forgotPwd", "account/editpwd", "account/bindPhone", "account/bindIdcard",
            "message/sms", "message/logs", "message/sendPay", "order/create", "channel/account/login",
            "channel/account/del", "channel/account/order", "channel/account/checkorder", "sdk/init");

    static class Account {
        long userId;
        String username, password, phone, accessToken, sdkToken, dangleUid;
        int isRealname;
    }

    static class Order {
        String orderid, channel;
        long userId;
        volatile boolean paid;
    }

    /** A refused request: answered with this code and message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final int port;
    private volatile HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();      // phone|code_type -> code
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();  // phone -> last code
    private final Map<String, Long> deviceLogins = new ConcurrentHashMap<>(); // device_id -> user_id
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> roleLogs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> payAmounts = Collections.synchronizedList(new ArrayList<>());

    public SdkServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 18089).start();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("SdkServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Test hook: the last SMS code made for this phone (null when none). */
    public String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Test hook: the order now answers paid. */
    public void markPaid(String orderid) {
        Order o = orders.get(orderid);
        if (o == null) {
            throw new IllegalArgumentException("unknown order " + orderid);
        }
        o.paid = true;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!SIGNED.contains(path) && !ENCRYPTED.contains(path)) {
            answer(ex, 404, 404, "接口不存在", null);
            return;
        }
        try {
            Map<String, String> p = SIGNED.contains(path) ? checkSign(form(body)) : decrypt(body);
            answer(ex, 200, 200, "成功", dispatch(path, p));
        } catch (Refused r) {
            answer(ex, 200, r.code, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, 500, 500, "服务器错误", null);
        }
    }

    private synchronized Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "sdk/init":
                return obj("qq_server", url("kefu"), "mp_name", "分乐游戏服务号", "show_mp_btn", 1);
            case "account/reg":
                need(p, "username", "password");
                if (find(namedAs(p.get("username"))) != null) {
                    throw new Refused(403, "用户名已存在");
                }
                return userData(login(create(p.get("username"), p.get("password")), p));
            case "account/login":
                return userData(login(withPassword(p.get("username"), p.get("password"), "账号或密码错误"), p));
            case "account/quick": {
                String name;
                do {
                    name = "fl" + (100000 + random.nextInt(900000));
                } while (find(namedAs(name)) != null);
                return userData(login(create(name, token(4)), p));
            }
            case "account/tokenLogin":
                return userData(login(withToken(p), p));
            case "message/sms": {
                need(p, "phone", "code_type");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(p.get("phone") + "|" + p.get("code_type"), code);
                lastCodes.put(p.get("phone"), code);
                System.out.println("SdkServer sms code for " + p.get("phone") + " (" + p.get("code_type") + "): " + code);
                return null;
            }
            case "account/phonelogin": {
                useCode(p);
                Account a = byPhone(p);
                return userData(login(a != null ? a : phoneAccount(p.get("phone"), null), p));
            }
            case "account/phoneReg":
                need(p, "password");
                useCode(p);
                if (byPhone(p) != null) {
                    throw new Refused(403, "手机号已注册");
                }
                return userData(login(phoneAccount(p.get("phone"), p.get("password")), p));
            case "account/bindPhone": {
                Account a = user(p);
                useCode(p);
                if (byPhone(p) != null && byPhone(p) != a) {
                    throw new Refused(403, "该手机号已绑定其他账号");
                }
                a.phone = p.get("phone");
                return userData(a);
            }
            case "account/forgotPwd": {
                need(p, "password");
                useCode(p);
                Account a = byPhone(p);
                if (a == null) {
                    throw new Refused(404, "该手机号未绑定账号");
                }
                return userData(newPassword(a, p.get("password"), p.get("confirm_password")));
            }
            case "account/editpwd": {
                Account a = withPassword(p.get("username"), p.get("password"), "原密码错误");
                return userData(newPassword(a, p.get("new_password"), p.get("confirm_password")));
            }
            case "account/bindIdcard": {
                Account a = user(p);
                String idcard = p.get("idcard");
                if (isEmpty(p.get("real_name")) || idcard == null || idcard.length() != 18) {
                    throw new Refused(400, "姓名或身份证号有误");
                }
                a.isRealname = 1;
                return userData(a);
            }
            case "message/logs":
                user(p);
                roleLogs.add(p);
                return null;
            case "message/sendPay":
                need(p, "amount");
                payAmounts.add(p.get("amount"));
                return null;
            case "user/channelfixlogin": {
                Account a = accounts.get(deviceLogins.getOrDefault(String.valueOf(p.get("device_id")), 0L));
                if (a == null) {
                    throw new Refused(404, "该设备没有登录过的账号");
                }
                return userData(login(a, p));
            }
            case "channel/account/login": {
                need(p, "dangle_uid", "dangle_token");
                Account a = find(x -> p.get("dangle_uid").equals(x.dangleUid));
                if (a == null) {
                    a = create("dl" + p.get("dangle_uid"), null);
                    a.dangleUid = p.get("dangle_uid");
                }
                login(a, p);
                return obj("uid", a.userId, "access_token", a.accessToken, "username", a.username,
                        "password", a.password, "sdk_token", a.sdkToken);
            }
            case "channel/account/del": {
                Account a = withToken(p);
                accounts.remove(a.userId);
                deviceLogins.values().removeIf(id -> id == a.userId);
                return null;
            }
            case "order/create": {
                Order o = order(user(p), p, "fenledor");
                return obj("orderid", o.orderid,
                        "pay_channel", List.of(obj("paytype", "wxpay", "name", "微信支付"),
                                obj("paytype", "alipay", "name", "支付宝")),
                        "coupon", coupons(Integer.parseInt(p.get("money"))));
            }
            case "channel/account/order": {
                Order o = order(withToken(p), p, "dangle");
                return obj("orderid", o.orderid, "callback_url", url("channel/notify"));
            }
            case "order/check":
                return paid(p);
            case "channel/account/checkorder": {
                Order o = orders.get(String.valueOf(p.get("orderid")));
                Account a = o == null ? null : accounts.get(o.userId);
                if (o != null && (a == null || !String.valueOf(a.sdkToken).equals(p.get("sdk_token")))) {
                    throw new Refused(401, "登录已失效，请重新登录");
                }
                return paid(p);
            }
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    /** base64url -> base64 -> AES/CBC/PKCS5Padding -> "k=v&..." (a failure answers 400). */
    private static Map<String, String> decrypt(String body) {
        try {
            String b64 = new String(Base64.getUrlDecoder().decode(body.trim()), StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            Map<String, String> p = form(new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8));
            if (!p.isEmpty()) {
                return p;
            }
        } catch (Exception e) {
            // answered below
        }
        throw new Refused(400, "数据解析失败");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new TreeMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The sign is the lower-case hex MD5 of the other fields joined "k=v&..." in key order. */
    private static Map<String, String> checkSign(Map<String, String> p) throws Exception {
        String sign = p.remove("sign");
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (sign == null || !sign.equals(HexFormat.of().formatHex(md5))) {
            throw new Refused(401, "签名错误");
        }
        return p;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private void answer(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        byte[] out = gson.toJson(obj("code", code, "msg", msg, "message", msg, "data", data))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void need(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (isEmpty(p.get(k))) {
                throw new Refused(400, "缺少参数 " + k);
            }
        }
    }

    /** Sets the new password when it and its confirmation agree. */
    private static Account newPassword(Account a, String password, String confirm) {
        if (isEmpty(password) || !password.equals(confirm)) {
            throw new Refused(400, "两次输入的密码不一致");
        }
        a.password = password;
        return a;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private Account find(Predicate<Account> test) {
        return accounts.values().stream().filter(test).findFirst().orElse(null);
    }

    private static Predicate<Account> namedAs(String name) {
        return a -> a.username.equals(name);
    }

    private Account byPhone(Map<String, String> p) {
        return find(a -> p.get("phone").equals(a.phone));
    }

    /** The account named by user_id; refused when there is none. */
    private Account user(Map<String, String> p) {
        Account a = find(x -> String.valueOf(x.userId).equals(p.get("user_id")));
        if (a == null) {
            throw new Refused(404, "用户不存在");
        }
        return a;
    }

    /** The account named by user_id whose sdk_token matches the one sent. */
    private Account withToken(Map<String, String> p) {
        Account a = user(p);
        if (a.sdkToken == null || !a.sdkToken.equals(p.get("sdk_token"))) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return a;
    }

    /** The account with this name and password; refused with msg otherwise. */
    private Account withPassword(String username, String password, String msg) {
        Account a = find(namedAs(username));
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new Refused(402, msg);
        }
        return a;
    }

    /** A new account for this phone, named after it. */
    private Account phoneAccount(String phone, String password) {
        Account a = create(find(namedAs(phone)) == null ? phone : "fl" + phone, password);
        a.phone = phone;
        return a;
    }

    private Account create(String username, String password) {
        Account a = new Account();
        a.userId = nextUserId.getAndIncrement();
        a.username = username;
        a.password = password;
        accounts.put(a.userId, a);
        return a;
    }

    private Account login(Account a, Map<String, String> p) {
        a.accessToken = token(16);
        a.sdkToken = token(16);
        deviceLogins.put(String.valueOf(p.get("device_id")), a.userId);
        return a;
    }

    private static Map<String, Object> userData(Account a) {
        return obj("user_id", String.valueOf(a.userId), "access_token", a.accessToken, "username", a.username,
                "password", a.password, "sdk_token", a.sdkToken, "is_realname", a.isRealname);
    }

    /** The code sent must be the one made for this phone and code_type; it is used once. */
    private void useCode(Map<String, String> p) {
        need(p, "phone", "code_type", "code");
        if (!codes.remove(p.get("phone") + "|" + p.get("code_type"), p.get("code"))) {
            throw new Refused(403, "验证码错误");
        }
    }

    private Order order(Account a, Map<String, String> p, String channel) {
        if (!String.valueOf(p.get("money")).matches("[1-9][0-9]{0,8}")) {
            throw new Refused(400, "金额错误");
        }
        Order o = new Order();
        o.orderid = "FL" + System.currentTimeMillis() + String.format("%04d", nextOrder.getAndIncrement());
        o.userId = a.userId;
        o.channel = channel;
        orders.put(o.orderid, o);
        return o;
    }

    /** The coupons an order of this money may use. */
    private static List<Map<String, Object>> coupons(int money) {
        return money >= 6 ? List.of(obj("id", 1, "order_amount", 6.0, "discount_amount", 1.0)) : List.of();
    }

    private Object paid(Map<String, String> p) {
        Order o = orders.get(String.valueOf(p.get("orderid")));
        if (o == null) {
            throw new Refused(404, "订单不存在");
        }
        if (!o.paid) {
            throw new Refused(201, "订单未支付");
        }
        return obj("channel", o.channel);
    }
}
