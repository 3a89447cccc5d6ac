package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, store: banners, categories, product lists and search, product
 * detail with specifications and stock, and each user's cart.
 */
final class Store {
    /** Cart lines by user: ID, ComID, NormsID, ComNum. */
    static final Map<String, List<Map<String, String>>> CARTS = new HashMap<>();

    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/Shop/GetShopBannerData.ashx", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : Db.list("shopBanners")) list.add(m("ImgUrl", s(b, "ImgUrl"), "ComID", s(b, "ComID")));
            return ok("", "List", list);
        });
        r.put("/Api/Shop/GetShopType.ashx", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : Db.list("shopTypes")) list.add(m("ID", s(t, "ID"), "TypeName", s(t, "TypeName")));
            return ok("", "List", list);
        });
        r.put("/Api/Shop/GetShopComList.ashx", q -> ok("", "List", rows(Http.page(products(q.get("TypeID"), ""), q))));
        r.put("/Api/Shop/GetSearchShopComList.ashx", q -> ok("", "List", rows(products(q.get("TypeID"), q.get("SearchKey")))));
        r.put("/Api/Shop/GetShopComShow.ashx", Store::detail);
        r.put("/Api/Shop/InsertShoppingCart.ashx", Store::addToCart);
        r.put("/Api/Shop/GetShopCartList.ashx", Store::cart);
        r.put("/Api/Shop/UpdateCartComNum.ashx", Store::setNum);
        r.put("/Api/Shop/DeleteShopCart.ashx", q -> {
            String user = Account.user(q).get("UserID");
            cart(user).removeAll(lines(user, q.get("ShopCratIDs")));
            return ok("删除成功");
        });
        r.put("/Api/Order/NumPanDuan.ashx", q -> {
            for (Map<String, String> line : lines(Account.user(q).get("UserID"), q.get("IDs"))) {
                Map<String, Object> p = product(line.get("ComID"));
                check(Integer.parseInt(line.get("ComNum")) <= stock(p, norm(p, line.get("NormsID"))), s(p, "ComName") + "库存不足");
            }
            return ok("");
        });
        r.put("/Show/Com", q -> {
            Map<String, Object> p = Db.find("products", "ComID", q.get("ID"));
            return p == null ? Http.text(404, "no such product")
                    : Http.html(s(p, "ComName"), "<img src=\"" + imgs(p).get(0) + "\" width=\"100%\">" + s(p, "Body"));
        });
    }

    static Map<String, Object> product(String comId) {
        Map<String, Object> p = Db.find("products", "ComID", comId);
        check(p != null, "商品不存在");
        return p;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> norms(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("Norms");
    }

    @SuppressWarnings("unchecked")
    static List<String> imgs(Map<String, Object> p) {
        return (List<String>) p.get("ImgList");
    }

    /** The product's specification, or null for a product without specifications (NormsID "0"). */
    static Map<String, Object> norm(Map<String, Object> p, String normsId) {
        if (norms(p).isEmpty()) return null;
        for (Map<String, Object> n : norms(p)) if (s(n, "NormsID").equals(normsId)) return n;
        throw new Http.Refuse("请选择规格");
    }

    static int stock(Map<String, Object> p, Map<String, Object> n) {
        return Integer.parseInt(s(n == null ? p : n, "StockNum"));
    }

    static void addStock(Map<String, Object> p, Map<String, Object> n, int delta) {
        (n == null ? p : n).put("StockNum", String.valueOf(stock(p, n) + delta));
    }

    /** The member price (uPrice) for a serviced user, else mPrice. */
    static BigDecimal price(Map<String, Object> p, Map<String, Object> n, Map<String, String> user) {
        return new BigDecimal(s(n == null ? p : n, Account.member(user) ? "uPrice" : "mPrice"));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Http.Refuse("数量不正确");
        }
    }

    static List<Map<String, String>> cart(String user) {
        return CARTS.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The user's cart lines named by comma-separated IDs; refused when none or one is unknown. */
    static List<Map<String, String>> lines(String user, String ids) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, String> line = null;
            for (Map<String, String> l : cart(user)) if (l.get("ID").equals(id.trim())) line = l;
            check(line != null, "购物车商品不存在");
            out.add(line);
        }
        check(!out.isEmpty(), "请选择商品");
        return out;
    }

    /** Store products of a category ("0" or "" all) whose name holds the key. */
    private static List<Map<String, Object>> products(String type, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : Db.list("products")) {
            if (s(p, "XuYue").equals("1")) continue;
            if (!type.isEmpty() && !type.equals("0") && !s(p, "TypeID").equals(type)) continue;
            if ((s(p, "ComName") + s(p, "ViceComName")).contains(key)) list.add(p);
        }
        return list;
    }

    /** List rows: ImgList is the first path. */
    static List<Object> rows(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : list)
            out.add(m("ComID", s(p, "ComID"), "ComName", s(p, "ComName"), "ViceComName", s(p, "ViceComName"),
                    "ImgList", imgs(p).get(0), "mPrice", s(p, "mPrice")));
        return out;
    }

    private static Object detail(Http.Req r) {
        Map<String, Object> p = product(r.get("ComID"));
        List<Object> norms = new ArrayList<>();
        for (Map<String, Object> n : norms(p))
            norms.add(m("NormsID", s(n, "NormsID"), "ComNorms", s(n, "ComNorms"), "StockNum", s(n, "StockNum"),
                    "mPrice", s(n, "mPrice"), "uPrice", s(n, "uPrice"), "SalesVolume", s(n, "SalesVolume")));
        String page = "/Show/Com?ID=" + s(p, "ComID");
        return ok("", "ComName", s(p, "ComName"), "ViceComName", s(p, "ViceComName"), "ImgList", imgs(p),
                "mPrice", s(p, "mPrice"), "uPrice", s(p, "uPrice"), "SalesVolume", s(p, "SalesVolume"),
                "nShop", s(p, "nShop"), "nContent", page, "nContents", "", "ServiceID", s(Db.seed, "serviceID"),
                "FxUrl", page, "NormsList", norms);
    }

    private static Object addToCart(Http.Req r) {
        String user = Account.user(r).get("UserID");
        Map<String, Object> p = product(r.get("ComID"));
        Map<String, Object> n = norm(p, r.get("NormsID"));
        int num = num(r.get("ComNum"));
        check(num > 0, "请选择数量");
        String normsId = n == null ? "0" : s(n, "NormsID");
        Map<String, String> line = null;
        for (Map<String, String> l : cart(user))
            if (l.get("ComID").equals(s(p, "ComID")) && l.get("NormsID").equals(normsId)) line = l;
        int total = num + (line == null ? 0 : Integer.parseInt(line.get("ComNum")));
        check(total <= stock(p, n), "库存不足");
        if (line == null) {
            line = new HashMap<>(Map.of("ID", Db.nextId(), "ComID", s(p, "ComID"), "NormsID", normsId));
            cart(user).add(line);
        }
        line.put("ComNum", String.valueOf(total));
        return ok("加入购物车成功");
    }

    private static Object cart(Http.Req r) {
        Map<String, String> user = Account.user(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> l : cart(user.get("UserID"))) {
            Map<String, Object> p = product(l.get("ComID"));
            Map<String, Object> n = norm(p, l.get("NormsID"));
            list.add(m("ID", l.get("ID"), "ComID", l.get("ComID"), "ComNum", l.get("ComNum"), "ComName", s(p, "ComName"),
                    "ViceComName", n == null ? s(p, "ViceComName") : s(n, "ComNorms"), "ImgList", imgs(p).get(0),
                    "Price", money(price(p, n, user))));
        }
        return ok("", "List", list);
    }

    private static Object setNum(Http.Req r) {
        Map<String, String> line = lines(Account.user(r).get("UserID"), r.get("ID")).get(0);
        int num = num(r.get("ComNum"));
        check(num > 0, "数量不能小于1");
        Map<String, Object> p = product(line.get("ComID"));
        if (num > stock(p, norm(p, line.get("NormsID")))) return ok("添加数量超过库存", "state", "101");
        line.put("ComNum", String.valueOf(num));
        return ok("修改成功", "state", "200");
    }

    private Store() {
    }
}
