// Stand-in for the backup service behind Config.BASE_URL: products, pay orders and the VIP grant of a paid order.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Http.code;
import static stubs.server.Http.ok;

/**
 * Orders are recorded unpaid; only test code marks one paid (order.paid = true). verify-vip-pay
 * then grants the tier (space plans: the space only) and space of the newest paid order, once.
 */
final class PayApi {
    /** id, list type, grant (vip, svip or space), size, payPrice, originalPrice. */
    static final Object[][] PRODUCTS = {
            {"svip", "create_svip", "svip", 20 * Store.GIB, 68.0, 128.0},
            {"svip-update", "update_svip", "svip", 20 * Store.GIB, 30.0, 68.0},
            {"vip", "oldVip", "vip", 5 * Store.GIB, 38.0, 68.0},
            {"space-50g", "vip", "space", 50 * Store.GIB, 18.0, 30.0},
            {"space-100g", "vip", "space", 100 * Store.GIB, 30.0, 50.0},
            {"space-500g", "vip", "space", 500 * Store.GIB, 88.0, 150.0},
    };

    static Object[] product(String id) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    static Map<String, Object> json(Object[] p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p[0]);
        m.put("type", p[1]);
        m.put("size", p[3]);
        m.put("payPrice", p[4]);
        m.put("originalPrice", p[5]);
        return m;
    }

    /** Records an unpaid order; no productId means the plain VIP. */
    static Store.Order order(Store s, Http.Req r, String channel) {
        String id = r.p("productId") == null || r.p("productId").isEmpty() ? "vip" : r.p("productId");
        Object[] p = product(id);
        if (p == null) {
            return null;
        }
        Store.Order o = new Store.Order();
        o.id = "SO" + System.currentTimeMillis() + s.newId();
        o.accountId = r.acc.id;
        o.productId = id;
        o.channel = channel;
        o.price = (Double) p[4];
        o.created = System.currentTimeMillis();
        s.orders.add(o);
        return o;
    }

    static void register(SyncServer srv) {
        Store s = srv.store();
        srv.route("api/product/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if (p[1].equals(r.p("type"))) {
                    list.add(json(p));
                }
            }
            return ok(list);
        });
        srv.route("api/pay/ali-app", r -> {
            Store.Order o = order(s, r, "ali");
            // Alipay's own order string is signed by the merchant and carries sign and sign_type
            // fields. This one has neither and a fixed app_id, so the Alipay SDK cannot complete a
            // payment with it.
            return o == null ? code("product.error") : ok("app_id=sync-stub&method=alipay.trade.app.pay&out_trade_no=" + o.id
                    + "&total_amount=" + o.price + "&subject=" + o.productId);
        });
        srv.route("api/pay/wx-app", r -> {
            Store.Order o = order(s, r, "wx");
            if (o == null) {
                return code("product.error");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "sync-stub");
            m.put("partnerid", "sync-stub");
            m.put("prepayid", o.id);
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", String.valueOf(o.created / 1000));
            m.put("package", "Sign=WXPay");
            // WeChat Pay signs every field of this map with the merchant's key. Here sign is an
            // HMAC-SHA1 of the order id alone under the server's random key, and appid and
            // partnerid are fixed values.
            m.put("sign", SpaceApi.sign(o.id));
            return ok(m);
        });
        srv.route("api/user/verify-vip-pay", r -> {
            Store.Order paid = null;
            for (Store.Order o : s.orders(r.acc)) {
                if (o.paid) {
                    paid = o;
                }
            }
            if (paid == null) {
                return code("pay.none");
            }
            if (!paid.applied) {
                Object[] p = product(paid.productId);
                Store.Account a = r.acc;
                a.vip = "space".equals(p[2]) ? a.vip : 1;
                a.svip |= "svip".equals(p[2]);
                a.total = Math.max(a.total(), (Long) p[3]);
                paid.applied = true;
            }
            return ok(UserApi.user(s, r.acc));
        });
    }
}
