// Stand-in for the backup service behind Config.BASE_URL: the maker's library parameters (api/param) and the phone-number lookup (callback).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

final class OpenApi {
    static final String[] KEYS = {"updateInfo", "notice", "bannerAd", "splashAd", "bigInter", "jumpInter", "rewardAd"};
    static final String MOBILE = "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198";
    static final String UNICOM = "130 131 132 145 155 156 166 175 176 185 186";
    static final String TELECOM = "133 149 153 173 177 180 181 189 199";
    /** A small sample of 7-digit number blocks → province, city. */
    static final String[][] AREAS = {
            {"1380000", "北京", "北京"}, {"1390100", "北京", "北京"}, {"1301000", "北京", "北京"},
            {"1380200", "上海", "上海"}, {"1391600", "上海", "上海"}, {"1331000", "北京", "北京"},
            {"1380800", "广东", "广州"}, {"1392200", "广东", "广州"}, {"1861100", "北京", "北京"},
    };

    /** Carrier, province and city of a mainland mobile number, or "未知". */
    static Map<String, String> lookup(String phone) {
        String n = String.valueOf(phone).replaceAll("\\D", "");
        if (n.length() == 13 && n.startsWith("86")) {
            n = n.substring(2);
        }
        String p3 = n.length() == 11 ? n.substring(0, 3) : "-";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("area", "未知");
        m.put("city", "未知");
        m.put("area_operator", MOBILE.contains(p3) ? "中国移动" : UNICOM.contains(p3) ? "中国联通" : TELECOM.contains(p3) ? "中国电信" : "未知");
        for (String[] a : AREAS) {
            if (n.length() == 11 && n.startsWith(a[0])) {
                m.put("area", a[1]);
                m.put("city", a[2]);
            }
        }
        return m;
    }

    static void register(SyncServer srv) {
        // JSONP in the form URLConnectionRequest strips: cb({...}), with no "(" inside the JSON.
        srv.route("callback", r -> {
            String cb = r.p("callback") == null || !r.p("callback").matches("\\w+") ? "callback" : r.p("callback");
            String body = cb + "(" + Http.GSON.toJson(Map.of("data", lookup(r.p("phone")))) + ")";
            return new Http.Raw("application/javascript;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        // A plain object; updateInfo and notice go out as JSON strings.
        srv.route("api/param", r -> {
            String file = System.getProperty("sync.params", "stubs/params.json");
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement plf = r.p("plf") == null ? null : all.get("plf:" + r.p("plf"));
            JsonObject out = new JsonObject();
            for (String key : KEYS) {
                JsonElement e = plf != null && plf.getAsJsonObject().has(key) ? plf.getAsJsonObject().get(key) : all.get(key);
                if (e != null && e.isJsonObject()) {
                    out.addProperty(key, e.toString());
                } else if (e != null) {
                    out.add(key, e);
                }
            }
            return out;
        });
    }
}
