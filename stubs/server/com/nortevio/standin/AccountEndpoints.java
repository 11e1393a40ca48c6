/*
 * Stand-in for the app's account services: the Jry user API (verify codes, register, login, token user,
 * reset password, bind phone, user detail), the Www SSO endpoints (ssoLogin, needLogout) and the open
 * API's queryUserInfo (the update check is UpdateEndpoints'). Users, verify codes and tokens are kept in
 * memory. There is no SMS: codeFor(phone) gives tests the code last issued for a phone.
 */
package com.nortevio.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes check their inputs in a fixed order and answer with result's envelope or loginResult's
 * map; users are keyed by username, codes by phone and tokens by token, and a token stays valid
 * until the process ends.
 */
public final class AccountEndpoints {
    static final String JRY = "jd.device.service.example";
    static final String WWW = "www.service.example";
    static final String OPEN = "test.open-api.service.example";

    static final class Account {
        String username, password, nickname, phone, imgUrl = "", token;
        int userType, serverId = 11;
        boolean upgraded;

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("username", username);
            m.put("nickname", nickname);
            m.put("imgUrl", imgUrl);
            m.put("hxid", username);
            m.put("phone", phone);
            m.put("userType", userType);
            m.put("serverId", serverId);
            return m;
        }
    }

    private static final Map<String, Account> users = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private AccountEndpoints() {
    }

    /** The verify code last issued for this phone (the SMS the stand-in does not send), or null. */
    public static String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Marks an account as upgraded to a trade account: needLogout answers true for it from now on. */
    public static void upgrade(String username) {
        Account a = users.get(username);
        if (a != null) a.upgraded = true;
    }

    static void install(HttpStandIn s) {
        s.route(WWW, "POST", "/sso/authentications/open", AccountEndpoints::ssoLogin);
        s.route(WWW, "GET", "/sso/ajax/needLogout", call -> {
            Account a = users.get(String.valueOf(call.param("username")));
            Map<String, Object> m = new LinkedHashMap<>();
            // An unknown username also answers true.
            m.put("needLogout", a == null || a.upgraded);
            return m;
        });
        s.route(JRY, "GET", "/user/verifyCode/register", call -> {
            String phone = call.param("mobile");
            if (!isPhone(phone)) return result(false, "请输入正确的手机号码", null);
            if (byAccount(phone) != null) return result(false, "该手机号已注册，请直接登录", null);
            issueCode(phone);
            return result(true, "验证码已发送", null);
        });
        s.route(JRY, "POST", "/user/register", call -> {
            JsonObject r = body(call);
            String phone = str(r, "mobile"), password = str(r, "password");
            if (!isPhone(phone)) return result(false, "请输入正确的手机号码", null);
            if (byAccount(phone) != null) return result(false, "该手机号已注册，请直接登录", null);
            if (password == null || password.length() < 6) return result(false, "密码不得少于6位", null);
            if (!takeCode(phone, str(r, "verifyCode"))) return result(false, "验证码错误", null);
            Account a = new Account();
            a.username = phone;
            a.phone = phone;
            a.password = password;
            // isPhone guarantees eleven digits, so the nickname ends with the phone's last four.
            a.nickname = "用户" + phone.substring(7);
            a.userType = 1;
            users.put(a.username, a);
            return result(true, "注册成功", login(a, true, "0", "注册成功"));
        });
        s.route(JRY, "POST", "/user/login", call -> {
            Account a = byAccount(call.param("username"));
            String password = call.param("password");
            if (a == null || a.password == null || !a.password.equals(password)) {
                return result(false, "用户名或密码错误", null);
            }
            return result(true, "登录成功", login(a, true, "0", "登录成功"));
        });
        s.route(JRY, "GET", "/user/verifyCode/retrieve", call -> {
            String phone = call.param("mobile");
            if (!isPhone(phone)) return result(false, "请输入正确的手机号码", null);
            if (byAccount(phone) == null) return result(false, "该手机号未注册", null);
            issueCode(phone);
            return result(true, "验证码已发送", null);
        });
        s.route(JRY, "POST", "/user/password/reset", call -> {
            JsonObject r = body(call);
            String phone = str(r, "mobile"), password = str(r, "password");
            Account a = isPhone(phone) ? byAccount(phone) : null;
            if (a == null) return result(false, "该手机号未注册", null);
            if (password == null || password.length() < 6) return result(false, "密码不得少于6位", null);
            if (!takeCode(phone, str(r, "verifyCode"))) return result(false, "验证码错误", null);
            a.password = password;
            return result(true, "密码已重置", login(a, true, "0", "密码已重置"));
        });
        s.route(JRY, "GET", "/user/verifyCode/bindPhone", call -> {
            String phone = call.param("mobile");
            if (!isPhone(phone)) return result(false, "请输入正确的手机号码", null);
            issueCode(phone);
            return result(true, "验证码已发送", null);
        });
        s.route(JRY, "POST", "/user/bindPhone", call -> {
            Account a = byToken(call.param("token"));
            String phone = call.param("mobile"), password = call.param("password");
            if (a == null) return refuse(call, 401, "Invalid token", "登录已失效，请重新登录");
            if (!isPhone(phone)) return refuse(call, 400, "Invalid mobile", "请输入正确的手机号码");
            Account owner = byAccount(phone);
            // The checks run in this order so that the verify code is spent only after token,
            // phone, owner and password have passed.
            if (owner != null && owner != a) return refuse(call, 400, "Phone has bound same platform", "该手机号已绑定");
            if (password == null || password.length() < 6) return refuse(call, 400, "Invalid password", "密码不得少于6位");
            if (!takeCode(phone, call.param("verifyCode"))) return refuse(call, 400, "Invalid verify code", "验证码错误");
            a.phone = phone;
            a.password = password;
            return loginResult(a, call.param("token"), true, "0", "绑定成功");
        });
        s.route(JRY, "GET", "/user/byToken", call -> {
            Account a = byToken(call.param("token"));
            if (a == null) return result(false, "登录已失效，请重新登录", null);
            return result(true, "成功", loginResult(a, call.param("token"), true, "0", "成功"));
        });
        s.route(JRY, "POST", "/user/detail", call -> {
            Account a = byToken(call.param("token"));
            String nickname = call.param("nickname");
            if (a == null) return result(false, "登录已失效，请重新登录", null);
            if (nickname == null || nickname.trim().isEmpty()) return result(false, "昵称不能为空", null);
            a.nickname = nickname;
            return result(true, "修改成功", null);
        });
        s.route(OPEN, "GET", "/user/query", call -> {
            Account a = users.get(String.valueOf(call.param("username")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("username", call.param("username"));
            // Keeps the first three and the last four of the eleven digits.
            m.put("mobileMask", a == null || a.phone == null ? null : a.phone.substring(0, 3) + "****" + a.phone.substring(7));
            return m;
        });
    }

    // ---- helpers ----

    private static Account byAccount(String account) {
        if (account == null) return null;
        Account a = users.get(account);
        if (a != null) return a;
        for (Account u : users.values()) {
            if (account.equals(u.phone)) return u;
        }
        return null;
    }

    private static Account byToken(String token) {
        String name = token == null ? null : tokens.get(token);
        return name == null ? null : users.get(name);
    }

    private static String issueCode(String phone) {
        // Six digits, zero padded: 42 gives 000042. A new code replaces the phone's previous one.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** True once for the code last issued for the phone; the code is spent by the check. */
    private static boolean takeCode(String phone, String code) {
        // remove(phone, code) deletes only while the phone still maps to that code, so of two
        // concurrent checks only one succeeds; a wrong code is not spent.
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone, code);
    }

    /** The account's token, made at its first log-in: the app also uses it as the chat account's password. */
    private static String newToken(Account a) {
        // The account keeps one token: later log-ins and password resets reuse it.
        if (a.token == null) {
            a.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(a.token, a.username);
        }
        return a.token;
    }

    static Map<String, Object> result(boolean success, String msg, Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("msg", msg);
        m.put("datas", datas);
        m.put("code", success ? "0" : "1");
        m.put("result", success ? 1 : 0);
        return m;
    }

    private static Map<String, Object> login(Account a, boolean success, String code, String msg) {
        return loginResult(a, a == null ? null : newToken(a), success, code, msg);
    }

    private static Map<String, Object> loginResult(Account a, String token, boolean success, String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("code", code);
        m.put("msg", msg);
        m.put("user", a == null ? null : a.json());
        m.put("token", token);
        return m;
    }

    /** A LoginResult error answer (HTTP 400) as the bind-phone call reads it. */
    private static Map<String, Object> refuse(HttpStandIn.Call call, int status, String code, String msg) {
        call.status = status;
        return loginResult(null, null, false, code, msg);
    }

    private static JsonObject body(HttpStandIn.Call call) {
        String text = call.bodyText();
        return text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    // ---- Www ----

    private static Object ssoLogin(HttpStandIn.Call call) {
        JsonObject sso = body(call);
        JsonObject auth = sso.has("authentication") ? sso.getAsJsonObject("authentication") : new JsonObject();
        String platform = str(auth, "platform"), userId = str(auth, "userId"), token = str(auth, "token");
        if (platform == null || userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
            return login(null, false, "Invalid authentication", "授权信息无效");
        }
        String username = platform + "_" + userId;
        Account a = users.get(username);
        // The first SSO log-in creates an account with no password, which /user/login therefore
        // refuses; later SSO log-ins keep its first nickname.
        if (a == null) {
            a = new Account();
            a.username = username;
            a.nickname = str(sso, "nickname") == null ? username : str(sso, "nickname");
            users.put(username, a);
        }
        return login(a, true, "0", "登录成功");
    }
}
