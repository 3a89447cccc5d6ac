package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, account area: companies, verification codes (logged instead of
 * sent by SMS), register, login, password reset, the "mine" summary, unread count, app version.
 */
final class Account {
    /** Users by UserID; each user is its fields under the JSON names the beans read. */
    static final Map<String, Map<String, String>> USERS = new LinkedHashMap<>();
    /** Issued codes by identificationCode: {phone, type, code}. */
    private static final Map<String, String[]> CODES = new HashMap<>();
    private static final Map<String, String> LAST_CODE = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The key IM login signatures are made with; it stays on the server (no key of a real service). */
    private static final String IM_SECRET_KEY = "local-im-secret-key";

    /**
     * A backend with storage keeps accounts, but here they exist only in USERS. Each start
     * rebuilds the seeded users from seed.json, with every seeded field copied over the defaults
     * that newUser sets. Registrations and password changes are lost when the process ends.
     */
    static void routes(Map<String, Http.Route> r) {
        for (Map<String, Object> u : Db.list("users")) {
            Map<String, String> user = newUser(s(u, "UserID"), s(u, "UserName"), s(u, "PassWord"));
            u.forEach((k, v) -> user.put(k, String.valueOf(v)));
        }
        r.put("/Api/Login/RegisterLoad.ashx", Account::companies);
        r.put("/Api/VerificationCode/GetVerificationCode.ashx", Account::code);
        r.put("/Api/Login/FamilyRegister.ashx", Account::register);
        r.put("/Api/Login/LoginUp.ashx", Account::login);
        r.put("/Api/Login/SetUpPassWord.ashx", Account::resetPassword);
        r.put("/Api/UserInfo/GetMyMainData.ashx", Account::mineInfo);
        r.put("/Api/UserInfo/GetUserNewCount.ashx", q -> ok("", "Num", String.valueOf(Profile.unread(user(q)))));
        r.put("/Api/PublicApi/GetBBH.ashx", Account::version);
        // Test-only hooks: read the last code sent to a phone; change the served app version.
        r.put("/debug/lastCode", q -> LAST_CODE.containsKey(q.get("phone"))
                ? Http.text(200, LAST_CODE.get(q.get("phone"))) : Http.text(404, "no code"));
        r.put("/debug/version", q -> {
            q.p.forEach((k, v) -> Db.map("version").put(k, v));
            return Http.text(200, "ok");
        });
    }

    static Map<String, String> newUser(String id, String phone, String password) {
        Map<String, String> u = new LinkedHashMap<>();
        String[][] fields = {{"UserID", id}, {"UserName", phone}, {"PassWord", password}, {"RegType", "1"},
                {"CorporateID", "0"}, {"CorporateName", ""}, {"TxyToken", "u" + id},
                {"NickName", "用户" + phone.substring(Math.max(0, phone.length() - 4))},
                {"HeadPortrait", "/img/avatar.png"}, {"Sex", "1"}, {"PhoneNumber", phone}, {"Birthdayz", ""},
                {"City", ""}, {"UrgentUser", ""}, {"UrgentPhone", ""}, {"IsFuWu", "0"}, {"UserLvName", "普通用户"},
                {"ServiceStartTime", ""}, {"ServiceEndTime", ""}, {"IsMessagePush", "1"}, {"IsKnowledgePush", "1"},
                {"CardIDpos", ""}, {"CardIDback", ""}, {"CarteVital", ""}, {"IsStateCard", "0"},
                {"IsStateCarte", "0"}};
        for (String[] f : fields) u.put(f[0], f[1]);
        USERS.put(id, u);
        Profile.welcome(id);
        return u;
    }

    /** The user named by the UserID part; refused when there is none. */
    static Map<String, String> user(Http.Req r) {
        Map<String, String> u = USERS.get(r.get("UserID"));
        check(u != null, "请先登录");
        return u;
    }

    static Map<String, String> byPhone(String phone) {
        for (Map<String, String> u : USERS.values()) if (u.get("UserName").equals(phone)) return u;
        return null;
    }

    static Map<String, String> byToken(String token) {
        for (Map<String, String> u : USERS.values()) if (u.get("TxyToken").equals(token)) return u;
        return null;
    }

    static boolean member(Map<String, String> u) {
        return u != null && "1".equals(u.get("IsFuWu"));
    }

    private static Object companies(Http.Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : Db.list("companies")) list.add(m("ID", s(c, "ID"), "srcName", s(c, "srcName"), "Unit", ""));
        return ok("", "List", list);
    }

    private static Object code(Http.Req r) {
        String phone = r.need("UserName", "请输入手机号");
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        String type = r.get("Type");
        if (type.equals("1")) check(byPhone(phone) == null, "该手机号已注册");
        if (type.equals("3")) check(byPhone(phone) != null, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String id = UUID.randomUUID().toString().replace("-", "");
        CODES.put(id, new String[]{phone, type, code});
        LAST_CODE.put(phone, code);
        System.out.println("[stubserver sms] to " + phone + ": 您的验证码是" + code + "，请勿泄露给他人。");
        return ok("验证码已发送", "IdentificationCode", id);
    }

    /** Checks the typed code against the one issued under identificationCode, then spends it. */
    private static void checkCode(Http.Req r, String phone, String type) {
        String verCode = r.need("verCode", "请输入验证码");
        String[] issued = CODES.get(r.get("identificationCode"));
        check(issued != null && issued[0].equals(phone) && issued[1].equals(type), "请先获取验证码");
        check(issued[2].equals(verCode), "验证码错误");
        CODES.remove(r.get("identificationCode"));
    }

    private static Object register(Http.Req r) {
        String phone = r.need("UserName", "请输入手机号");
        String password = r.need("PassWord", "请输入密码");
        check(byPhone(phone) == null, "该手机号已注册");
        String regType = r.get("RegType").equals("2") ? "2" : "1";
        Map<String, Object> company = Db.find("companies", "ID", r.get("CorporateID"));
        if (regType.equals("2")) check(company != null, "请选择企业");
        checkCode(r, phone, "1");
        Map<String, String> u = newUser(Db.nextId(), phone, password);
        u.put("RegType", regType);
        if (company != null) {
            u.put("CorporateID", s(company, "ID"));
            u.put("CorporateName", s(company, "srcName"));
        }
        return ok("注册成功");
    }

    private static Object login(Http.Req r) {
        String phone = r.need("UserName", "请输入手机号");
        String password = r.need("PassWord", "请输入密码");
        Map<String, String> u = byPhone(phone);
        check(u != null, "该手机号未注册");
        check(u.get("PassWord").equals(password), "密码错误");
        return ok("登录成功", "UserID", u.get("UserID"), "UserName", phone, "TxyToken", u.get("TxyToken"),
                "UserSig", userSig(u.get("TxyToken")));
    }

    /** The IM login signature: HMAC-SHA256 of the IM id, app id (1) and a 7-day validity, Base64. */
    private static String userSig(String imId) {
        // The signature uses the local key and an app id of 1. The app's own backend has to sign
        // with the secret key and SDKAppID of its Tencent IM app, so these signatures only pass an
        // IM side that checks against this same key.
        String content = "identifier:" + imId + "\nsdkappid:1\ntime:" + System.currentTimeMillis() / 1000
                + "\nexpire:604800\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(IM_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object resetPassword(Http.Req r) {
        String phone = r.need("UserName", "请输入手机号");
        String password = r.need("PassWordN", "请输入新密码");
        Map<String, String> u = byPhone(phone);
        check(u != null, "该手机号未注册");
        checkCode(r, phone, "3");
        u.put("PassWord", password);
        return ok("修改成功");
    }

    private static Object mineInfo(Http.Req r) {
        Map<String, String> u = user(r);
        String id = u.get("UserID");
        return ok("", "NickName", u.get("NickName"), "HeadPortrait", u.get("HeadPortrait"),
                "ServiceStartTime", u.get("ServiceStartTime"), "ServiceEndTime", u.get("ServiceEndTime"),
                "IsFuWu", u.get("IsFuWu"), "UserLvName", u.get("UserLvName"),
                "DaiFuKuan", String.valueOf(Orders.count(id, "0")), "DaiShouHuo", String.valueOf(Orders.count(id, "2")),
                "DaiPingJia", String.valueOf(Orders.count(id, "3")), "WeiDuXiaoXi", String.valueOf(Profile.unread(u)),
                "FamilyName", u.get("CorporateName"));
    }

    private static Object version(Http.Req r) {
        Map<String, Object> v = new LinkedHashMap<>(Db.map("version"));
        // The app opens these without its host prefix.
        v.put("WebDz", r.abs(s(v, "WebDz")));
        v.put("AndroidAdd", r.abs(s(v, "AndroidAdd")));
        v.put("Error", "");
        return m("state", "200", "content", v);
    }

    private Account() {
    }
}
