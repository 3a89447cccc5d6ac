package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, "mine" area: profile fields, settings, ID and medicare cards,
 * family, service team, renewals and system messages.
 */
final class Profile {
    /** System messages, newest last: ID, UserID, nTitle, Body, nTime, IsRead. */
    static final List<Map<String, String>> MESSAGES = new ArrayList<>();
    private static final Set<String> FIELDS = Set.of("HeadPortrait", "NickName", "Sex", "PhoneNumber", "Birthdayz",
            "City", "UrgentUser", "UrgentPhone", "IsMessagePush", "IsKnowledgePush");

    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/UserInfo/GetMyData.ashx", q -> {
            Map<String, String> u = Account.user(q);
            Map<String, Object> c = m();
            for (String k : new String[]{"HeadPortrait", "UserLvName", "NickName", "Sex", "PhoneNumber", "Birthdayz",
                    "City", "UrgentUser", "UrgentPhone"}) c.put(k, u.get(k));
            c.put("Error", "");
            return m("state", "200", "content", c);
        });
        r.put("/Api/UserInfo/UpdateUserData.ashx", Profile::update);
        r.put("/Api/UserInfo/GetMySetUp.ashx", q -> {
            Map<String, String> u = Account.user(q);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : family(u.get("UserID")))
                list.add(m("Names", s(f, "Names"), "FamilyTypeID", s(f, "ID"), "IsPush", s(f, "IsPush")));
            return ok("", "IsMessagePush", u.get("IsMessagePush"), "IsKnowledgePush", u.get("IsKnowledgePush"),
                    "Birthdayz", u.get("Birthdayz"), "List", list);
        });
        r.put("/Api/UserInfo/UpdateFamilyPush.ashx", q -> {
            for (Map<String, Object> f : family(Account.user(q).get("UserID")))
                if (s(f, "ID").equals(q.get("FamilyTypeID"))) {
                    f.put("IsPush", q.get("IsPush").equals("1") ? "1" : "0");
                    return ok("设置成功");
                }
            return Http.fail("家庭成员不存在");
        });
        r.put("/Api/UserInfo/GetMyFamilyList.ashx", Profile::familyList);
        r.put("/Api/UserInfo/GetMyCardIDData.ashx", q -> {
            Map<String, String> u = Account.user(q);
            return ok("", "CardIDpos", u.get("CardIDpos"), "CardIDback", u.get("CardIDback"),
                    "CarteVital", u.get("CarteVital"), "IsStateCard", u.get("IsStateCard"), "IsStateCarte", u.get("IsStateCarte"));
        });
        r.put("/Api/UserInfo/UpdateCardID.ashx", q -> {
            Map<String, String> u = Account.user(q);
            u.put("CardIDpos", q.need("CardIDpos", "请上传身份证正面"));
            u.put("CardIDback", q.need("CardIDback", "请上传身份证反面"));
            u.put("IsStateCard", "2");
            return ok("提交成功，等待审核");
        });
        r.put("/Api/UserInfo/UpdateCarteVital.ashx", q -> {
            Map<String, String> u = Account.user(q);
            u.put("CarteVital", q.need("CarteVital", "请上传医保卡"));
            u.put("IsStateCarte", "2");
            return ok("提交成功，等待审核");
        });
        r.put("/Api/UserInfo/GetUserNewsList.ashx", Profile::messages);
        r.put("/Api/UserInfo/DelateUserNews.ashx", q -> {
            String user = Account.user(q).get("UserID");
            check(MESSAGES.removeIf(msg -> msg.get("UserID").equals(user) && msg.get("ID").equals(q.get("NewsID"))), "消息不存在");
            return ok("删除成功");
        });
        r.put("/Show/Msg", q -> {
            for (Map<String, String> msg : MESSAGES)
                if (msg.get("ID").equals(q.get("ID"))) {
                    msg.put("IsRead", "1");
                    return Http.html(msg.get("nTitle"), "<p>" + msg.get("nTime") + "</p><p>" + Http.esc(msg.get("Body")) + "</p>");
                }
            return Http.text(404, "no such message");
        });
        r.put("/Api/UserInfo/GetMyServiceTeam.ashx", q -> {
            Account.user(q);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : Db.list("serviceTeam"))
                list.add(m("ServiceUserID", s(t, "ServiceUserID"), "NickName", s(t, "NickName"), "HeadPortrait",
                        s(t, "HeadPortrait"), "UserLvName", s(t, "UserLvName"), "PhoneNumber", s(t, "PhoneNumber"),
                        "TxyToken", s(t, "TxyToken")));
            return ok("", "List", list);
        });
        r.put("/Api/UserInfo/GetMyServiceTeamShow.ashx", q -> {
            Account.user(q);
            Map<String, Object> t = Db.find("serviceTeam", "ServiceUserID", q.get("ServiceUserID"));
            check(t != null, "服务人员不存在");
            Map<String, Object> c = new LinkedHashMap<>(t);
            c.remove("ServiceUserID");
            c.put("Error", "");
            return m("state", "200", "content", c);
        });
        r.put("/Api/Shop/GetXuYueList.ashx", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : Db.list("products")) if (s(p, "XuYue").equals("1")) list.add(p);
            return ok("", "List", Store.rows(Http.page(list, q)));
        });
        r.put("/Api/UserInfo/GetRenewalLogList.ashx", q -> {
            String user = Account.user(q).get("UserID");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : Db.list("renewals"))
                if (s(l, "UserID").equals(user))
                    list.add(0, m("nTime", s(l, "nTime"), "sTime", s(l, "sTime"), "eTime", s(l, "eTime"), "TaoCanName", s(l, "TaoCanName")));
            return ok("", "List", list);
        });
    }

    /** The messages every new user starts with. */
    static void welcome(String userId) {
        for (Map<String, Object> w : Db.list("welcomeMessages")) {
            Map<String, String> msg = new LinkedHashMap<>();
            msg.put("ID", Db.nextId());
            msg.put("UserID", userId);
            msg.put("nTitle", s(w, "nTitle"));
            msg.put("Body", s(w, "Body"));
            msg.put("nTime", Db.now());
            msg.put("IsRead", "0");
            MESSAGES.add(msg);
        }
    }

    static int unread(Map<String, String> user) {
        int n = 0;
        for (Map<String, String> msg : MESSAGES)
            if (msg.get("UserID").equals(user.get("UserID")) && msg.get("IsRead").equals("0")) n++;
        return n;
    }

    /** The user's family links: ID, UserID, MemberID, Names (who the member is to the user), IsPush (user lets member view). */
    static List<Map<String, Object>> family(String user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : Db.list("family")) if (s(f, "UserID").equals(user)) list.add(f);
        return list;
    }

    /** Whether the member lets the user view the member's record. */
    static String allows(String member, String user) {
        for (Map<String, Object> f : family(member)) if (s(f, "MemberID").equals(user)) return s(f, "IsPush");
        return "0";
    }

    private static Object update(Http.Req q) {
        Map<String, String> u = Account.user(q);
        String field = q.get("TypeStr"), value = q.get("TypeValue");
        check(FIELDS.contains(field), "不支持修改该项");
        if (field.equals("NickName")) check(!value.isEmpty(), "请输入昵称");
        if (field.equals("PhoneNumber") || (field.equals("UrgentPhone") && !value.isEmpty()))
            check(value.matches("1\\d{10}"), "手机号格式不正确");
        if (field.startsWith("Is") || field.equals("Sex")) check(value.equals("0") || value.equals("1"), "参数错误");
        u.put(field, value);
        return ok("修改成功");
    }

    private static Object familyList(Http.Req q) {
        String user = Account.user(q).get("UserID");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : family(user)) {
            Map<String, String> mb = Account.USERS.get(s(f, "MemberID"));
            list.add(m("UserID", mb.get("UserID"), "NickName", mb.get("NickName"), "HeadPortrait", mb.get("HeadPortrait"),
                    "UserLvName", mb.get("UserLvName"), "ServiceStartTime", mb.get("ServiceStartTime"),
                    "ServiceEndTime", mb.get("ServiceEndTime"), "IsFuWu", mb.get("IsFuWu"),
                    "FamilyTypeName", s(f, "Names"), "IsPush", allows(mb.get("UserID"), user)));
        }
        return ok("", "List", list);
    }

    private static Object messages(Http.Req q) {
        String user = Account.user(q).get("UserID");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> msg : MESSAGES)
            if (msg.get("UserID").equals(user))
                list.add(0, m("ID", msg.get("ID"), "nTitle", msg.get("nTitle"), "nTime", msg.get("nTime"),
                        "Show", "/Show/Msg?ID=" + msg.get("ID"), "IsRead", Integer.parseInt(msg.get("IsRead"))));
        return ok("", "List", Http.page(list, q));
    }

    private Profile() {
    }
}
