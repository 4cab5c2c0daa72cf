// Stand-in for the backup service behind Config.BASE_URL: contacts (api/phones/*) with the recycle bin and sync version.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static stubs.server.Http.ok;

/**
 * Cloud contacts live in the area "contacts", the recycle bin in "history"; both share the sync
 * version "phone". Phones are kept exactly as sent (the client encodes them).
 */
final class ContactApi {

    /** A stored contact: {id, name, phones, dealTime}. */
    static JsonObject contact(Store s, JsonObject sent, String id) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id != null ? id : s.newId());
        c.add("name", sent.has("name") ? sent.get("name") : new JsonPrimitive(""));
        c.add("phones", sent.has("phones") && sent.get("phones").isJsonArray() ? sent.get("phones") : new JsonArray());
        c.addProperty("dealTime", System.currentTimeMillis());
        return c;
    }

    static List<JsonObject> list(JsonObject json, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** Moves cloud contacts to the recycle bin, stamped with the time of deletion. */
    static void toBin(Store.Account a, Collection<String> ids) {
        for (String id : new ArrayList<>(ids)) {
            JsonObject c = a.rows("contacts").remove(id);
            if (c != null) {
                c.addProperty("dealTime", System.currentTimeMillis());
                a.rows("history").put(id, c);
            }
        }
    }

    /** synVersion, phoneCount and historyCount, as the contact Vo classes read them. */
    static Map<String, Object> counts(Store.Account a) {
        Map<String, Object> m = ok();
        m.put("synVersion", a.version("phone"));
        m.put("phoneCount", a.rows("contacts").size());
        m.put("historyCount", a.rows("history").size());
        return m;
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        srv.route("api/phones/history-restore", r -> {
            Store.Account a = r.acc;
            // Back out of the recycle bin into the cloud list.
            for (JsonObject c : list(r.json, "phones")) {
                JsonObject back = a.rows("history").remove(c.has("id") ? c.get("id").getAsString() : "");
                if (back != null) {
                    a.rows("contacts").put(back.get("id").getAsString(), back);
                }
            }
            a.bump("phone");
            return counts(a);
        });
        srv.route("api/phones/history-delete", r -> {
            for (String id : r.ids("ids")) {
                r.acc.rows("history").remove(id);
            }
            r.acc.bump("phone");
            return counts(r.acc);
        });
        srv.route("api/phones/delete", r -> {
            toBin(r.acc, List.of(r.ids("deleteIds")));
            r.acc.bump("phone");
            return counts(r.acc);
        });
        srv.route("api/phones/history-list", r -> ok(r.acc.rows("history").values()));
        srv.route("api/phones/list-all", r -> {
            Map<String, Object> m = counts(r.acc);
            m.put("data", r.acc.rows("contacts").values());
            return m;
        });
        srv.route("api/phones/history-write", r -> {
            for (JsonObject c : list(r.json, "phones")) {
                JsonObject n = contact(s, c, null);
                r.acc.rows("history").put(n.get("id").getAsString(), n);
            }
            r.acc.bump("phone");
            return counts(r.acc);
        });
        srv.route("api/phones/difference-syn", r -> {
            Store.Account a = r.acc;
            for (JsonObject c : list(r.json, "addContacts")) {
                JsonObject n = contact(s, c, null);
                a.rows("contacts").put(n.get("id").getAsString(), n);
            }
            for (JsonObject c : list(r.json, "updateContacts")) {
                String id = c.has("id") ? c.get("id").getAsString() : "";
                if (a.rows("contacts").containsKey(id)) {
                    a.rows("contacts").put(id, contact(s, c, id));
                }
            }
            toBin(a, List.of(r.ids("deleteContacts")));
            a.bump("phone");
            return counts(a);
        });
        // Wipes the cloud list without the recycle bin, as the app's confirmation says.
        srv.route("api/phones/clean-all", r -> {
            r.acc.rows("contacts").clear();
            r.acc.bump("phone");
            Map<String, Object> m = counts(r.acc);
            m.put("data", new ArrayList<>());
            return m;
        });
        srv.route("api/phones/history-clean-all", r -> {
            r.acc.rows("history").clear();
            r.acc.bump("phone");
            return counts(r.acc);
        });
    }
}
