// Stand-in for the backup service behind Config.BASE_URL: app lists and icons (api/app/*) and the APK catalogue.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Http.ok;
import static stubs.server.LogApi.num;
import static stubs.server.LogApi.str;

/**
 * Apps live in the area "apps" ({id, name, pkgName, iconUrl}), one row per package. Icons are the
 * shared files "icon/<package with _ for .>.png" uploaded through the OSS token of type icon.
 */
final class AppApi {

    static String iconKey(String pkg) {
        return "icon/" + pkg.replaceAll("\\.", "_") + ".png";
    }

    /** The APK catalogue folder: stubs/apk/, or the system property sync.apk. */
    static File apk(String pkg) {
        File dir = new File(System.getProperty("sync.apk", "stubs/apk"));
        return pkg == null || !pkg.matches("[A-Za-z0-9._]+") ? null : new File(dir, pkg + ".apk");
    }

    static Map<String, Object> counts(Store.Account a) {
        return LogApi.counts(a, "apps", "app");
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        srv.route("api/app/new-synchro", r -> {
            Map<String, JsonObject> rows = r.acc.rows("apps");
            for (JsonObject vo : ContactApi.list(r.json, "voList")) {
                String pkg = str(vo, "pkgName");
                if (pkg.isEmpty()) {
                    continue;
                }
                JsonObject app = rows.values().stream().filter(a -> pkg.equals(str(a, "pkgName"))).findFirst().orElse(null);
                if (app == null) {
                    app = new JsonObject();
                    app.addProperty("id", s.newId());
                    app.addProperty("pkgName", pkg);
                    rows.put(str(app, "id"), app);
                }
                app.addProperty("name", str(vo, "name"));
                String icon = str(vo, "iconUrl");
                if (icon.isEmpty() && s.files.containsKey(iconKey(pkg))) {
                    icon = r.base + "files/" + iconKey(pkg);
                }
                if (!icon.isEmpty() || !app.has("iconUrl")) {
                    app.addProperty("iconUrl", icon);
                }
            }
            r.acc.bump("app");
            return counts(r.acc);
        });
        srv.route("api/app/delete", r -> LogApi.delete(r.acc, r.ids("ids"), "apps", "app"));
        srv.route("api/app/clean-all", r -> LogApi.delete(r.acc, r.acc.rows("apps").keySet().toArray(new String[0]), "apps", "app"));
        srv.route("api/app/list", r -> {
            Map<String, Object> m = ok(r.acc.rows("apps").values());
            m.put("synVersion", r.acc.version("app"));
            return m;
        });
        srv.route("api/app/app-detail", r -> {
            File f = apk(r.p("packageName"));
            return f != null && f.isFile() ? ok(Map.of("apkUrl", r.base + "apk/" + f.getName())) : ok();
        });
        srv.route("apk/", r -> {
            String name = r.path.substring("apk/".length());
            File f = name.endsWith(".apk") ? apk(name.substring(0, name.length() - 4)) : null;
            if (f == null || !f.isFile()) {
                throw new Http.Fail(HttpURLConnection.HTTP_NOT_FOUND, "file.none");
            }
            return new Http.Raw("application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
        });
        // "1" at index i: the server already holds the icon of package i.
        srv.route("api/app/batch-check", r -> {
            List<String> flags = new ArrayList<>();
            for (String pkg : r.ids("pkgs")) {
                flags.add(s.files.containsKey(iconKey(pkg)) ? "1" : "0");
            }
            return ok(String.join(",", flags));
        });
    }
}
