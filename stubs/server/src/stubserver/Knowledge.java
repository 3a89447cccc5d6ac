package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, home and health knowledge: articles, likes, comments (listed once
 * approved), collections, subscriptions, search with its history, and the /Show pages.
 */
final class Knowledge {
    private static final Map<String, Set<String>> COLLECTED = new HashMap<>(); // user -> news ids
    private static final Map<String, Set<String>> SUBSCRIBED = new HashMap<>(); // user -> type ids
    private static final Map<String, Set<String>> LIKES = new HashMap<>(); // news -> user ids
    private static final List<Map<String, String>> COMMENTS = new ArrayList<>();
    private static final Map<String, List<String>> HISTORY = new HashMap<>(); // user -> keywords, newest first

    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/index/GetIndexInfo.ashx", Knowledge::home);
        r.put("/Api/index/GetPublicNewsLsit.ashx", q -> ok("", "List", items(Http.page(articles("0"), q), null)));
        r.put("/Api/index/GetUserNewsList.ashx", q -> ok("", "List", items(Http.page(articles("1"), q), user(q))));
        r.put("/Api/index/GetNewShow.ashx", Knowledge::show);
        r.put("/Api/News/DianZan.ashx", Knowledge::like);
        r.put("/Api/News/InsertEva.ashx", Knowledge::comment);
        r.put("/Api/News/GetEvaList.ashx", Knowledge::comments);
        r.put("/Api/News/GetSouSuoLoad.ashx", Knowledge::searchLoad);
        r.put("/Api/News/DeleteLiShi.ashx", q -> {
            HISTORY.remove(Account.user(q).get("UserID"));
            return ok("清除成功");
        });
        r.put("/Api/News/GetSouSuoList.ashx", Knowledge::search);
        r.put("/Api/index/GetSubTypeList.ashx", Knowledge::types);
        r.put("/Api/index/GetSubscribeList.ashx", Knowledge::subscribed);
        r.put("/Api/index/UpdateUserSubscribe.ashx", Knowledge::subscribe);
        r.put("/Api/index/UpdateUserCollection.ashx", Knowledge::collect);
        r.put("/Api/index/GetMyCollection.ashx", Knowledge::collection);
        r.put("/Show/News", Knowledge::newsPage);
        r.put("/Show/Agr", q -> page(q.get("ID")));
        r.put("/Show/Page", q -> page(q.get("ID")));
        // Test-only hook: approve the pending comments (of one article when NewsID is given).
        r.put("/debug/approveComments", q -> {
            for (Map<String, String> c : COMMENTS)
                if (q.get("NewsID").isEmpty() || c.get("NewsID").equals(q.get("NewsID"))) c.put("Approved", "1");
            return Http.text(200, "ok");
        });
    }

    private static Map<String, String> user(Http.Req r) {
        return Account.USERS.get(r.get("UserID"));
    }

    private static String uid(Map<String, String> u) {
        return u == null ? "" : u.get("UserID");
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** Articles newest first; member "0" public, "1" member-only, null all. */
    private static List<Map<String, Object>> articles(String member) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Db.list("articles"))
            if (member == null || s(a, "Member").equals(member)) list.add(a);
        list.sort(Comparator.comparing((Map<String, Object> a) -> s(a, "nTime")).reversed());
        return list;
    }

    private static Map<String, Object> article(String id) {
        Map<String, Object> a = Db.find("articles", "ID", id);
        check(a != null, "文章不存在");
        return a;
    }

    private static List<Object> labels(Map<String, Object> a) {
        List<Object> list = new ArrayList<>();
        for (String id : s(a, "Labels").split(",")) {
            Map<String, Object> l = Db.find("labels", "ID", id);
            if (l != null) list.add(m("ID", id, "LabelName", s(l, "LabelName")));
        }
        return list;
    }

    private static String collected(Map<String, String> u, Map<String, Object> a) {
        return set(COLLECTED, uid(u)).contains(s(a, "ID")) ? "1" : "0";
    }

    /** The list row (HomeHealthKnowledgeBean). */
    private static List<Object> items(List<Map<String, Object>> list, Map<String, String> u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list) {
            Map<String, Object> type = Db.find("newsTypes", "TypeID", s(a, "TypeID"));
            out.add(m("ID", s(a, "ID"), "nTitle", s(a, "nTitle"), "nViceTitle", s(a, "nViceTitle"),
                    "ImgUrl", s(a, "ImgUrl"), "ReadNum", s(a, "ReadNum"), "Show", "/Show/News?ID=" + s(a, "ID"),
                    "TypeName", type == null ? "" : s(type, "nTypeName"), "TypeID", s(a, "TypeID"),
                    "IsTiao", s(a, "Member").equals("0") || Account.member(u) ? "1" : "0",
                    "IsCollection", collected(u, a), "LabelList", labels(a)));
        }
        return out;
    }

    /** The subscription and collection row (SubscribeListBean). */
    private static List<Object> subItems(List<Map<String, Object>> list, Map<String, String> u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list)
            out.add(m("NewsID", s(a, "ID"), "nTitle", s(a, "nTitle"), "nViceTitle", s(a, "nViceTitle"),
                    "ImgUrl", s(a, "ImgUrl"), "ReadNum", s(a, "ReadNum"), "Show", "/Show/News?ID=" + s(a, "ID"),
                    "IsCollection", collected(u, a), "LabelList", labels(a)));
        return out;
    }

    private static List<Map<String, Object>> ofSubscribed(Map<String, String> u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : articles(null))
            if (set(SUBSCRIBED, uid(u)).contains(s(a, "TypeID"))) list.add(a);
        return list;
    }

    private static Object home(Http.Req r) {
        Map<String, String> u = user(r);
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : Db.list("homeBanners")) {
            Map<String, Object> a = Db.find("articles", "ID", s(b, "NewID"));
            boolean open = a != null && (s(a, "Member").equals("0") || Account.member(u));
            banners.add(m("ImgUrl", s(b, "ImgUrl"), "Url", r.abs(s(b, "Url")), "Tw", s(b, "Tw"),
                    "IsTiao", open ? "1" : "0", "NewID", s(b, "NewID")));
        }
        List<Map<String, Object>> pub = articles("0"), sub = ofSubscribed(u), mem = articles("1");
        return ok("", "BannerList", banners, "QiYeShow", "/Show/Page?ID=qiye", "JiaTingShow", "/Show/Page?ID=jiating",
                "GeRenShow", "/Show/Page?ID=geren", "ServiceID", s(Db.seed, "serviceID"),
                "NewsList", items(pub.subList(0, Math.min(5, pub.size())), u),
                "DingYue", items(sub.subList(0, Math.min(5, sub.size())), u),
                "HuiYuan", m("IsXianShi", Account.member(u) ? "1" : "0",
                        "HuiYuanList", Account.member(u) ? items(mem.subList(0, Math.min(5, mem.size())), u) : new ArrayList<>()));
    }

    private static int approved(String newsId) {
        int n = 0;
        for (Map<String, String> c : COMMENTS) if (c.get("NewsID").equals(newsId) && c.get("Approved").equals("1")) n++;
        return n;
    }

    private static Object show(Http.Req r) {
        Map<String, Object> a = article(r.get("NewsID"));
        String id = s(a, "ID"), user = r.get("UserID");
        Set<String> likes = set(LIKES, id);
        String collected = collected(user(r), a);
        return ok("", "nTitle", s(a, "nTitle"), "nViceTitle", s(a, "nViceTitle"), "ImgUrl", s(a, "ImgUrl"),
                "DianZanNum", String.valueOf(likes.size()), "BuXiHuanNum", "0",
                "NewEvaNum", String.valueOf(approved(id)), "IsDianZan", likes.contains(user) ? "1" : "0",
                "IsBuXiHuan", "0", "IsYsc", collected, "IsShouCang", collected, "FxUrl", "/Show/News?ID=" + id);
    }

    private static Object like(Http.Req r) {
        String user = Account.user(r).get("UserID");
        String id = s(article(r.get("NewsID")), "ID");
        if (r.get("IsDianZan").equals("0")) {
            set(LIKES, id).remove(user);
            return ok("已取消点赞");
        }
        set(LIKES, id).add(user);
        return ok("点赞成功");
    }

    private static Object comment(Http.Req r) {
        String user = Account.user(r).get("UserID");
        String id = s(article(r.get("NewsID")), "ID");
        String text = r.need("nContent", "请输入评论");
        COMMENTS.add(new HashMap<>(Map.of("ID", Db.nextId(), "NewsID", id, "UserID", user, "nContent", text,
                "nTime", Db.now(), "Approved", "0")));
        return ok("评论成功！等待后台审核");
    }

    private static Object comments(Http.Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = COMMENTS.size() - 1; i >= 0; i--) {
            Map<String, String> c = COMMENTS.get(i);
            if (!c.get("NewsID").equals(r.get("NewsID")) || !c.get("Approved").equals("1")) continue;
            Map<String, String> u = Account.USERS.get(c.get("UserID"));
            list.add(m("HeadPortrait", u.get("HeadPortrait"), "UserName", u.get("NickName"),
                    "nContent", c.get("nContent"), "nTime", c.get("nTime")));
        }
        return ok("", "List", Http.page(list, r));
    }

    private static Object searchLoad(Http.Req r) {
        List<Object> history = new ArrayList<>();
        List<String> words = HISTORY.getOrDefault(r.get("UserID"), new ArrayList<>());
        for (int i = 0; i < words.size(); i++) history.add(m("ID", String.valueOf(i + 1), "KeyWords", words.get(i)));
        List<Object> labels = new ArrayList<>();
        for (Map<String, Object> l : Db.list("labels")) labels.add(m("ID", s(l, "ID"), "LabelName", s(l, "LabelName")));
        return ok("", "LiShiList", history, "LabelList", labels);
    }

    private static Object search(Http.Req r) {
        Map<String, String> u = user(r);
        String label = r.get("LabelID"), words = r.get("KeyWords");
        check(!label.isEmpty() || !words.isEmpty(), "请输入关键字");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : articles(null)) {
            boolean hit = !label.isEmpty() ? List.of(s(a, "Labels").split(",")).contains(label)
                    : (s(a, "nTitle") + s(a, "nViceTitle")).contains(words);
            if (hit) found.add(a);
        }
        if (label.isEmpty() && u != null) {
            List<String> h = HISTORY.computeIfAbsent(uid(u), k -> new ArrayList<>());
            h.remove(words);
            h.add(0, words);
        }
        return ok("", "List", items(found, u));
    }

    private static Object types(Http.Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : Db.list("newsTypes"))
            list.add(m("TypeID", s(t, "TypeID"), "nTypeName", s(t, "nTypeName"), "nImgSrc", s(t, "nImgSrc"),
                    "IsCollection", set(SUBSCRIBED, r.get("UserID")).contains(s(t, "TypeID")) ? "1" : "0"));
        return ok("", "List", list);
    }

    private static Object subscribed(Http.Req r) {
        Map<String, String> u = user(r);
        return ok("", "List", subItems(Http.page(ofSubscribed(u), r), u));
    }

    private static Object subscribe(Http.Req r) {
        String user = Account.user(r).get("UserID");
        String type = r.get("TypeID");
        check(Db.find("newsTypes", "TypeID", type) != null, "分类不存在");
        if (r.get("IsSubscribe").equals("0")) {
            set(SUBSCRIBED, user).remove(type);
            return ok("已取消订阅");
        }
        set(SUBSCRIBED, user).add(type);
        return ok("订阅成功");
    }

    private static Object collect(Http.Req r) {
        String user = Account.user(r).get("UserID");
        String id = s(article(r.get("NewsID")), "ID");
        Set<String> set = set(COLLECTED, user);
        // Without IsCollection the call toggles.
        boolean on = r.get("IsCollection").isEmpty() ? !set.contains(id) : r.get("IsCollection").equals("1");
        set.remove(id);
        if (!on) return ok("已取消收藏");
        set.add(id);
        return ok("收藏成功");
    }

    private static Object collection(Http.Req r) {
        Map<String, String> u = Account.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : set(COLLECTED, uid(u))) list.add(0, Db.find("articles", "ID", id));
        return ok("", "List", subItems(Http.page(list, r), u));
    }

    private static Object newsPage(Http.Req r) {
        Map<String, Object> a = Db.find("articles", "ID", r.get("ID"));
        if (a == null) return Http.text(404, "no such article");
        a.put("ReadNum", String.valueOf(Integer.parseInt(s(a, "ReadNum")) + 1));
        return Http.html(s(a, "nTitle"), "<p><i>" + Http.esc(s(a, "nViceTitle")) + "</i> " + s(a, "nTime")
                + "</p><img src=\"" + s(a, "ImgUrl") + "\" width=\"100%\">" + s(a, "Body"));
    }

    private static Object page(String id) {
        Object p = Db.map("pages").get(id);
        if (p == null) return Http.text(404, "no such page");
        @SuppressWarnings("unchecked") Map<String, Object> page = (Map<String, Object>) p;
        return Http.html(s(page, "title"), "<p>" + Http.esc(s(page, "body")) + "</p>");
    }

    private Knowledge() {
    }
}
