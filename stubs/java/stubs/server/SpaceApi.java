// Stand-in for the backup service behind Config.BASE_URL: cloud space (photos, albums, quota), the OSS-style upload and file serving.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Http.code;
import static stubs.server.Http.ok;
import static stubs.server.LogApi.num;
import static stubs.server.LogApi.str;

/**
 * Photos live in the area "photos" ({id, groupId, name, localCreateTime, cloudName, cloudPath}),
 * albums in "albums" ({id, name, bgImageId}). Uploaded bytes live in Store.files under their key;
 * photo files count against the account's space.
 */
final class SpaceApi {
    static final String ACCESS_KEY = "sync-stub-key";
    static final long TOKEN_LIFE_MS = 30 * 60_000;
    private static final byte[] SECRET = new byte[32];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    static String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    static Map<String, String> param(String name, String value) {
        return Map.of("name", name, "value", value);
    }

    /** Removes photos with their files, and album covers that showed them. */
    static void deletePhotos(Store s, Store.Account a, List<String> ids) {
        for (String id : ids) {
            JsonObject p = a.rows("photos").remove(id);
            if (p != null) {
                s.files.remove(str(p, "cloudName"));
                a.rows("albums").values().forEach(d -> {
                    if (id.equals(str(d, "bgImageId"))) {
                        d.remove("bgImageId");
                    }
                });
            }
        }
    }

    static List<JsonObject> photosOf(Store.Account a, String groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : a.rows("photos").values()) {
            if (str(p, "groupId").equals(groupId == null ? "" : groupId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** An album as PhotoDirectory reads it: cover from bgImageId, else its newest photo. */
    static Map<String, Object> album(Store.Account a, JsonObject d) {
        String id = str(d, "id");
        List<JsonObject> photos = photosOf(a, id);
        JsonObject cover = a.rows("photos").get(str(d, "bgImageId"));
        if (cover == null && !photos.isEmpty()) {
            cover = photos.get(photos.size() - 1);
        }
        return Map.of("id", id, "name", str(d, "name"), "background", cover == null ? "" : str(cover, "cloudPath"),
                "count", photos.size(), "bgImageId", str(d, "bgImageId"));
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        srv.route("api/space/oss-upload-token", r -> {
            String type = String.valueOf(r.p("type"));
            long size;
            try {
                size = Long.parseLong(r.p("size"));
            } catch (Exception e) {
                return code("param.error");
            }
            if (!List.of("photo", "icon", "gc").contains(type) || size < 0) {
                return code("param.error");
            }
            if ("photo".equals(type) && s.used(r.acc) + size > r.acc.total()) {
                return code("space.full");
            }
            String name = r.p("fileName") == null ? "" : r.p("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty() || name.startsWith(".")) {
                name = s.newId() + "_" + name;
            }
            String key = "icon".equals(type) ? "icon/" + name : type + "/" + r.acc.id + "/" + name;
            // OSS reads a policy's expiration as an ISO 8601 time and its limits from a conditions
            // list. This policy instead holds key, type, owner and an epoch-millisecond
            // expiration, which only the oss/upload route below checks.
            String policy = Http.GSON.toJson(Map.of("key", key, "type", type, "owner", r.acc.id,
                    "expiration", System.currentTimeMillis() + TOKEN_LIFE_MS));
            String policy64 = Base64.getEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uploadDomain", r.base + "oss/upload");
            data.put("finalUrl", r.base + "files/" + key);
            data.put("fileParamsName", "file");
            data.put("params", List.of(param("OSSAccessKeyId", ACCESS_KEY), param("key", key),
                    param("policy", policy64), param("Signature", sign(policy64))));
            return ok(data);
        });
        srv.route("oss/upload", r -> {
            String policy64 = r.form.get("policy");
            byte[] file = r.files.get("file");
            if (policy64 == null || file == null || !ACCESS_KEY.equals(r.form.get("OSSAccessKeyId"))
                    || !sign(policy64).equals(r.form.get("Signature"))) {
                throw new Http.Fail(HttpURLConnection.HTTP_FORBIDDEN, "oss.signature");
            }
            JsonObject policy = JsonParser.parseString(new String(Base64.getDecoder().decode(policy64), StandardCharsets.UTF_8)).getAsJsonObject();
            String key = str(policy, "key");
            Store.Account owner = s.accounts.get(str(policy, "owner"));
            if (!key.equals(r.form.get("key")) || num(policy, "expiration") < System.currentTimeMillis() || owner == null) {
                throw new Http.Fail(HttpURLConnection.HTTP_FORBIDDEN, "oss.policy");
            }
            String type = str(policy, "type");
            Store.StoredFile old = s.files.get(key);
            long before = old != null && "photo".equals(type) ? old.bytes.length : 0;
            if ("photo".equals(type) && s.used(owner) - before + file.length > owner.total()) {
                throw new Http.Fail(HttpURLConnection.HTTP_FORBIDDEN, "space.full");
            }
            Store.StoredFile f = new Store.StoredFile();
            f.owner = owner.id;
            f.type = type;
            f.bytes = file;
            s.files.put(key, f);
            return new Http.Raw("text/plain", new byte[0]);
        });
        srv.route("files/", r -> {
            Store.StoredFile f = s.files.get(r.path.substring("files/".length()));
            if (f == null) {
                throw new Http.Fail(HttpURLConnection.HTTP_NOT_FOUND, "file.none");
            }
            String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            return new Http.Raw(type, f.bytes);
        });
        srv.route("api/space/after-oss-upload", r -> {
            String key = String.valueOf(r.p("cloudName"));
            Store.StoredFile f = s.files.get(key);
            String group = r.p("groupId");
            if (f == null || !r.acc.id.equals(f.owner) || !"photo".equals(f.type)
                    || group != null && !group.isEmpty() && !r.acc.rows("albums").containsKey(group)) {
                return code("param.error");
            }
            String id = r.p("id");
            if (id == null || id.isEmpty() || r.acc.rows("photos").containsKey(id)) {
                id = s.newId();
            }
            r.acc.rows("photos").put(id, Http.GSON.toJsonTree(Map.of("id", id, "groupId", group == null ? "" : group,
                    "name", String.valueOf(r.p("name")), "localCreateTime", String.valueOf(r.p("localCreateTime")),
                    "cloudName", key, "cloudPath", r.base + "files/" + key)).getAsJsonObject());
            return ok();
        });
        srv.route("api/space/detail-info", r -> ok(Map.of("used", s.used(r.acc), "total", r.acc.total())));
        srv.route("api/space/delete-files", r -> {
            deletePhotos(s, r.acc, List.of(r.ids("ids")));
            return ok();
        });
        srv.route("api/space-group/deal", r -> {
            String id = r.p("id");
            String name = r.p("name");
            if (name == null || name.trim().isEmpty() || id != null && !r.acc.rows("albums").containsKey(id)) {
                return code("param.error");
            }
            JsonObject d = id == null ? new JsonObject() : r.acc.rows("albums").get(id);
            d.addProperty("id", id == null ? s.newId() : id);
            d.addProperty("name", name.trim());
            r.acc.rows("albums").put(str(d, "id"), d);
            return ok(album(r.acc, d));
        });
        srv.route("api/space-group/list", r -> {
            List<Object> list = new ArrayList<>();
            r.acc.rows("albums").values().forEach(d -> list.add(album(r.acc, d)));
            return ok(list);
        });
        srv.route("api/space-group/delete", r -> {
            for (String id : r.ids("ids")) {
                if (r.acc.rows("albums").remove(id) != null) {
                    List<String> ids = new ArrayList<>();
                    photosOf(r.acc, id).forEach(p -> ids.add(str(p, "id")));
                    deletePhotos(s, r.acc, ids);
                }
            }
            return ok();
        });
        srv.route("api/space/group-detail", r -> ok(photosOf(r.acc, r.p("id"))));
        srv.route("api/space/move-to-group", r -> {
            String group = r.p("groupId") == null ? "" : r.p("groupId");
            if (!group.isEmpty() && !r.acc.rows("albums").containsKey(group)) {
                return code("param.error");
            }
            for (String id : r.ids("ids")) {
                JsonObject p = r.acc.rows("photos").get(id);
                if (p != null) {
                    p.addProperty("groupId", group);
                }
            }
            return ok();
        });
        srv.route("api/space/all-create-time", r -> {
            List<String> times = new ArrayList<>();
            r.acc.rows("photos").values().forEach(p -> times.add(str(p, "localCreateTime")));
            return ok(times);
        });
        srv.route("api/space-group/background", r -> {
            JsonObject d = r.acc.rows("albums").get(String.valueOf(r.p("id")));
            if (d == null || !r.acc.rows("photos").containsKey(String.valueOf(r.p("bgImageId")))) {
                return code("param.error");
            }
            d.addProperty("bgImageId", r.p("bgImageId"));
            return ok(album(r.acc, d));
        });
    }
}
