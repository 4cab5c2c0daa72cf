// Stand-in for the backup service behind Config.BASE_URL: call logs, SMS, notes and birthdays (api/call, sms, note, birth).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Http.code;
import static stubs.server.Http.ok;

final class LogApi {
    static final int SMS_PAGE = 50;
    static final String[] BIRTHDAY_FIELDS = {"name", "phone", "leapMonth", "year", "sex", "month", "day", "isLunar"};

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        try {
            return o.get(key).getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Rows, newest first by timeKey unless it is null, cut to page (from 1) of pageSize; page < 1 gives all. */
    static List<JsonObject> page(Map<String, JsonObject> rows, String timeKey, int page, int pageSize) {
        List<JsonObject> all = new ArrayList<>(rows.values());
        if (timeKey != null) {
            all.sort(Comparator.comparingLong((JsonObject o) -> num(o, timeKey)).reversed());
        }
        if (page < 1) {
            return all;
        }
        int from = (int) Math.min(all.size(), (page - 1L) * Math.max(0, pageSize));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, pageSize))));
    }

    static Map<String, Object> counts(Store.Account a, String area, String version) {
        Map<String, Object> m = ok();
        m.put("synVersion", a.version(version));
        m.put("totalCount", a.rows(area).size());
        return m;
    }

    static Map<String, Object> delete(Store.Account a, String[] ids, String area, String version) {
        for (String id : ids) {
            a.rows(area).remove(id);
        }
        if (version != null) {
            a.bump(version);
        }
        return version == null ? ok() : counts(a, area, version);
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        // Call logs: one row per call, the same phone+time+type is kept once.
        srv.route("api/call/synchro", r -> {
            Map<String, JsonObject> rows = r.acc.rows("calls");
            Set<String> seen = new LinkedHashSet<>();
            rows.values().forEach(c -> seen.add(str(c, "phone") + "|" + num(c, "time") + "|" + num(c, "type")));
            for (JsonObject group : ContactApi.list(r.json, "voList")) {
                for (JsonObject c : ContactApi.list(group, "history")) {
                    c.addProperty("id", s.newId());
                    c.addProperty("name", str(group, "name"));
                    c.addProperty("phone", str(group, "phone"));
                    if (seen.add(str(c, "phone") + "|" + num(c, "time") + "|" + num(c, "type"))) {
                        rows.put(c.get("id").getAsString(), c);
                    }
                }
            }
            r.acc.bump("call");
            return counts(r.acc, "calls", "call");
        });
        srv.route("api/call/list", r -> {
            List<JsonObject> list = page(r.acc.rows("calls"), "time", r.num("page", -1), SMS_PAGE);
            list.removeIf(c -> r.p("name") != null && !r.p("name").equals(str(c, "name"))
                    || r.p("phone") != null && !r.p("phone").equals(str(c, "phone")));
            Map<String, Object> m = counts(r.acc, "calls", "call");
            m.put("data", list);
            return m;
        });
        srv.route("api/call/delete", r -> delete(r.acc, r.ids("ids"), "calls", "call"));
        srv.route("api/call/phone-list", r -> {
            Set<String> phones = new LinkedHashSet<>();
            for (JsonObject c : page(r.acc.rows("calls"), "time", -1, 0)) {
                if (r.p("name") == null || r.p("name").equals(str(c, "name"))) {
                    phones.add(str(c, "phone"));
                }
            }
            List<Map<String, String>> data = new ArrayList<>();
            phones.forEach(p -> data.add(Map.of("phone", p)));
            return ok(data);
        });
        // SMS: content stays encrypted as sent; the same acceptTime+fromPhone is kept once.
        srv.route("api/sms/synchro", r -> {
            Map<String, JsonObject> rows = r.acc.rows("sms");
            Set<String> seen = new LinkedHashSet<>();
            rows.values().forEach(m -> seen.add(num(m, "acceptTime") + "|" + str(m, "fromPhone")));
            for (JsonObject m : ContactApi.list(r.json, "voList")) {
                if (seen.add(num(m, "acceptTime") + "|" + str(m, "fromPhone"))) {
                    JsonObject n = m.deepCopy();
                    n.addProperty("id", s.newId());
                    rows.put(n.get("id").getAsString(), n);
                }
            }
            r.acc.bump("sms");
            return counts(r.acc, "sms", "sms");
        });
        srv.route("api/sms/list-page", r -> ok(page(r.acc.rows("sms"), "acceptTime", Math.max(1, r.num("page", 1)), SMS_PAGE)));
        srv.route("api/sms/delete", r -> delete(r.acc, r.ids("ids"), "sms", "sms"));
        srv.route("api/sms/clean-all", r -> delete(r.acc, r.acc.rows("sms").keySet().toArray(new String[0]), "sms", "sms"));
        srv.route("api/sms/accept-time-list", r -> {
            List<String> times = new ArrayList<>();
            r.acc.rows("sms").values().forEach(m -> times.add(String.valueOf(num(m, "acceptTime"))));
            return ok(times);
        });
        // Notes: add without id, update with one.
        srv.route("api/note/deal", r -> {
            String id = r.p("id");
            if (id != null && !id.isEmpty() && !r.acc.rows("notes").containsKey(id)) {
                return code("param.error");
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", id == null || id.isEmpty() ? s.newId() : id);
            n.addProperty("content", r.p("content") == null ? "" : r.p("content"));
            n.addProperty("dealTime", System.currentTimeMillis());
            r.acc.rows("notes").put(n.get("id").getAsString(), n);
            return ok();
        });
        srv.route("api/note/list", r -> ok(page(r.acc.rows("notes"), "dealTime", Math.max(1, r.num("page", 1)), r.num("pageSize", 20))));
        srv.route("api/note/delete", r -> delete(r.acc, r.ids("ids"), "notes", null));
        // Birthdays: the fields of the JSON body are kept as sent.
        srv.route("api/birth/deal", r -> {
            String id = r.p("id");
            Map<String, JsonObject> rows = r.acc.rows("birthdays");
            if (id != null && !id.isEmpty() && !rows.containsKey(id)) {
                return code("param.error");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", id == null || id.isEmpty() ? s.newId() : id);
            for (String f : BIRTHDAY_FIELDS) {
                if (r.json.has(f)) {
                    b.add(f, r.json.get(f));
                }
            }
            rows.put(b.get("id").getAsString(), b);
            return ok();
        });
        srv.route("api/birth/list", r -> {
            Map<String, Object> m = ok(page(r.acc.rows("birthdays"), null, Math.max(1, r.num("page", 1)), r.num("pageSize", 20)));
            m.put("pushBirth", 0);
            return m;
        });
        srv.route("api/birth/delete", r -> delete(r.acc, r.ids("ids"), "birthdays", null));
    }
}
