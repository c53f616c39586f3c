// Stand-in for the shop's REST server: wallet (recharge amounts, recharge orders, balance movements), points, invites, short links.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;

public final class WalletApi {
    private WalletApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.on("/account/wallet/rechargeList", r -> {
            Account a = r.account();
            boolean newUser = isNewUser(a);
            JsonArray list = new JsonArray();
            for (JsonObject o : st.seedList("rechargeList")) {
                BigDecimal amount = new BigDecimal(Store.str(o, "rechargeAmount"));
                o.addProperty("totalAmount", total(st, amount, newUser).toPlainString());
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isNewUser", newUser ? "y" : "n");
            data.add("rechargeList", list);
            return data;
        });
        s.on("/account/wallet/calcRechargeAmount", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("totalAmount", total(st, money(r, "rechargeAmount"), isNewUser(r.account())).toPlainString());
            return data;
        });
        s.on("/account/wallet/recharge/wechatApp", r -> {
            JsonObject o = recharge(st, r, "微信");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", "YOUR_WECHAT_APP_ID");
            p.put("partnerid", "1900000109");
            p.put("prepayid", "wx" + Store.str(o, "rechargeId"));
            p.put("noncestr", Long.toHexString(Crypto.RANDOM.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            // Follows WeChat Pay's MD5 signing (parameters in ASCII key order joined as k=v&, then
            // key=, uppercase hex), but with a fixed key and a prepayid built locally from the
            // recharge id, whereas real WeChat Pay issues the prepayid from its own order API and
            // the signature uses the merchant's key.
            p.put("sign", md5(sb + "key=standin-wxpay-key").toUpperCase());
            return p;
        });
        s.on("/account/wallet/recharge/alipay", r -> {
            JsonObject o = recharge(st, r, "支付宝");
            String order = "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                    + Store.str(o, "rechargeId") + "\",\"total_amount\":\"" + Store.str(o, "money") + "\",\"subject\":\"账户充值\"}";
            JsonObject data = new JsonObject();
            // Appends an MD5 hex digest of the order plus a fixed key, unlike Alipay, which signs
            // alipay.trade.app.pay order strings with the merchant's RSA or RSA2 private key.
            data.addProperty("sign", order + "&sign=" + md5(order + "standin-alipay-key"));
            return data;
        });
        s.on("/account/wallet/balance", r -> {
            JsonObject data = page(r, r.account().list("balanceLog"));
            data.add("balanceList", data.remove("list"));
            return data;
        });
        s.on("/account/wallet/score", r -> {
            Account a = r.account();
            String type = r.param("scoreType");
            List<JsonObject> all = a.list("scoreLog"), shown = new ArrayList<>();
            int total = 0, exchange = 0;
            for (JsonObject o : all) {
                int n = o.get("transactionScore").getAsInt();
                if (n > 0) total += n;
                else exchange -= n;
                if (!("income".equals(type) && n <= 0 || "expend".equals(type) && n >= 0)) shown.add(o);
            }
            JsonObject data = page(r, shown);
            data.add("scoreList", data.remove("list"));
            data.addProperty("score", a.score);
            data.addProperty("totalScore", total);
            data.addProperty("exchangeScore", exchange);
            return data;
        });
        s.on("/share/couponData", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("accountId", r.account().id);
            return data;
        });
        s.on("/account/coupon/record", r -> {
            List<JsonObject> invites = r.account().list("invites");
            JsonObject data = page(r, invites);
            data.add("inviteList", data.remove("list"));
            data.addProperty("total", invites.size());
            data.addProperty("successCount", invites.stream().filter(o -> "y".equals(Store.str(o, "isTraded"))).count());
            return data;
        });
        // The outside short-link service (api.t.sina.com.cn), reached through the shop.server setting: a bare array.
        s.on("/short_url/shorten.json", r -> {
            String url = r.need("url_long");
            Map<String, String> links = st.data("shortLinks", LinkedHashMap::new);
            String code;
            synchronized (links) {
                code = links.computeIfAbsent(url, k -> Integer.toString(links.size() + 1000, 36));
            }
            JsonObject o = new JsonObject();
            o.addProperty("url_short", "http://t.cn/" + code);
            JsonArray list = new JsonArray();
            list.add(o);
            return ShopServer.GSON.toJson(list).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** Changes the account's balance by amount (negative = paid) and records the movement ("balanceLog", newest first). */
    public static JsonObject balance(Account a, String transactionType, String payType, BigDecimal amount) {
        synchronized (a) {
            BigDecimal after = a.balance.add(amount);
            if (after.signum() < 0) throw fail("余额不足");
            a.balance = after.setScale(2);
            List<JsonObject> log = a.list("balanceLog");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(System.currentTimeMillis() % 100000000L * 100 + log.size() % 100));
            o.addProperty("transactionTime", now());
            o.addProperty("transactionType", transactionType);
            o.addProperty("payType", payType);
            o.addProperty("amountType", amount.signum() >= 0 ? "y" : "n");
            o.addProperty("transactionAmount", amount.abs().setScale(2).toPlainString());
            log.add(0, o);
            return o;
        }
    }

    /** Changes the account's points by delta (negative = spent) and records the movement ("scoreLog", newest first). */
    public static JsonObject score(Account a, String transactionDesc, int delta) {
        synchronized (a) {
            if (a.score + delta < 0) throw fail("积分不足");
            a.score += delta;
            List<JsonObject> log = a.list("scoreLog");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(System.currentTimeMillis() % 100000000L * 100 + log.size() % 100));
            o.addProperty("transactionTime", now());
            o.addProperty("transactionDesc", transactionDesc);
            o.addProperty("transactionScore", delta);
            log.add(0, o);
            return o;
        }
    }

    /** A new user has never recharged: the first recharge gets no present. */
    static boolean isNewUser(Account a) {
        return a.list("balanceLog").stream().noneMatch(o -> "充值".equals(Store.str(o, "transactionType")));
    }

    /** The amount plus the present of the highest seed tier it reaches. */
    static BigDecimal total(Store st, BigDecimal amount, boolean newUser) {
        BigDecimal present = BigDecimal.ZERO, tier = BigDecimal.ZERO;
        for (JsonObject o : st.seedList("rechargeList")) {
            BigDecimal t = new BigDecimal(Store.str(o, "rechargeAmount"));
            if (!newUser && amount.compareTo(t) >= 0 && t.compareTo(tier) >= 0) {
                tier = t;
                present = new BigDecimal(Store.str(o, "presentAmount"));
            }
        }
        return amount.add(present).setScale(2);
    }

    static BigDecimal money(Req r, String key) {
        BigDecimal m;
        try {
            m = new BigDecimal(r.need(key));
        } catch (NumberFormatException e) {
            throw fail("金额格式错误");
        }
        if (m.scale() > 2 || m.compareTo(BigDecimal.ONE) < 0 || m.compareTo(new BigDecimal(100000)) > 0) {
            throw fail("充值金额须为1~100000元");
        }
        return m.setScale(2);
    }

    /** A recharge order, unpaid until the payment service reports it paid (its stand-ins never do). */
    static JsonObject recharge(Store st, Req r, String payType) {
        Account a = r.account();
        BigDecimal money = money(r, "money");
        JsonObject o = new JsonObject();
        List<JsonObject> orders = a.data("recharges", ArrayList::new);
        synchronized (orders) {
            o.addProperty("rechargeId", "R" + System.currentTimeMillis() + orders.size());
            o.addProperty("money", money.toPlainString());
            o.addProperty("totalAmount", total(st, money, isNewUser(a)).toPlainString());
            o.addProperty("payType", payType);
            o.addProperty("payStatus", "n");
            o.addProperty("createDate", now());
            orders.add(o);
        }
        return o;
    }

    /** One page of a list ({pageSize, page}) as "list", with loadStatus "y" when more pages follow. */
    static JsonObject page(Req r, List<JsonObject> all) {
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        synchronized (all) {
            for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("loadStatus", from + size < all.size() ? "y" : "n");
        return data;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
