package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.check;
import static stubserver.Http.ok;

/**
 * Stand-in for the app's backend, delivery addresses: each user's list (default first), add,
 * edit, delete, make default.
 */
final class Addresses {
    /** Addresses by user: ID, City (display line), Citys (region), Addresss (detail), Contacts, PhoneNumber, IsMoRen. */
    private static final Map<String, List<Map<String, String>>> ADDRS = new HashMap<>();

    /**
     * Addresses are kept only in memory. Each user's list starts empty at every server start, and
     * additions, edits and deletions are lost when the process stops, unlike a backend that stores
     * them.
     */
    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/Shop/GetMyAddressList.ashx", q -> ok("", "List", list(Account.user(q).get("UserID"))));
        r.put("/Api/Shop/InsertAddress.ashx", q -> {
            String user = Account.user(q).get("UserID");
            Map<String, String> a = new LinkedHashMap<>();
            a.put("ID", Db.nextId());
            fill(a, q, user);
            of(user).add(a);
            return ok("添加成功");
        });
        r.put("/Api/Shop/UpdateAddress.ashx", q -> {
            String user = Account.user(q).get("UserID");
            fill(find(user, q.get("AddID")), q, user);
            return ok("修改成功");
        });
        r.put("/Api/Shop/DeleteMyAddress.ashx", q -> {
            String user = Account.user(q).get("UserID");
            of(user).remove(find(user, q.get("AddressID")));
            return ok("删除成功");
        });
    }

    private static List<Map<String, String>> of(String user) {
        return ADDRS.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private static Map<String, String> find(String user, String id) {
        for (Map<String, String> a : of(user)) if (a.get("ID").equals(id)) return a;
        throw new Http.Refuse("地址不存在");
    }

    private static void fill(Map<String, String> a, Http.Req q, String user) {
        String city = q.need("City", "请选择所在地区"), detail = q.need("Addresss", "请输入详细地址");
        String contacts = q.need("Contacts", "请输入联系人"), phone = q.need("PhoneNumber", "请输入手机号");
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        boolean def = q.get("IsMoRen").equals("1");
        if (def) for (Map<String, String> other : of(user)) other.put("IsMoRen", "0");
        a.put("City", city + " " + detail);
        a.put("Citys", city);
        a.put("Addresss", detail);
        a.put("Contacts", contacts);
        a.put("PhoneNumber", phone);
        a.put("IsMoRen", def ? "1" : "0");
    }

    /** The user's addresses, the default first. */
    static List<Map<String, String>> list(String user) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : of(user)) if (a.get("IsMoRen").equals("1")) out.add(a);
        for (Map<String, String> a : of(user)) if (!a.get("IsMoRen").equals("1")) out.add(a);
        return out;
    }

    /** The address with this ID, else the default (or first), else null. */
    static Map<String, String> pick(String user, String id) {
        for (Map<String, String> a : of(user)) if (a.get("ID").equals(id)) return a;
        List<Map<String, String>> all = list(user);
        return all.isEmpty() ? null : all.get(0);
    }

    private Addresses() {
    }
}
