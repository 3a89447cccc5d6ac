package stubserver;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, orders: confirm previews, orders from a product or the cart,
 * pay calls that answer with order data but never complete, my orders, state changes, logistics
 * and evaluations. Only the test-only hook /debug/orderState moves an order past "to pay".
 */
final class Orders {
    /** Orders, newest last: OrderID, UserID, OrderState, nTime, zPrice, Address, Items, Events. */
    static final List<Map<String, Object>> ORDERS = new ArrayList<>();

    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/Shop/GetConfirmOrderG.ashx", q -> preview(q, itemsOfProduct(q)));
        r.put("/Api/Shop/GetConfirmOrder.ashx", q -> preview(q, itemsOfCart(q)));
        r.put("/Api/Order/InsertOrderG.ashx", q -> insert(q, itemsOfProduct(q)));
        r.put("/Api/Order/InsertOrder.ashx", q -> {
            Object reply = insert(q, itemsOfCart(q));
            Store.cart(Account.user(q).get("UserID")).removeAll(Store.lines(Account.user(q).get("UserID"), q.get("IDs")));
            return reply;
        });
        r.put("/Api/Order/OrderWeChatPay.ashx", Orders::weChatPay);
        r.put("/Api/Order/OrderAlipay.ashx", Orders::alipay);
        r.put("/Api/MyOrder/GetMyOrderList.ashx", Orders::list);
        r.put("/Api/MyOrder/UpdateOrderState.ashx", Orders::update);
        r.put("/Api/Order/GetWuLiuInfo.ashx", Orders::logistics);
        r.put("/Api/MyOrder/InsertEvaluateInfo.ashx", Orders::evaluate);
        // Test-only hook: sets an order's state ("1" paid, "2" shipped, ...); the app never can.
        r.put("/debug/orderState", q -> {
            setState(order(q.get("OrderID"), null), q.need("OrderState", "OrderState?"));
            return Http.text(200, "ok");
        });
    }

    /** How many of the user's orders are in the state. */
    static int count(String userId, String state) {
        int n = 0;
        for (Map<String, Object> o : ORDERS)
            if (s(o, "UserID").equals(userId) && s(o, "OrderState").equals(state)) n++;
        return n;
    }

    /** One order line from a product, its specification and a quantity, stock checked. */
    private static Map<String, String> item(Map<String, Object> p, Map<String, Object> n, int num, Map<String, String> user) {
        check(num > 0, "请选择数量");
        check(num <= Store.stock(p, n), s(p, "ComName") + "库存不足");
        Map<String, String> it = new LinkedHashMap<>();
        it.put("ComID", s(p, "ComID"));
        it.put("NormsID", n == null ? "0" : s(n, "NormsID"));
        it.put("ComName", s(p, "ComName"));
        it.put("ComNorms", n == null ? "" : s(n, "ComNorms"));
        it.put("ImgList", Store.imgs(p).get(0));
        it.put("ComNum", String.valueOf(num));
        it.put("dPrice", Store.money(Store.price(p, n, user)));
        it.put("Evaluated", "0");
        return it;
    }

    private static List<Map<String, String>> itemsOfProduct(Http.Req q) {
        Map<String, Object> p = Store.product(q.get("ComID"));
        return List.of(item(p, Store.norm(p, q.get("NormsID")), Store.num(q.get("ComNum")), Account.user(q)));
    }

    private static List<Map<String, String>> itemsOfCart(Http.Req q) {
        Map<String, String> user = Account.user(q);
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> l : Store.lines(user.get("UserID"), q.get("IDs"))) {
            Map<String, Object> p = Store.product(l.get("ComID"));
            items.add(item(p, Store.norm(p, l.get("NormsID")), Integer.parseInt(l.get("ComNum")), user));
        }
        return items;
    }

    private static String total(List<Map<String, String>> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> it : items) sum = sum.add(new BigDecimal(it.get("dPrice")).multiply(new BigDecimal(it.get("ComNum"))));
        return Store.money(sum);
    }

    private static Object preview(Http.Req q, List<Map<String, String>> items) {
        Map<String, String> a = Addresses.pick(Account.user(q).get("UserID"), q.get("AddressID"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> it : items)
            list.add(m("ComID", it.get("ComID"), "ImgList", it.get("ImgList"), "ComName", it.get("ComName"),
                    "ComNorms", it.get("ComNorms"), "Price", it.get("dPrice"), "ComNum", it.get("ComNum")));
        return ok("", "Address", a == null ? List.of() : List.of(a), "List", list, "ZongJia", total(items));
    }

    private static Object insert(Http.Req q, List<Map<String, String>> items) {
        String user = Account.user(q).get("UserID");
        Map<String, String> a = Addresses.pick(user, q.get("AddressID"));
        check(a != null && a.get("ID").equals(q.get("AddressID")), "请选择收货地址");
        for (Map<String, String> it : items) {
            Map<String, Object> p = Store.product(it.get("ComID"));
            Store.addStock(p, Store.norm(p, it.get("NormsID")), -Integer.parseInt(it.get("ComNum")));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("OrderID", Db.nextId());
        o.put("UserID", user);
        o.put("nTime", Db.now());
        o.put("zPrice", total(items));
        o.put("Address", new LinkedHashMap<>(a));
        o.put("Items", items);
        o.put("Events", new ArrayList<Map<String, String>>());
        ORDERS.add(o);
        setState(o, "0");
        return ok("下单成功", "OrderID", s(o, "OrderID"), "zPrice", s(o, "zPrice"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> items(Map<String, Object> o) {
        return (List<Map<String, String>>) o.get("Items");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> events(Map<String, Object> o) {
        return (List<Map<String, String>>) o.get("Events");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> address(Map<String, Object> o) {
        return (Map<String, String>) o.get("Address");
    }

    /** The order with this ID (of this user, when one is given). */
    private static Map<String, Object> order(String id, String user) {
        for (Map<String, Object> o : ORDERS)
            if (s(o, "OrderID").equals(id) && (user == null || s(o, "UserID").equals(user))) return o;
        throw new Http.Refuse("订单不存在");
    }

    /** Moves an order to a state and logs the step (the logistics rows read the log). */
    static void setState(Map<String, Object> o, String state) {
        o.put("OrderState", state);
        String carrier = s(Db.seed, "carrier");
        String text = switch (state) {
            case "0" -> "订单已提交，等待付款";
            case "1" -> "订单已付款，等待发货";
            case "2" -> "【" + carrier + "】快件已揽收，运单号 SF" + s(o, "OrderID");
            case "3" -> "快件已签收，感谢使用";
            case "4" -> "订单已评价";
            case "5" -> "已申请退款/售后";
            case "7" -> "订单已取消";
            default -> "订单状态已更新";
        };
        events(o).add(0, new LinkedHashMap<>(Map.of("Time", Db.now(), "Contexts", text)));
        if (state.equals("1")) renewed(o);
    }

    /** A paid service package makes its buyer a serviced member and logs the renewal. */
    private static void renewed(Map<String, Object> o) {
        Map<String, String> u = Account.USERS.get(s(o, "UserID"));
        for (Map<String, String> it : items(o)) {
            Map<String, Object> p = Store.product(it.get("ComID"));
            if (!s(p, "XuYue").equals("1")) continue;
            LocalDate start = LocalDate.now();
            if (Account.member(u) && !u.get("ServiceEndTime").isEmpty() && LocalDate.parse(u.get("ServiceEndTime")).isAfter(start))
                start = LocalDate.parse(u.get("ServiceEndTime"));
            String end = start.plusMonths((long) Integer.parseInt(s(p, "Months")) * Integer.parseInt(it.get("ComNum"))).toString();
            if (!Account.member(u)) u.put("ServiceStartTime", start.toString());
            u.put("ServiceEndTime", end);
            u.put("IsFuWu", "1");
            u.put("UserLvName", "VIP会员");
            Db.list("renewals").add(new LinkedHashMap<>(Map.of("UserID", u.get("UserID"), "nTime", Db.now(),
                    "sTime", start.toString(), "eTime", end, "TaoCanName", s(p, "ComName"))));
        }
    }

    private static Map<String, Object> payable(Http.Req q) {
        Map<String, Object> o = order(q.get("OrderID"), Account.user(q).get("UserID"));
        check(s(o, "OrderState").equals("0"), "订单状态已变更，无法支付");
        return o;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static Object weChatPay(Http.Req q) throws Exception {
        Map<String, Object> o = payable(q);
        String nonce = UUID.randomUUID().toString().replace("-", ""), time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + time + s(o, "OrderID");
        // This stub signs without the appid and without the trailing "&key=" merchant key. WeChat
        // Pay's MD5 app signature covers both, so a real WeChat client would reject this sign.
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stand-in&prepayid=" + prepay + "&timestamp=" + time);
        return ok("", "appid", "", "partnerid", "stand-in", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time, "sign", sign, "OrderID", s(o, "OrderID"), "zPrice", s(o, "zPrice"));
    }

    private static Object alipay(Http.Req q) throws Exception {
        Map<String, Object> o = payable(q);
        String biz = Http.GSON.toJson(m("out_trade_no", s(o, "OrderID"), "total_amount", s(o, "zPrice"),
                "subject", items(o).get(0).get("ComName"), "product_code", "QUICK_MSECURITY_PAY"));
        String params = "app_id=stand-in&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(Db.now(), StandardCharsets.UTF_8) + "&version=1.0";
        // This stub fills sign with an uppercase MD5 hex of the parameter string, though sign_type
        // says RSA2. Alipay defines RSA2 as a Base64 RSA signature over SHA-256, so the real
        // Alipay service would not accept this sign.
        return ok("", "AlipayCs", params + "&sign=" + md5(params));
    }

    private static Object list(Http.Req q) {
        String user = Account.user(q).get("UserID");
        String state = q.any("TypeID", "OrderState", "State", "Type", "ID");
        List<Object> rows = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Map<String, Object> o = ORDERS.get(i);
            String st = s(o, "OrderState");
            if (!s(o, "UserID").equals(user) || st.equals("8")) continue;
            if (!state.isEmpty() && !state.equals("-1") && !st.equals(state)) continue;
            for (Map<String, String> it : items(o)) {
                if (st.equals("3") && it.get("Evaluated").equals("1")) continue;
                rows.add(m("OrderID", s(o, "OrderID"), "ComID", it.get("ComID"), "ComName", it.get("ComName"),
                        "ImgList", it.get("ImgList"), "ComNum", it.get("ComNum"), "dPrice", it.get("dPrice"),
                        "zPrice", s(o, "zPrice"), "NormsID", it.get("NormsID"), "ComNorms", it.get("ComNorms"),
                        "OrderState", st, "nTime", s(o, "nTime")));
            }
        }
        // a copy: Gson cannot write the JDK's shared empty list that Http.page answers past the end
        return ok("", "List", new ArrayList<>(Http.page(rows, q)));
    }

    private static Object update(Http.Req q) {
        Map<String, Object> o = order(q.get("OrderID"), Account.user(q).get("UserID"));
        String to = q.any("OrderState", "State", "TypeID", "Type", "nState"), from = s(o, "OrderState");
        boolean allowed = switch (to) {
            case "7" -> from.equals("0");
            case "5" -> List.of("1", "2", "3", "4").contains(from);
            case "3" -> from.equals("2");
            case "8" -> List.of("3", "4", "5", "7").contains(from);
            default -> false;
        };
        check(allowed, "当前订单状态不能进行此操作");
        if (to.equals("7"))
            for (Map<String, String> it : items(o)) {
                Map<String, Object> p = Store.product(it.get("ComID"));
                Store.addStock(p, Store.norm(p, it.get("NormsID")), Integer.parseInt(it.get("ComNum")));
            }
        setState(o, to);
        return ok(switch (to) {
            case "7" -> "订单已取消";
            case "5" -> "已提交退款申请";
            case "3" -> "已确认收货";
            default -> "删除成功";
        });
    }

    private static Object logistics(Http.Req q) {
        Map<String, Object> o = order(q.get("OrderID"), Account.user(q).get("UserID"));
        boolean shipped = List.of("2", "3", "4").contains(s(o, "OrderState"));
        Map<String, String> a = address(o);
        return ok("", "LogisticsName", shipped ? s(Db.seed, "carrier") : "", "LogisticsID", shipped ? "SF" + s(o, "OrderID") : "",
                "Addresss", a.get("City") + " " + a.get("Contacts") + " " + a.get("PhoneNumber"), "List", events(o));
    }

    private static Object evaluate(Http.Req q) {
        String user = Account.user(q).get("UserID");
        Map<String, Object> o = order(q.get("OrderID"), user);
        check(s(o, "OrderState").equals("3"), "该订单不能评价");
        Map<String, String> item = null;
        for (Map<String, String> it : items(o)) if (it.get("ComID").equals(q.get("ComID"))) item = it;
        check(item != null, "商品不存在");
        check(item.get("Evaluated").equals("0"), "该商品已评价");
        String text = q.need("ComContent", "请输入评价内容");
        for (String k : new String[]{"WuLiuBaoZhuang", "WuLiuSuDu", "ComPingJia", "ComPingFen"}) {
            check(q.get(k).matches("[0-5]"), "请评分");
            item.put(k, q.get(k));
        }
        item.put("ComContent", text);
        item.put("ImgSrc", q.get("ImgSrc"));
        item.put("Evaluated", "1");
        boolean all = true;
        for (Map<String, String> it : items(o)) all &= it.get("Evaluated").equals("1");
        if (all) setState(o, "4");
        return ok("评价成功");
    }

    private Orders() {
    }
}
