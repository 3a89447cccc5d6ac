package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, IM support: the contact list (service team, family, groups) and
 * the profile behind an IM id. Chat itself goes through the IM service, not this server.
 */
final class Im {
    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/Conversation/GetMyConversationData.ashx", q -> {
            String user = Account.user(q).get("UserID");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : Db.list("serviceTeam"))
                list.add(m("TxyToken", s(t, "TxyToken"), "NickName", s(t, "NickName"), "HeadPortrait", s(t, "HeadPortrait"), "nType", "1"));
            for (Map<String, Object> f : Profile.family(user)) {
                Map<String, String> mb = Account.USERS.get(s(f, "MemberID"));
                list.add(m("TxyToken", mb.get("TxyToken"), "NickName", mb.get("NickName"), "HeadPortrait", mb.get("HeadPortrait"), "nType", "1"));
            }
            // A group's avatar is a full URL.
            for (Map<String, Object> g : Db.list("groups"))
                list.add(m("TxyToken", s(g, "TxyToken"), "NickName", s(g, "NickName"), "HeadPortrait", q.abs(s(g, "HeadPortrait")), "nType", "2"));
            return ok("", "List", list);
        });
        r.put("/Api/Customer/GetUserInfo.ashx", Im::userInfo);
        r.put("/Api/UserInfo/GetMyShenFen.ashx", Im::userInfo);
    }

    private static Object userInfo(Http.Req q) {
        String token = q.get("TxyToken");
        Map<String, String> u = Account.byToken(token);
        if (u == null) {
            Map<String, Object> t = Db.find("serviceTeam", "TxyToken", token);
            check(t != null, "用户不存在");
            return ok("", "NickName", s(t, "NickName"), "HeadPortrait", s(t, "HeadPortrait"), "UserID", "", "UserLv", s(t, "UserLvName"),
                    "ServiceStartTime", "", "Sex", "", "SexWen", "", "Age", "", "Height", "", "Weight", "", "City", "",
                    "RegType", "", "UserLabel", List.of(), "FamilyList", List.of());
        }
        String user = u.get("UserID");
        List<Object> family = new ArrayList<>();
        for (Map<String, Object> f : Profile.family(user)) {
            Map<String, String> mb = Account.USERS.get(s(f, "MemberID"));
            family.add(m("UserID", mb.get("UserID"), "NickName", mb.get("NickName"), "Sex", mb.get("Sex"),
                    "SexWen", mb.get("Sex").equals("0") ? "女" : "男", "IsPush", Profile.allows(mb.get("UserID"), user)));
        }
        return ok("", "NickName", u.get("NickName"), "HeadPortrait", u.get("HeadPortrait"), "UserID", user,
                "UserLv", u.get("UserLvName"), "ServiceStartTime", u.get("ServiceStartTime"), "Sex", u.get("Sex"),
                "SexWen", u.get("Sex").equals("0") ? "女" : "男", "Age", Health.age(u),
                "Height", Health.latestOf(user, "身高"), "Weight", Health.latestOf(user, "体重"), "City", u.get("City"),
                "RegType", u.get("RegType"), "UserLabel", List.of(), "FamilyList", family);
    }

    private Im() {
    }
}
