// Stand-in for the shop's REST server: the wine cabinet (inbound and its payment, delivery, gifts, cash-out, bills) and points-mall orders.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;
import static shopserver.Store.str;

public final class CabinetApi {
    /** An unclaimed gift goes back to the giver's cabinet after this time. */
    public static long giftTtlMillis = 24 * 3600 * 1000L;
    private static int seq;

    private CabinetApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        Map<String, JsonObject> inbounds = st.data("inbounds", LinkedHashMap::new);
        Map<String, JsonObject> gifts = st.data("gifts", LinkedHashMap::new);
        s.on("/home/gradevin", r -> {
            Account a = r.account();
            expireGifts(st);
            JsonArray list = new JsonArray(), catalogs = new JsonArray(), citys = new JsonArray();
            for (JsonObject o : cabinet(a)) {
                list.add(o);
                JsonObject c = new JsonObject();
                c.add("catalogId", o.get("catalogId"));
                c.addProperty("catalogName", catalogName(st, o.get("catalogId").getAsInt()));
                if (!catalogs.contains(c)) catalogs.add(c);
                if (!citys.contains(o.get("city"))) citys.add(o.get("city"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("account", a.id);
            data.add("productList", list);
            data.add("catalogs", catalogs);
            data.add("citys", citys);
            return data;
        });
        s.on("/inbound/submit", r -> {
            Account a = r.account();
            JsonArray lines = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : array(r, "productList")) {
                JsonObject p = product(st, e.getAsJsonObject().get("productId").getAsInt());
                int n = e.getAsJsonObject().get("count").getAsInt();
                if (n < 1) throw fail("商品数量错误");
                JsonObject line = line(st, p, r.need("city"));
                line.addProperty("number", n);
                lines.add(line);
                total = total.add(new BigDecimal(str(p, "nowPrice")).multiply(BigDecimal.valueOf(n)));
            }
            if (lines.size() == 0) throw fail("请选择商品");
            if (new BigDecimal(r.need("productTotal")).compareTo(total) != 0) {
                return new ShopServer.Reply("priceRefresh", "商品价格有变动，请确认后重新提交", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("inboundId", newId("I"));
            o.addProperty("account", a.id);
            o.addProperty("city", r.need("city"));
            o.addProperty("inboundTime", WalletApi.now());
            o.addProperty("productNum", count(lines));
            o.addProperty("pTotal", money(total));
            o.addProperty("totalValue", money(total));
            o.add("productList", lines);
            o.addProperty("payStatus", "n");
            synchronized (inbounds) {
                inbounds.put(str(o, "inboundId"), o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("inboundId", str(o, "inboundId"));
            return data;
        });
        s.on("/inbound/pay/info", r -> {
            Account a = r.account();
            JsonObject in = unpaid(r, inbounds);
            BigDecimal total = new BigDecimal(str(in, "pTotal"));
            JsonArray coupons = new JsonArray();
            String couponStatus = "none";
            for (JsonObject c : a.list("coupons")) {
                if (!"wsy".equals(str(c, "status"))) continue;
                JsonObject v = c.deepCopy();
                boolean use = new BigDecimal(c.has("amountGreaterThan") ? str(c, "amountGreaterThan") : "0").compareTo(total) <= 0;
                v.addProperty("boolUse", use ? "y" : "n");
                coupons.add(v);
                couponStatus = use ? "y" : "y".equals(couponStatus) ? "y" : "n";
            }
            boolean half = halfAllowed(a, inbounds);
            JsonObject data = new JsonObject();
            data.addProperty("balance", money(a.balance));
            data.addProperty("phone", a.tel);
            data.addProperty("couponStatus", couponStatus);
            data.addProperty("isAllowHalfOff", half ? "y" : "n");
            data.addProperty("halfWarning", half ? "" : "5折优惠每位用户仅限一次，您已享受过");
            data.add("couponList", coupons);
            data.add("inbound", in);
            return data;
        });
        s.on("/inbound/pay/rebateCalc", r -> calc(r, r.account(), unpaid(r, inbounds), inbounds, r.need("payType")));
        s.on("/inbound/pay/balance", r -> {
            Account a = r.account();
            synchronized (a) {
                JsonObject in = unpaid(r, inbounds);
                JsonObject c = calc(r, a, in, inbounds, "balance");
                if (new BigDecimal(r.need("payAmount")).compareTo(new BigDecimal(str(c, "payAmount"))) != 0) {
                    throw fail("支付金额有变动，请重新确认");
                }
                if ("n".equals(str(c, "isAllowBalance"))) throw fail("余额不足");
                AccountApi.captcha(st, a.tel, r.need("captcha"), true);
                WalletApi.balance(a, "酒柜存酒", "余额", new BigDecimal(str(c, "payAmount")).negate());
                String rebate = r.need("rebateType");
                if ("coupon".equals(rebate)) {
                    JsonObject coupon = coupon(a, r.need("couponId"));
                    coupon.addProperty("status", "ysy");
                    coupon.addProperty("useTime", WalletApi.now());
                }
                String city = r.param("city") == null || r.param("city").trim().isEmpty() ? str(in, "city") : r.param("city").trim();
                in.addProperty("city", city);
                BigDecimal total = new BigDecimal(str(in, "pTotal"));
                BigDecimal cost = new BigDecimal("halfOff".equals(rebate) ? str(c, "halfAmount") : str(c, "payAmount"));
                for (JsonElement e : in.getAsJsonArray("productList")) {
                    JsonObject l = e.getAsJsonObject();
                    BigDecimal paid = new BigDecimal(str(l, "salePrice")).multiply(cost).divide(total, 2, RoundingMode.HALF_UP);
                    l.addProperty("salePrice", money(paid));
                    l.addProperty("city", city);
                    put(st, a, l, l.get("number").getAsInt());
                }
                int score = cost.intValue();
                WalletApi.score(a, "酒柜存酒", score);
                in.addProperty("payStatus", "y");
                in.addProperty("payType", "balance");
                in.addProperty("rebateType", rebate);
                in.addProperty("payTime", WalletApi.now());
                in.addProperty("payAmount", str(c, "payAmount"));
                in.addProperty("growth", money(cost));
                in.addProperty("score", score);
                return null;
            }
        });
        s.on("/inbound/pay/wechatApp", r -> {
            JsonObject in = unpaid(r, inbounds);
            calc(r, r.account(), in, inbounds, "weixin");
            return wxPay(str(in, "inboundId"));
        });
        s.on("/inbound/pay/alipay", r -> {
            JsonObject in = unpaid(r, inbounds);
            JsonObject c = calc(r, r.account(), in, inbounds, "zhifubao");
            return aliPay(str(in, "inboundId"), str(c, "payAmount"), "酒柜存酒");
        });
        s.on("/inbound/pay/success", r -> {
            JsonObject in = own(r, inbounds, r.need("inboundId"));
            if (!"y".equals(str(in, "payStatus"))) throw fail("订单未支付");
            JsonObject data = new JsonObject();
            data.addProperty("amount", str(in, "growth"));
            data.add("score", in.get("score"));
            return data;
        });
        s.on("/inbound/list", r -> {
            Account a = r.account();
            List<JsonObject> list = new ArrayList<>();
            synchronized (inbounds) {
                for (JsonObject o : inbounds.values()) {
                    if (a.id.equals(str(o, "account")) && "y".equals(str(o, "payStatus"))) list.add(0, o);
                }
            }
            return page(r, list, "inboundList");
        });
        s.on("/order/checkDelivery", r -> {
            delivery(r, r.account());
            return null;
        });
        s.on("/order/submitDelivery", r -> {
            Account a = r.account();
            synchronized (a) {
                List<Object[]> items = delivery(r, a);
                AccountApi.captcha(st, a.tel, r.need("captcha"), true);
                JsonObject address = JsonParser.parseString(r.need("address")).getAsJsonObject();
                JsonObject reserve = JsonParser.parseString(r.need("reserveData")).getAsJsonObject();
                JsonObject ship = new JsonObject();
                for (String k : new String[]{"city", "shipName", "phone", "mapAddress", "shipAddress", "remark"}) {
                    ship.add(k, address.get(k));
                }
                ship.add("reserveType", reserve.get("reserveType"));
                ship.add("reserveTime", reserve.get("reserveDate"));
                ship.addProperty("deliveryStatus", "n");
                ship.add("lat", address.get("latitude"));
                ship.add("lng", address.get("longitude"));
                JsonArray details = new JsonArray();
                BigDecimal value = BigDecimal.ZERO;
                for (Object[] i : items) {
                    JsonObject item = (JsonObject) i[0], d = new JsonObject();
                    int n = (Integer) i[1];
                    d.add("productId", item.get("productId"));
                    d.add("productName", item.get("name"));
                    d.add("picture", item.get("picture"));
                    d.add("unit", item.get("unit"));
                    d.add("price", item.get("valuePrice"));
                    d.addProperty("number", n);
                    details.add(d);
                    value = value.add(new BigDecimal(str(item, "valuePrice")).multiply(BigDecimal.valueOf(n)));
                }
                take(a, items);
                Map<String, JsonObject> orders = st.data("orders", LinkedHashMap::new);
                JsonObject o = new JsonObject();
                String now = WalletApi.now();
                synchronized (orders) {
                    String id;
                    do {
                        id = now.replaceAll("\\D", "") + String.format("%03d", ++seq % 1000);
                    } while (orders.containsKey(id));
                    o.addProperty("orderId", id);
                    o.addProperty("account", a.id);
                    o.addProperty("createMillis", System.currentTimeMillis());
                    o.addProperty("createDate", now);
                    o.addProperty("gradevin", true);
                    o.addProperty("status", "init");
                    o.addProperty("payStatus", "y");
                    o.addProperty("payType", "gradevin");
                    o.addProperty("payDate", now);
                    o.addProperty("evaluationStatus", "n");
                    o.addProperty("workOrderStatus", "tosend");
                    o.addProperty("editOrderShipStatus", "y");
                    o.addProperty("quantity", count(details));
                    o.addProperty("pTotal", money(value));
                    o.addProperty("amount", "0.00");
                    o.addProperty("rebate", "0.00");
                    o.addProperty("rebateDesc", "");
                    o.add("orderShip", ship);
                    o.add("orderDetailList", details);
                    orders.put(id, o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderId", str(o, "orderId"));
                return data;
            }
        });
        s.on("/order/delivery/list", r -> {
            Account a = r.account();
            boolean init = "init".equals(r.need("orderStatus"));
            Map<String, JsonObject> orders = st.data("orders", LinkedHashMap::new);
            List<JsonObject> list = new ArrayList<>();
            synchronized (orders) {
                for (JsonObject o : orders.values()) {
                    if (o.has("gradevin") && a.id.equals(str(o, "account")) && init == "init".equals(str(o, "status"))) {
                        list.add(0, o);
                    }
                }
            }
            return page(r, list, "orderList");
        });
        s.on("/order/editReserveData", r -> {
            JsonObject o = own(r, st.data("orders", LinkedHashMap::new), r.need("orderId"));
            JsonObject reserve = JsonParser.parseString(r.need("reserveData")).getAsJsonObject();
            if (!"y".equals(str(o, "editOrderShipStatus"))) throw fail("订单已开始配送，不能修改送达时间");
            if (str(reserve, "reserveDate") == null || str(reserve, "reserveDate").isEmpty()) throw fail("请选择送达时间");
            o.getAsJsonObject("orderShip").add("reserveType", reserve.get("reserveType"));
            o.getAsJsonObject("orderShip").add("reserveTime", reserve.get("reserveDate"));
            return null;
        });
        s.on("/gift/checkGift", r -> {
            gift(r, r.account());
            return null;
        });
        s.on("/gift/submit", r -> {
            Account a = r.account();
            synchronized (a) {
                List<Object[]> items = gift(r, a);
                AccountApi.captcha(st, a.tel, r.need("captcha"), true);
                JsonArray list = taken(items);
                take(a, items);
                JsonObject g = new JsonObject();
                g.addProperty("giftId", newId("G"));
                g.addProperty("hashCode", UUID.randomUUID().toString().replace("-", ""));
                g.addProperty("account", a.id);
                g.addProperty("createMillis", System.currentTimeMillis());
                g.addProperty("giftTime", WalletApi.now());
                g.addProperty("giftStatus", "n");
                g.addProperty("remark", r.need("remark"));
                g.addProperty("quantity", count(list));
                g.addProperty("totalValue", value(list));
                g.add("productList", list);
                g.addProperty("presenterPhone", a.tel);
                synchronized (gifts) {
                    gifts.put(str(g, "hashCode"), g);
                }
                JsonObject data = new JsonObject();
                data.addProperty("hashCode", str(g, "hashCode"));
                return data;
            }
        });
        s.on("/gift/detail", r -> {
            r.account();
            expireGifts(st);
            JsonObject g = gifts.get(r.need("hashCode"));
            if (g == null) throw fail("礼物不存在");
            Account giver = st.byId(str(g, "account")), receiver = st.byId(str(g, "receiver"));
            JsonObject data = new JsonObject();
            data.addProperty("hashCode", str(g, "hashCode"));
            data.addProperty("status", str(g, "giftStatus"));
            data.addProperty("remark", str(g, "remark"));
            data.add("allProductNum", g.get("quantity"));
            data.addProperty("allValuePrice", str(g, "totalValue"));
            data.add("productList", g.get("productList"));
            data.addProperty("nickName", name(giver));
            data.addProperty("headImg", giver.headImg);
            data.addProperty("receiveNickName", receiver == null ? "" : name(receiver));
            data.addProperty("ownReceive", receiver == r.account() ? "y" : "n");
            return data;
        });
        // What the gift page behind the shared link calls when the friend (signed in) takes the gift.
        s.on("/gift/receive", r -> {
            Account a = r.account();
            expireGifts(st);
            JsonObject g = gifts.get(r.need("hashCode"));
            if (g == null) throw fail("礼物不存在");
            synchronized (g) {
                if ("y".equals(str(g, "giftStatus"))) throw fail("礼物已被领取");
                if ("f".equals(str(g, "giftStatus"))) throw fail("礼物已失效");
                if (a.id.equals(str(g, "account"))) throw fail("不能领取自己送出的礼物");
                for (JsonElement e : g.getAsJsonArray("productList")) {
                    put(st, a, e.getAsJsonObject(), e.getAsJsonObject().get("number").getAsInt());
                }
                g.addProperty("giftStatus", "y");
                g.addProperty("receiver", a.id);
                g.addProperty("receivePhone", a.tel);
                g.addProperty("receiveDate", WalletApi.now());
            }
            return null;
        });
        s.on("/gift/list", r -> {
            Account a = r.account();
            expireGifts(st);
            String key = "y".equals(r.need("giftType")) ? "account" : "receiver";
            List<JsonObject> list = new ArrayList<>();
            synchronized (gifts) {
                for (JsonObject g : gifts.values()) if (a.id.equals(str(g, key))) list.add(0, g);
            }
            return page(r, list, "giftList");
        });
        s.on("/reward/checkReward", r -> reward(r, r.account(), null));
        s.on("/account/fetchUserInfoApp", r -> {
            Account a = r.account();
            String code = r.need("code"); // the stand-in takes the WeChat code as the WeChat identity
            a.data("payoutWechat", () -> new String[1])[0] = code;
            Account w = st.byWechat(code);
            JsonObject data = new JsonObject();
            data.addProperty("nickName", w != null ? w.nickName : "微信用户");
            data.addProperty("headImgUrl", w != null && w.headImg != null ? w.headImg : "");
            return data;
        });
        s.on("/reward/submit", r -> {
            Account a = r.account();
            synchronized (a) {
                String wechat = a.data("payoutWechat", () -> new String[1])[0];
                if (wechat == null) throw fail("请先完成微信授权");
                return reward(r, a, wechat);
            }
        });
        s.on("/reward/list", r -> page(r, r.account().list("rewards"), "rewardList"));
        s.on("/scoreOrder/submit", r -> {
            Account a = r.account();
            BigDecimal amount = new BigDecimal(r.need("amountTotal"));
            int score = r.intParam("scoreTotal", 0);
            if (amount.signum() < 0 || score < 0) throw fail("订单金额错误");
            if (a.score < score) throw fail("积分不足");
            JsonObject o = new JsonObject();
            o.addProperty("scoreOrderId", newId("S"));
            o.addProperty("amountTotal", money(amount));
            o.addProperty("scoreTotal", score);
            o.addProperty("payStatus", "n");
            o.addProperty("createDate", WalletApi.now());
            a.list("scoreOrders").add(o);
            JsonObject data = new JsonObject();
            data.addProperty("scoreOrderId", str(o, "scoreOrderId"));
            return data;
        });
        s.on("/scoreOrder/pay/score", r -> {
            Account a = r.account();
            synchronized (a) {
                JsonObject o = scoreOrder(r, a);
                if (new BigDecimal(str(o, "amountTotal")).signum() != 0) throw fail("该订单需支付现金");
                WalletApi.score(a, "积分商城兑换", -o.get("scoreTotal").getAsInt());
                o.addProperty("payStatus", "y");
                o.addProperty("payType", "score");
                o.addProperty("payDate", WalletApi.now());
                return null;
            }
        });
        s.on("/scoreOrder/pay/wechatApp", r -> wxPay(str(scoreOrder(r, r.account()), "scoreOrderId")));
        s.on("/scoreOrder/pay/alipay", r -> {
            JsonObject o = scoreOrder(r, r.account());
            return aliPay(str(o, "scoreOrderId"), str(o, "amountTotal"), "积分商城");
        });
    }

    /** The account's cabinet: GradevinProductModel objects with number > 0. */
    public static List<JsonObject> cabinet(Account a) {
        return a.data("cabinet", ArrayList::new);
    }

    /** Puts n bottles of a line (product, city, paid price) into the account's cabinet. */
    public static void put(Store st, Account a, JsonObject line, int n) {
        List<JsonObject> cab = cabinet(a);
        synchronized (cab) {
            for (JsonObject o : cab) {
                if (o.get("productId").equals(line.get("productId")) && str(o, "city").equals(str(line, "city"))
                        && str(o, "salePrice").equals(str(line, "salePrice"))) {
                    o.addProperty("number", o.get("number").getAsInt() + n);
                    return;
                }
            }
            JsonObject o = line.deepCopy();
            Map<String, Integer> ids = st.data("cabinetIds", LinkedHashMap::new);
            synchronized (ids) {
                int id = ids.getOrDefault("next", 1);
                ids.put("next", id + 1);
                o.addProperty("gradevinProductId", id);
            }
            o.addProperty("number", n);
            BigDecimal rebate = new BigDecimal(str(cabinetSeed(st), "rewardRebate"));
            o.addProperty("rewardRebate", rebate.toPlainString());
            o.addProperty("rewardPrice", money(new BigDecimal(str(o, "salePrice")).multiply(rebate)));
            cab.add(o);
        }
    }

    /** A cabinet line of a seed product in a city, paid at its current price. */
    public static JsonObject line(Store st, JsonObject p, String city) {
        JsonObject l = new JsonObject();
        l.add("productId", p.get("productId"));
        l.add("name", p.get("name"));
        l.add("picture", p.get("imageUrl"));
        l.add("billPicture", p.get("imageUrl"));
        l.add("unit", p.get("unit"));
        l.addProperty("city", city);
        int catalog = 0;
        for (JsonElement c : cabinetSeed(st).getAsJsonArray("catalogs")) {
            if (c.getAsJsonObject().getAsJsonArray("productIds").contains(p.get("productId"))) {
                catalog = c.getAsJsonObject().get("catalogId").getAsInt();
            }
        }
        l.addProperty("catalogId", catalog);
        l.add("valuePrice", p.get("nowPrice"));
        l.add("salePrice", p.get("nowPrice"));
        return l;
    }

    public static JsonObject product(Store st, int productId) {
        for (JsonObject p : st.seedList("products")) if (p.get("productId").getAsInt() == productId) return p;
        throw fail("商品不存在");
    }

    private static JsonObject cabinetSeed(Store st) {
        return st.seed.getAsJsonObject("cabinet");
    }

    private static String catalogName(Store st, int id) {
        for (JsonElement c : cabinetSeed(st).getAsJsonArray("catalogs")) {
            if (c.getAsJsonObject().get("catalogId").getAsInt() == id) return str(c.getAsJsonObject(), "catalogName");
        }
        return "其他";
    }

    /** The requested cabinet lines [item, count] of a productList/gradevinProductList; fails when the cabinet holds fewer. */
    private static List<Object[]> items(Account a, JsonArray reqs) {
        List<Object[]> items = new ArrayList<>();
        synchronized (cabinet(a)) {
            for (JsonElement e : reqs) {
                JsonObject q = e.getAsJsonObject();
                int n = q.get("number").getAsInt();
                JsonObject item = null;
                for (JsonObject o : cabinet(a)) if (o.get("gradevinProductId").equals(q.get("gradevinProductId"))) item = o;
                if (item == null || n > item.get("number").getAsInt()) {
                    throw fail("酒柜中" + (item == null ? "该商品" : str(item, "name")) + "数量不足");
                }
                if (n < 1) throw fail("商品数量错误");
                items.add(new Object[]{item, n});
            }
        }
        if (items.isEmpty()) throw fail("请选择商品");
        return items;
    }

    private static void take(Account a, List<Object[]> items) {
        List<JsonObject> cab = cabinet(a);
        synchronized (cab) {
            for (Object[] i : items) {
                JsonObject o = (JsonObject) i[0];
                o.addProperty("number", o.get("number").getAsInt() - (Integer) i[1]);
                if (o.get("number").getAsInt() == 0) cab.remove(o);
            }
        }
    }

    /** Copies of the requested lines with number = the count taken. */
    private static JsonArray taken(List<Object[]> items) {
        JsonArray list = new JsonArray();
        for (Object[] i : items) {
            JsonObject o = ((JsonObject) i[0]).deepCopy();
            o.addProperty("number", (Integer) i[1]);
            list.add(o);
        }
        return list;
    }

    private static List<Object[]> delivery(Req r, Account a) {
        List<Object[]> items = items(a, array(r, "gradevinProductList"));
        JsonObject address = JsonParser.parseString(r.need("address")).getAsJsonObject();
        JsonObject reserve = JsonParser.parseString(r.need("reserveData")).getAsJsonObject();
        for (Object[] i : items) {
            if (!str((JsonObject) i[0], "city").equals(str(address, "city"))) throw fail("您所选商品不在同一城市提货");
        }
        for (String k : new String[]{"mapAddress", "shipAddress", "shipName", "phone"}) {
            if (str(address, k) == null || str(address, k).trim().isEmpty()) throw fail("请填写完整的收货信息");
        }
        if (str(reserve, "reserveDate") == null || str(reserve, "reserveDate").isEmpty()) throw fail("请选择送达时间");
        if (new BigDecimal(r.need("productTotal")).compareTo(new BigDecimal(value(taken(items)))) != 0) {
            throw fail("商品价值有变动，请重新提交");
        }
        return items;
    }

    private static List<Object[]> gift(Req r, Account a) {
        if (r.param("remark") == null || r.param("remark").trim().isEmpty()) throw fail("请输入赠言");
        return items(a, array(r, "productList"));
    }

    /** checkReward (payout null) or submit: "n" with the current lines when the prices changed. */
    private static JsonObject reward(Req r, Account a, String payout) {
        List<Object[]> items = items(a, array(r, "productList"));
        BigDecimal all = BigDecimal.ZERO;
        boolean same = true;
        JsonArray reqs = array(r, "productList");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = (JsonObject) items.get(i)[0], q = reqs.get(i).getAsJsonObject();
            all = all.add(new BigDecimal(str(item, "rewardPrice")).multiply(BigDecimal.valueOf((Integer) items.get(i)[1])));
            same &= q.has("rewardRebate") && new BigDecimal(str(q, "rewardRebate")).compareTo(new BigDecimal(str(item, "rewardRebate"))) == 0;
        }
        same &= new BigDecimal(r.need("allRewardPrice")).compareTo(all) == 0;
        JsonObject data = new JsonObject();
        data.addProperty("checkAllRewardPrice", same ? "y" : "n");
        data.addProperty("allRewardPrice", money(all));
        if (!same) {
            data.addProperty("errorMessage", "变现金额已变动，请确认后重新提交");
            JsonArray list = new JsonArray();
            for (Object[] i : items) list.add((JsonObject) i[0]);
            data.add("productList", list);
        } else if (payout != null) {
            AccountApi.captcha(r.server.store, a.tel, r.need("captcha"), true);
            JsonArray list = taken(items);
            take(a, items);
            JsonObject o = new JsonObject();
            o.addProperty("rewardId", newId("R"));
            o.addProperty("createDate", WalletApi.now());
            o.addProperty("allProductNum", count(list));
            o.addProperty("allRewardPrice", money(all));
            o.addProperty("status", "init");
            o.addProperty("payoutWechat", payout);
            o.add("rewardDetailList", list);
            a.list("rewards").add(0, o);
        }
        return data;
    }

    /** Unclaimed gifts past their time go back to the giver's cabinet. */
    static void expireGifts(Store st) {
        Map<String, JsonObject> gifts = st.data("gifts", LinkedHashMap::new);
        synchronized (gifts) {
            for (JsonObject g : gifts.values()) {
                if ("n".equals(str(g, "giftStatus")) && System.currentTimeMillis() - g.get("createMillis").getAsLong() > giftTtlMillis) {
                    g.addProperty("giftStatus", "f");
                    for (JsonElement e : g.getAsJsonArray("productList")) {
                        put(st, st.byId(str(g, "account")), e.getAsJsonObject(), e.getAsJsonObject().get("number").getAsInt());
                    }
                }
            }
        }
    }

    private static boolean halfAllowed(Account a, Map<String, JsonObject> inbounds) {
        synchronized (inbounds) {
            return inbounds.values().stream().noneMatch(o -> a.id.equals(str(o, "account")) && "halfOff".equals(str(o, "rebateType")));
        }
    }

    /** PayRebateModel of an inbound for rebateType (halfOff / coupon / none) and payType (balance / weixin / zhifubao). */
    private static JsonObject calc(Req r, Account a, JsonObject in, Map<String, JsonObject> inbounds, String payType) {
        BigDecimal total = new BigDecimal(str(in, "pTotal")), pay = total;
        BigDecimal half = total.divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP), twice = total.multiply(BigDecimal.valueOf(2));
        String rebate = r.need("rebateType");
        BigDecimal need;
        if ("halfOff".equals(rebate)) {
            if (!halfAllowed(a, inbounds)) throw fail("本单不可享受5折优惠");
            pay = "balance".equals(payType) ? half : twice;
            need = twice;
        } else {
            if ("coupon".equals(rebate)) {
                JsonObject c = coupon(a, r.need("couponId"));
                if (new BigDecimal(c.has("amountGreaterThan") ? str(c, "amountGreaterThan") : "0").compareTo(total) > 0) {
                    throw fail("该优惠券不可用");
                }
                pay = total.subtract(new BigDecimal(str(c, "deductibleAmount"))).max(new BigDecimal("0.01"));
            } else if (!"none".equals(rebate)) {
                throw fail("参数错误: rebateType");
            }
            need = pay;
        }
        JsonObject data = new JsonObject();
        data.addProperty("payAmount", money(pay));
        data.addProperty("doubleAmount", money(twice));
        data.addProperty("halfAmount", money(half));
        data.addProperty("isAllowBalance", a.balance.compareTo(need) >= 0 ? "y" : "n");
        data.addProperty("rechargeAmount", money(need.subtract(a.balance).max(BigDecimal.ZERO)));
        return data;
    }

    private static JsonObject coupon(Account a, String couponId) {
        for (JsonObject c : a.list("coupons")) {
            if (couponId.equals(str(c, "couponId")) && "wsy".equals(str(c, "status"))) return c;
        }
        throw fail("该优惠券不可用");
    }

    private static JsonObject own(Req r, Map<String, JsonObject> map, String id) {
        JsonObject o = map.get(id);
        if (o == null || !r.account().id.equals(str(o, "account"))) throw fail("订单不存在");
        return o;
    }

    private static JsonObject unpaid(Req r, Map<String, JsonObject> inbounds) {
        JsonObject o = own(r, inbounds, r.need("inboundId"));
        if ("y".equals(str(o, "payStatus"))) throw fail("该订单已支付");
        return o;
    }

    private static JsonObject scoreOrder(Req r, Account a) {
        for (JsonObject o : a.list("scoreOrders")) {
            if (str(o, "scoreOrderId").equals(r.need("scoreOrderId"))) {
                if ("y".equals(str(o, "payStatus"))) throw fail("该订单已支付");
                return o;
            }
        }
        throw fail("订单不存在");
    }

    /** A WeChat Pay prepay (PaymentModel); the WeChat Pay stand-in never reports it paid. */
    private static JsonObject wxPay(String id) {
        JsonObject p = new JsonObject();
        p.addProperty("appid", "YOUR_WECHAT_APP_ID");
        p.addProperty("partnerid", "1900000109");
        // Real WeChat Pay issues the prepay id through its unified order call. Here it is made
        // locally by putting "wx" in front of the order id, so WeChat Pay has no order behind it.
        p.addProperty("prepayid", "wx" + id);
        p.addProperty("noncestr", Long.toHexString(Crypto.RANDOM.nextLong()));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("package", "Sign=WXPay");
        // WeChat Pay signs these fields as a key-sorted key=value string: MD5 with the merchant
        // key under API v2, or RSA under v3. This stub instead takes an uppercased MD5 of the JSON
        // text with a fixed suffix.
        p.addProperty("sign", WalletApi.md5(p.toString() + "standin-wxpay-key").toUpperCase());
        return p;
    }

    /** An Alipay order string (PaymentModel.sign); the Alipay stand-in answers unpaid. */
    private static JsonObject aliPay(String id, String amount, String subject) {
        // Alipay app-pay order strings carry common fields such as charset, sign_type, timestamp
        // and version, with URL-encoded values. They are signed with RSA or RSA2 over the sorted
        // parameters. This string has none of those fields, leaves biz_content unencoded, and is
        // signed with a plain MD5 over the unsorted text plus a fixed suffix.
        String order = "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + id
                + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}";
        JsonObject data = new JsonObject();
        data.addProperty("sign", order + "&sign=" + WalletApi.md5(order + "standin-alipay-key"));
        return data;
    }

    private static JsonArray array(Req r, String key) {
        return JsonParser.parseString(r.need(key)).getAsJsonArray();
    }

    private static JsonObject page(Req r, List<JsonObject> list, String key) {
        JsonObject data = WalletApi.page(r, list);
        data.add(key, data.remove("list"));
        return data;
    }

    private static int count(JsonArray lines) {
        int n = 0;
        for (JsonElement e : lines) n += e.getAsJsonObject().get("number").getAsInt();
        return n;
    }

    private static String value(JsonArray lines) {
        BigDecimal v = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            v = v.add(new BigDecimal(str(e.getAsJsonObject(), "valuePrice")).multiply(e.getAsJsonObject().get("number").getAsBigDecimal()));
        }
        return money(v);
    }

    private static String name(Account a) {
        return a.nickName != null && !a.nickName.isEmpty() ? a.nickName : a.tel;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static synchronized String newId(String prefix) {
        return prefix + WalletApi.now().replaceAll("\\D", "") + String.format("%03d", ++seq % 1000);
    }
}
