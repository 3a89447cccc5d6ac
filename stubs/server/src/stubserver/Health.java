package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.check;
import static stubserver.Http.m;
import static stubserver.Http.ok;
import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, health records: body measurements with their history and
 * charts, report types and reports, management plans and annual reports (served as PDF files),
 * archive uploads and the comparisons.
 */
final class Health {
    /** Measurements, oldest first: UserID, BiID (indicator type), BiValue, nTime. */
    private static final List<Map<String, String>> VALUES = new ArrayList<>();
    /** Archives, oldest first: ID, UserID, nTitle, ImgSrc (list of paths), nTime. */
    private static final List<Map<String, Object>> ARCHIVES = new ArrayList<>();

    /**
     * Measurements and archives live only in memory. At each start the measurements are rebuilt
     * from the seeded bodyValues alone, and values added later and every archive upload are lost
     * when the process ends.
     */
    static void routes(Map<String, Http.Route> r) {
        for (Map<String, Object> v : Db.list("bodyValues"))
            add(s(v, "UserID"), s(v, "BiID"), s(v, "BiValue"), s(v, "nTime"));
        r.put("/Api/UserInfo/GetMyHealthRecords.ashx", Health::record);
        r.put("/Api/UserInfo/ZheXianQieHuan.ashx", q -> {
            String user = Account.user(q).get("UserID");
            Map<String, Object> bi = Db.find("indicators", "ID", q.get("BiID"));
            return ok("", "ZheList", bi == null || history(user, s(bi, "ID")).isEmpty() ? List.of() : List.of(series(user, bi)));
        });
        r.put("/Api/UserInfo/GetMyBodyIndexData.ashx", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bi : present(Account.user(q).get("UserID"), true))
                list.add(m("BiID", s(bi, "ID"), "srcName", s(bi, "srcName"), "BiValue", latest(q.get("UserID"), s(bi, "ID")), "Unit", s(bi, "Unit")));
            return ok("", "List", list);
        });
        r.put("/Api/UserInfo/GetBodyIndexLoad.ashx", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bi : present(Account.user(q).get("UserID"), false))
                list.add(m("ID", s(bi, "ID"), "srcName", s(bi, "srcName"), "Unit", s(bi, "Unit")));
            return ok("", "List", list);
        });
        r.put("/Api/UserInfo/InsertIntoBodyIndexValue.ashx", q -> {
            String user = Account.user(q).get("UserID");
            check(Db.find("indicators", "ID", q.get("BiID")) != null, "请选择指标");
            add(user, q.get("BiID"), number(q.need("BiValue", "请输入数值")), Db.now());
            return ok("添加成功");
        });
        r.put("/Api/UserInfo/UpdateUserBodyIndex.ashx", Health::update);
        r.put("/Api/UserInfo/DeleteUserBodyIndex.ashx", q -> {
            String user = Account.user(q).get("UserID");
            check(VALUES.removeIf(v -> v.get("UserID").equals(user) && v.get("BiID").equals(q.get("BiID"))), "指标不存在");
            return ok("删除成功");
        });
        r.put("/Api/UserInfo/GetMyRecordList.ashx", q -> {
            Account.user(q);
            String img = "";
            for (Map<String, Object> it : reportTypes()) if (s(it, "ReportID").equals(q.get("TypeID"))) img = s(it, "nTypeImg");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> rep : Db.list("reports"))
                if (s(rep, "TypeID").equals(q.get("TypeID")))
                    list.add(m("ID", s(rep, "ID"), "nTitle", s(rep, "nTitle"), "nTime", s(rep, "nTime"), "ImgSrc", img,
                            "Url", "/Show/Report?ID=" + s(rep, "ID"), "IsEvaluate", "0"));
            return ok("", "List", list);
        });
        r.put("/Api/UserInfo/GetMyGanYuReport.ashx", q -> files(q, "plans", "plan"));
        r.put("/Api/UserInfo/GetMyYearReport.ashx", q -> files(q, "yearReports", "year"));
        r.put("/Api/UserInfo/GetArchivesList.ashx", q -> {
            String user = Account.user(q).get("UserID");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : ARCHIVES) if (s(a, "UserID").equals(user)) list.add(0, a);
            return ok("", "List", list);
        });
        r.put("/Api/UserInfo/InsertArchives.ashx", q -> {
            String user = Account.user(q).get("UserID");
            String title = q.need("nTitle", "请输入标题");
            List<String> paths = new ArrayList<>();
            for (String p : q.get("ImgSrc").split(",")) if (!p.trim().isEmpty()) paths.add(p.trim());
            check(!paths.isEmpty(), "请上传图片");
            ARCHIVES.add(m("ID", Db.nextId(), "UserID", user, "nTitle", title, "ImgSrc", paths, "nTime", Db.now()));
            return ok("上传成功");
        });
        r.put("/Api/DataComInfo/GetDataComInfoNewList.ashx", q -> {
            String user = Account.user(q).get("UserID");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bi : present(user, true))
                list.add(m("ID", s(bi, "ID"), "nTitle", s(bi, "srcName") + "历次对比", "nTime", lastTime(user, s(bi, "ID")),
                        "Url", "/Show/DataCom?UserID=" + user + "&TypeID=" + s(bi, "ID")));
            return ok("", "List", list);
        });
        r.put("/Api/DataComInfo/GetDtatComInfoShow.ashx", q -> {
            String user = Account.user(q).get("UserID");
            Map<String, Object> bi = Db.find("indicators", "ID", q.get("TypeID"));
            check(bi != null, "指标不存在");
            Map<String, Object> line = series(user, bi);
            return ok("", "ZheList", List.of(m("nTitle", s(bi, "srcName"), "NumList", line.get("List"),
                    "nColoer", s(bi, "Color"), "nTimeList", line.get("TimeList"))));
        });
        r.put("/Show/Report", q -> {
            Map<String, Object> rep = Db.find("reports", "ID", q.get("ID"));
            return rep == null ? Http.text(404, "no such report")
                    : Http.html(s(rep, "nTitle"), "<p>" + s(rep, "nTime") + "</p><p>" + Http.esc(s(rep, "Body")) + "</p>");
        });
        r.put("/Show/DataCom", q -> {
            Map<String, Object> bi = Db.find("indicators", "ID", q.get("TypeID"));
            if (bi == null) return Http.text(404, "no such indicator");
            StringBuilder rows = new StringBuilder("<table border=\"1\"><tr><th>时间</th><th>" + s(bi, "Unit") + "</th></tr>");
            for (Map<String, String> v : history(q.get("UserID"), s(bi, "ID")))
                rows.append("<tr><td>").append(v.get("nTime")).append("</td><td>").append(v.get("BiValue")).append("</td></tr>");
            return Http.html(s(bi, "srcName") + "历次对比", rows + "</table>");
        });
        // Answers a generated one-page PDF that only names the requested file, for any plan or
        // annual-report ID found in the seed, rather than the actual document.
        r.put("/files/", q -> {
            String[] name = q.path.substring(7).replace(".pdf", "").split("-");
            Map<String, Object> f = name.length != 2 ? null
                    : Db.find(name[0].equals("plan") ? "plans" : "yearReports", "ID", name[1]);
            return f == null ? Http.text(404, "no such file") : new Http.Reply(200, "application/pdf", pdf(q.path.substring(7)));
        });
    }

    private static void add(String user, String biId, String value, String time) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("UserID", user);
        v.put("BiID", biId);
        v.put("BiValue", value);
        v.put("nTime", time);
        VALUES.add(v);
    }

    private static String number(String v) {
        check(v.matches("\\d+(\\.\\d+)?"), "请输入正确的数值");
        return v;
    }

    private static List<Map<String, String>> history(String user, String biId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> v : VALUES) if (v.get("UserID").equals(user) && v.get("BiID").equals(biId)) list.add(v);
        return list;
    }

    static String latest(String user, String biId) {
        List<Map<String, String>> h = history(user, biId);
        return h.isEmpty() ? "" : h.get(h.size() - 1).get("BiValue");
    }

    private static String lastTime(String user, String biId) {
        List<Map<String, String>> h = history(user, biId);
        return h.isEmpty() ? "" : h.get(h.size() - 1).get("nTime");
    }

    /** The indicator types the user has values for (or, with has false, has none for). */
    private static List<Map<String, Object>> present(String user, boolean has) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bi : Db.list("indicators")) if (history(user, s(bi, "ID")).isEmpty() != has) list.add(bi);
        return list;
    }

    /** One chart line: the user's values of an indicator over time, with its normal range. */
    private static Map<String, Object> series(String user, Map<String, Object> bi) {
        List<String> values = new ArrayList<>(), times = new ArrayList<>();
        for (Map<String, String> v : history(user, s(bi, "ID"))) {
            values.add(v.get("BiValue"));
            times.add(v.get("nTime").substring(0, 10));
        }
        return m("BodyName", s(bi, "srcName"), "BodyColoer", s(bi, "Color"), "List", values, "TimeList", times,
                "nNotes", s(bi, "nNotes"), "maxValue", Float.parseFloat(s(bi, "maxValue")),
                "minValue", Float.parseFloat(s(bi, "minValue")));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reportTypes() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : Db.list("reportGroups")) all.addAll((List<Map<String, Object>>) g.get("items"));
        return all;
    }

    @SuppressWarnings("unchecked")
    private static Object record(Http.Req q) {
        Map<String, String> u = Account.user(q);
        String user = u.get("UserID");
        List<Object> list = new ArrayList<>(), lines = new ArrayList<>(), groups = new ArrayList<>();
        for (Map<String, Object> bi : present(user, true)) {
            list.add(m("BiID", s(bi, "ID"), "srcName", s(bi, "srcName"), "ImgUrl", s(bi, "ImgUrl"),
                    "BiValue", latest(user, s(bi, "ID")), "Unit", s(bi, "Unit")));
            lines.add(series(user, bi));
        }
        for (Map<String, Object> g : Db.list("reportGroups")) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> it : (List<Map<String, Object>>) g.get("items"))
                items.add(m("ReportID", s(it, "ReportID"), "nTypeName", s(it, "nTypeName"), "nTypeImg", s(it, "nTypeImg"), "Url", ""));
            groups.add(m("nTypeName", s(g, "nTypeName"), "ReportListTwo", items));
        }
        return ok("", "NickName", u.get("NickName"), "Age", age(u), "SexWen", u.get("Sex").equals("0") ? "女" : "男",
                "Sex", u.get("Sex"), "List", list, "ReportList", groups, "ZheList", lines);
    }

    /** Whole years since Birthdayz, "" when unknown or unreadable. */
    static String age(Map<String, String> u) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(u.get("Birthdayz").substring(0, 10)), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The user's latest value of the indicator with this name. */
    static String latestOf(String user, String name) {
        Map<String, Object> bi = Db.find("indicators", "srcName", name);
        return bi == null ? "" : latest(user, s(bi, "ID"));
    }

    private static Object update(Http.Req q) {
        String user = Account.user(q).get("UserID");
        JsonElement rows;
        try {
            rows = JsonParser.parseString(q.need("AlterValue", "没有要修改的数据"));
        } catch (RuntimeException e) {
            throw new Http.Refuse("数据格式不正确");
        }
        check(rows.isJsonArray(), "数据格式不正确");
        List<String[]> changes = new ArrayList<>();
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String biId = row.has("BiID") ? row.get("BiID").getAsString() : "";
            String value = row.has("BiValue") ? row.get("BiValue").getAsString().trim() : "";
            check(!history(user, biId).isEmpty(), "指标不存在");
            changes.add(new String[]{biId, number(value)});
        }
        for (String[] c : changes) if (!latest(user, c[0]).equals(c[1])) add(user, c[0], c[1], Db.now());
        return ok("修改成功");
    }

    private static Object files(Http.Req q, String key, String prefix) {
        Account.user(q);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : Db.list(key))
            list.add(m("ID", s(f, "ID"), "nTitle", s(f, "nTitle"), "nTime", s(f, "nTime"), "ImgSrc", "",
                    "Url", "/files/" + prefix + "-" + s(f, "ID") + ".pdf", "IsEvaluate", "0"));
        return ok("", "List", list);
    }

    /** A one-page PDF naming the document. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 770 Td (Stand-in document " + name + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) out.append(String.format("%010d 00000 n \n", a));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Health() {
    }
}
