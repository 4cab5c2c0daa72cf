// Stand-in for the backup service behind Config.BASE_URL: accounts (UserEngine calls: logins, SMS codes) and points (ScoreEngine).
package stubs.server;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubs.server.Http.code;
import static stubs.server.Http.ok;

final class UserApi {
    static final long CODE_GAP_MS = 60_000;
    static final long CODE_LIFE_MS = 10 * 60_000;
    static final int CODES_PER_IP_HOUR = 10;
    /** Points per award type, in the order ScoreTaskActivity shows them: sign-in, video, review. */
    static final String[][] SCORES = {{"sign", "10"}, {"video", "20"}, {"goodComment", "100"}};

    /** The User object as bean/User.java names its fields. */
    static Map<String, Object> user(Store s, Store.Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("token", a.token);
        u.put("from", a.from);
        u.put("nickName", a.nickName);
        u.put("headImg", a.headImg);
        u.put("role", "");
        u.put("sex", a.sex);
        u.put("isVip", a.vip);
        u.put("svip", a.svip);
        u.put("validScore", a.validScore);
        u.put("signAwarded", LocalDate.now().toString().equals(a.awardDays.get("sign")));
        u.put("goodCommentStatus", a.goodCommentStatus);
        u.put("phoneCount", a.rows("contacts").size());
        u.put("historyCount", a.rows("history").size());
        u.put("lastPhoneVersion", a.version("phone"));
        u.put("smsCount", a.rows("sms").size());
        u.put("lastSmsVersion", a.version("sms"));
        u.put("callCount", a.rows("calls").size());
        u.put("lastCallVersion", a.version("call"));
        u.put("appCount", a.rows("apps").size());
        u.put("lastAppVersion", a.version("app"));
        u.put("registerTime", a.registerTime);
        u.put("total", a.total());
        u.put("used", s.used(a));
        return u;
    }

    static Map<String, Object> signedIn(Store s, Store.Account a, Http.Req r) {
        s.login(a, r.device);
        return ok(user(s, a));
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        srv.route("api/user/login", r -> {
            String openId = r.p("openId");
            if (openId == null || openId.isEmpty()) {
                return code("auth.error");
            }
            String from = r.p("from") == null ? "" : r.p("from");
            Store.Account a = s.account(openId, from);
            if (a == null) {
                a = s.add();
                a.openId = openId;
                a.from = from;
                a.sex = r.num("sex", 1);
            }
            if (r.p("nickName") != null) {
                a.nickName = r.p("nickName");
            }
            if (r.p("iconUrl") != null) {
                a.headImg = r.p("iconUrl");
            }
            return signedIn(s, a, r);
        });
        srv.route("api/user/phone-login", r -> {
            Store.Account a = s.account(r.p("phone"));
            if (a == null || a.pwdHash == null || !a.pwdHash.equals(Store.hash(r.p("pwd")))) {
                return code("auth.error");
            }
            return signedIn(s, a, r);
        });
        srv.route("api/user/phone-register", r -> {
            String phone = r.p("phone");
            Store.Code c = phone == null ? null : s.codes.get(phone);
            if (c == null || c.used || !c.code.equals(r.p("code")) || System.currentTimeMillis() - c.sentAt > CODE_LIFE_MS) {
                return code("verify.code.fail");
            }
            if (r.p("pwd") == null || r.p("pwd").isEmpty()) {
                return code("pwd.empty");
            }
            c.used = true;
            return signedIn(s, s.register(phone, r.p("pwd")), r);
        });
        srv.route("api/user/check-phone", r -> {
            Store.Account a = s.account(r.p("phone"));
            return ok(a != null && a.pwdHash != null);
        });
        srv.route("api/user/send-code", r -> {
            String phone = r.p("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return code("phone.error");
            }
            long now = System.currentTimeMillis();
            Store.Code last = s.codes.get(phone);
            if (last != null && now - last.sentAt < CODE_GAP_MS) {
                return code("phone.sns.limit");
            }
            List<Long> sends = s.ipSends.computeIfAbsent(r.ip, k -> new java.util.ArrayList<>());
            sends.removeIf(t -> now - t > 3600_000);
            if (sends.size() >= CODES_PER_IP_HOUR) {
                return code("ip.sns.limit");
            }
            sends.add(now);
            Store.Code c = new Store.Code();
            c.code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
            c.sentAt = now;
            s.codes.put(phone, c);
            System.out.println("[sync-stub] SMS code for " + phone + ": " + c.code);
            return ok();
        });
        srv.route("api/user/detail", r -> ok(user(s, r.acc)));
        srv.route("api/user/clean-vip", r -> {
            r.acc.vip = 0;
            r.acc.svip = false;
            r.acc.total = 0;
            return ok();
        });
        srv.route("api/user/clean-register", r -> {
            s.delete(r.acc);
            return ok();
        });
        srv.route("api/score/config", r -> {
            return ok(Arrays.stream(SCORES).map(t -> Map.of("type", t[0], "score", Integer.parseInt(t[1]))).toArray());
        });
        srv.route("api/score/award", r -> {
            String type = r.p("type");
            String[] rule = Arrays.stream(SCORES).filter(t -> t[0].equals(type)).findFirst().orElse(null);
            if (rule == null) {
                return code("param.error");
            }
            Store.Account a = r.acc;
            String today = LocalDate.now().toString();
            boolean once = "goodComment".equals(type);
            if (once ? a.awardDays.containsKey(type) : today.equals(a.awardDays.get(type))) {
                return code("score.limit");
            }
            if (once) {
                // The review points come only when a person approves the screenshot: under review here.
                a.goodCommentUrl = r.p("url");
                a.goodCommentStatus = 0;
            } else {
                a.validScore += Integer.parseInt(rule[1]);
            }
            a.awardDays.put(type, today);
            return ok(user(s, a));
        });
    }
}
