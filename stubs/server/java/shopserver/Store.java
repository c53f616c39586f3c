// Stand-in for the shop's REST server: its in-memory state (seed data, accounts, JWT sessions, SMS captchas).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class Store {
    public static class Account {
        public final String id;
        /** The account's entry in seed.json (empty for new accounts): other areas read their own keys from it. */
        public final JsonObject seed;
        public String tel, wechat, nickName, trueName, headImg, rank, sex, birthday, personLabel;
        public BigDecimal balance;
        public int score;
        private String password;
        private final Map<String, Object> data = new HashMap<>();

        Account(String id, JsonObject seed) {
            this.id = id;
            this.seed = seed;
            tel = str(seed, "tel");
            wechat = str(seed, "wechat");
            nickName = str(seed, "nickName");
            trueName = str(seed, "trueName");
            headImg = str(seed, "headImg");
            rank = seed.has("rank") ? str(seed, "rank") : "列兵";
            sex = str(seed, "sex");
            birthday = str(seed, "birthday");
            personLabel = str(seed, "personLabel");
            balance = new BigDecimal(seed.has("balance") ? str(seed, "balance") : "0").setScale(2);
            score = seed.has("score") ? seed.get("score").getAsInt() : 0;
            if (seed.has("password")) setPassword(str(seed, "password"));
        }

        public boolean hasPassword() {
            return password != null;
        }

        public boolean checkPassword(String plain) {
            return password != null && plain != null && password.equals(Crypto.hash(plain, password.split("\\$")[0]));
        }

        public void setPassword(String plain) {
            password = Crypto.hash(plain, Crypto.newSalt());
        }

        /** Per-account state of an area, made by init on first use. */
        @SuppressWarnings("unchecked")
        public <T> T data(String key, Supplier<T> init) {
            return (T) data.computeIfAbsent(key, k -> init.get());
        }

        /** A list kept per account, first filled from the seed array of the same key (e.g. "coupons"). */
        public List<JsonObject> list(String key) {
            return data(key, () -> copyList(seed, key));
        }
    }

    private static class Captcha {
        final String code;
        final long expires;

        Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final ShopServer server;
    public final JsonObject seed;
    /** seed "config": webAk, geotableId, mapRadius, searchRadius. */
    public final JsonObject config;
    public final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(); // JWT id -> account id
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsLog = new ConcurrentHashMap<>();
    private final Map<String, Object> data = new HashMap<>();

    Store(ShopServer server) {
        this.server = server;
        this.seed = loadSeed();
        this.config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (JsonObject a : seedList("accounts")) accounts.add(new Account(str(a, "account"), a));
    }

    private static JsonObject loadSeed() {
        String file = System.getProperty("shop.server.seed");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
                : Store.class.getClassLoader().getResourceAsStream("seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<JsonObject> copyList(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o != null && o.has(key)) o.getAsJsonArray(key).forEach(e -> list.add(e.deepCopy().getAsJsonObject()));
        return list;
    }

    /** A fresh copy of a top-level seed array ("areas", "shops", "products", "posters", ...). */
    public List<JsonObject> seedList(String key) {
        return copyList(seed, key);
    }

    /** Server-wide state of an area (e.g. orders), made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T data(String key, Supplier<T> init) {
        return (T) data.computeIfAbsent(key, k -> init.get());
    }

    public Account byId(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    public Account byPhone(String tel) {
        for (Account a : accounts) if (tel != null && tel.equals(a.tel)) return a;
        return null;
    }

    public Account byWechat(String wechat) {
        for (Account a : accounts) if (wechat != null && wechat.equals(a.wechat)) return a;
        return null;
    }

    /** A new account (sign-up by phone or WeChat). */
    public Account create(String tel, String wechat) {
        int n = 1001 + accounts.size();
        while (byId("u" + n) != null) n++;
        Account a = new Account("u" + n, new JsonObject());
        a.tel = tel;
        a.wechat = wechat;
        accounts.add(a);
        ShopServer.log("[ACCOUNT] new " + a.id + " tel=" + tel + " wechat=" + wechat);
        return a;
    }

    // ---- JWT sessions ----

    public String issueToken(Account a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", a.id);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + server.jwtTtl);
        sessions.put(claims.get("jti").getAsString(), a.id);
        return server.crypto.sign(claims);
    }

    /** The account of a signed, unrevoked JWT that has not expired (forRefresh: issued within the refresh window). */
    public Account accountOf(String token, boolean forRefresh) {
        JsonObject c = server.crypto.verify(token);
        if (c == null || !sessions.containsKey(str(c, "jti"))) return null;
        long now = System.currentTimeMillis() / 1000;
        long until = forRefresh ? c.get("iat").getAsLong() + server.jwtRefreshWindow : c.get("exp").getAsLong();
        return now < until ? byId(sessions.get(str(c, "jti"))) : null;
    }

    public void revoke(String token) {
        JsonObject c = server.crypto.verify(token);
        if (c != null) sessions.remove(str(c, "jti"));
    }

    // ---- SMS captchas ----

    /** Issues a 6-digit captcha for the phone, valid five minutes; the log line is the SMS. */
    public String issueCaptcha(String phone) {
        String code = String.format("%06d", Crypto.RANDOM.nextInt(1000000));
        captchas.put(phone, new Captcha(code, System.currentTimeMillis() + 5 * 60 * 1000));
        smsLog.put(phone, code);
        ShopServer.log("[SMS] " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the phone's live captcha; consume: used up (single use). */
    public boolean checkCaptcha(String phone, String code, boolean consume) {
        Captcha c = phone == null ? null : captchas.get(phone);
        boolean ok = c != null && c.code.equals(code) && System.currentTimeMillis() < c.expires;
        if (ok && consume) captchas.remove(phone);
        return ok;
    }

    /** The last code sent to the phone (the SMS inbox, for tests). */
    public String sms(String phone) {
        return smsLog.get(phone);
    }
}
