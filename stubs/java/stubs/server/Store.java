// Stand-in for the backup service behind Config.BASE_URL: the in-memory store of accounts, their data, codes, files, orders.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Everything the server knows. All access goes through this object's lock: the server handles
 * each request inside {@code synchronized (store)}, and the public methods here are synchronized.
 * Test code may change the public fields directly (account.vip = 1, account.svip = true,
 * order.paid = true, account.total = ...).
 */
public class Store {
    public static final long MIB = 1L << 20;
    public static final long GIB = 1L << 30;

    /** One account; data areas hold rows keyed by id, in insertion order. */
    public static class Account {
        public String id;
        public String phone;
        public String pwdHash;
        public String openId;
        public String from = "";
        public String nickName = "";
        public String headImg = "";
        public String token;
        public int sex = 1;
        /** 1 = VIP. */
        public int vip;
        public boolean svip;
        /** Space in bytes; 0 means the tier's default (free 100 MiB, VIP 5 GiB, SVIP 20 GiB). */
        public long total;
        public long validScore;
        public long registerTime = System.currentTimeMillis();
        public Integer goodCommentStatus;
        public String goodCommentUrl;
        /** Award type → last day (yyyy-MM-dd) it was given. */
        public final Map<String, String> awardDays = new HashMap<>();
        public final Map<String, Map<String, JsonObject>> data = new HashMap<>();
        public final Map<String, Long> versions = new HashMap<>();

        public Map<String, JsonObject> rows(String area) {
            return data.computeIfAbsent(area, k -> new LinkedHashMap<>());
        }

        public long version(String area) {
            return versions.getOrDefault(area, 0L);
        }

        /** Moves the area's sync version on: the current time, always above the last one. */
        public long bump(String area) {
            long v = Math.max(System.currentTimeMillis(), version(area) + 1);
            versions.put(area, v);
            return v;
        }

        public long total() {
            return total > 0 ? total : svip ? 20 * GIB : vip > 0 ? 5 * GIB : 100 * MIB;
        }
    }

    /** A pay order; nothing in the server pays it. */
    public static class Order {
        public String id;
        public String accountId;
        public String productId;
        public String channel;
        public double price;
        public long created;
        public boolean paid;
        /** Set once verify-vip-pay has granted it. */
        public boolean applied;
    }

    /** An SMS code sent to a phone. */
    public static class Code {
        public String code;
        public long sentAt;
        public boolean used;
    }

    /** An uploaded file; type is photo, icon or gc. */
    public static class StoredFile {
        public String owner;
        public String type;
        public byte[] bytes;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Current token → account id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Token → the device it was given to. */
    final Map<String, String> tokenDevices = new HashMap<>();
    /** Tokens replaced by a newer login of the same account. */
    public final Set<String> oldTokens = new HashSet<>();
    public final Map<String, Code> codes = new HashMap<>();
    /** Client address → times codes were sent from it. */
    public final Map<String, List<Long>> ipSends = new HashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    private long nextId = 1;

    /** The account registered with this phone, or null. */
    public synchronized Account account(String phone) {
        return accounts.values().stream().filter(a -> phone != null && phone.equals(a.phone)).findFirst().orElse(null);
    }

    /** The account of a third-party login, or null. */
    public synchronized Account account(String openId, String from) {
        return accounts.values().stream().filter(a -> openId != null && openId.equals(a.openId) && from.equals(a.from))
                .findFirst().orElse(null);
    }

    /** Creates a phone account, or sets the password of the existing one. */
    public synchronized Account register(String phone, String pwd) {
        Account a = account(phone);
        if (a == null) {
            a = add();
            a.phone = phone;
            a.from = "PHONE";
            a.nickName = phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        }
        a.pwdHash = hash(pwd);
        return a;
    }

    synchronized Account add() {
        Account a = new Account();
        a.id = newId();
        accounts.put(a.id, a);
        return a;
    }

    /** The code last sent to this phone while it is still unused, or null. */
    public synchronized String smsCode(String phone) {
        Code c = codes.get(phone);
        return c == null || c.used ? null : c.code;
    }

    /** Orders of an account, oldest first. */
    public synchronized List<Order> orders(Account a) {
        return orders.stream().filter(o -> o.accountId.equals(a.id)).collect(Collectors.toList());
    }

    public synchronized Order order(String id) {
        return orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    /** Gives the account a new token, as a login on another device does. */
    public synchronized String login(Account a) {
        return login(a, null);
    }

    /**
     * Gives the account a new token. The one it replaces answers auth.token.old from now on, unless
     * it belongs to the same device (whose other requests may still carry it).
     */
    public synchronized String login(Account a, String device) {
        if (a.token != null && (device == null || !device.equals(tokenDevices.get(a.token)))) {
            tokens.remove(a.token);
            oldTokens.add(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a.id);
        tokenDevices.put(a.token, device);
        return a.token;
    }

    /** Forgets the account's token, as if it had expired: it answers auth.token.invalid. */
    public synchronized void expireToken(Account a) {
        tokens.remove(a.token);
        a.token = null;
    }

    /** Deletes the account with its data, files and tokens. */
    public synchronized void delete(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(a.id::equals);
        files.values().removeIf(f -> a.id.equals(f.owner) && !"icon".equals(f.type));
        orders.removeIf(o -> o.accountId.equals(a.id));
    }

    /** Bytes of the account's stored photos. */
    public synchronized long used(Account a) {
        return files.values().stream().filter(f -> a.id.equals(f.owner) && "photo".equals(f.type)).mapToLong(f -> f.bytes.length).sum();
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    static String hash(String pwd) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
