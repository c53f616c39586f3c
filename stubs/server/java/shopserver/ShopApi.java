// Stand-in for the shop's REST server: cart check and prices, delivery time, order submit, order payment (balance with an SMS code; WeChat Pay and Alipay answer unpaid) and pay rewards.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;

public final class ShopApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_MCH_ID = "1900000109", PAY_KEY = "standin-pay-key";

    private ShopApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.on("/product/checkSubmitProductList", r -> {
            r.account();
            if (total(st, items(r), null).compareTo(money(r.param("productTotal"))) != 0)
                return new ShopServer.Reply("priceRefresh", "商品价格有变动，是否刷新价格？", null);
            return null;
        });
        s.on("/product/refreshProductPrice", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : JsonParser.parseString(r.need("productIds")).getAsJsonArray()) {
                JsonObject p = product(st, id.getAsInt()), o = new JsonObject();
                for (String k : new String[]{"productId", "name", "activityType", "nowPrice", "imageUrl", "unit"}) o.add(k, p.get(k));
                o.add("price", p.get("nowPrice"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("productList", list);
            return data;
        });
        s.on("/order/handleTime", r -> {
            r.account();
            // a new order's goods, or (changing an order's delivery) the caller's order
            if (r.param("productList") == null && r.param("orderId") != null) OrderApi.own(r, st);
            else total(st, items(r), null);
            JsonObject shop = nearestShop(st, JsonParser.parseString(r.need("mobileShopList")).getAsJsonArray());
            JsonObject data = new JsonObject();
            data.addProperty("mobileShopId", shop.get("mobileShopId").getAsInt());
            data.addProperty("sendTime", sendTime(shop.get("distance").getAsInt()));
            return data;
        });
        s.on("/order/submit", r -> {
            Account a = r.account();
            JsonArray details = new JsonArray();
            List<JsonObject> items = items(r);
            BigDecimal total = total(st, items, details);
            if (total.compareTo(money(r.param("productTotal"))) != 0) return refresh("priceRefresh", "商品价格有变动，请确认后重新提交");
            JsonObject address = JsonParser.parseString(r.need("address")).getAsJsonObject();
            JsonObject reserve = JsonParser.parseString(r.need("reserveData")).getAsJsonObject();
            String reserveType = Store.str(reserve, "reserveType"), reserveTime = Store.str(reserve, "reserveDate");
            if (!"current".equals(reserveType)) {
                LocalDateTime t = time(reserveTime);
                if (t == null || t.isBefore(LocalDateTime.now())) return refresh("timeRefresh", "送达时间已失效，请重新选择");
            }
            int shopId = r.intParam("mobileShopId", 0);
            if (shop(st, shopId) == null) throw fail("配送门店暂不可用，请重新选择地址");
            LocalDateTime now = LocalDateTime.now();
            JsonObject o = new JsonObject();
            o.addProperty("account", a.id);
            o.addProperty("createMillis", System.currentTimeMillis());
            o.addProperty("orderId", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + String.format("%03d", st.data("orderSeq", AtomicInteger::new).incrementAndGet() % 1000));
            o.addProperty("createDate", now.format(TIME));
            o.addProperty("status", "init");
            o.addProperty("payStatus", "n");
            o.addProperty("evaluationStatus", "n");
            o.addProperty("workOrderStatus", "init");
            o.addProperty("editOrderShipStatus", "y");
            int quantity = 0;
            for (JsonObject i : items) quantity += i.get("count").getAsInt();
            o.addProperty("quantity", quantity);
            o.addProperty("pTotal", m(total));
            o.addProperty("rebate", "0");
            o.addProperty("rebateDesc", "");
            o.addProperty("amount", m(total));
            o.addProperty("couponId", 0);
            for (String k : new String[]{"payType", "payDate", "cancelDate", "orderCancelReason", "sentDate", "deliveryConfirmDate", "senderName", "senderTel"})
                o.addProperty(k, "");
            o.addProperty("mobileShopId", shopId);
            o.addProperty("distance", (int) Double.parseDouble(r.param("distance") == null ? "0" : r.param("distance")));
            JsonObject ship = new JsonObject();
            for (String k : new String[]{"city", "shipName", "phone", "mapAddress", "shipAddress", "remark"}) ship.add(k, address.get(k));
            ship.addProperty("reserveType", reserveType);
            ship.addProperty("reserveTime", "current".equals(reserveType) ? sendTime(o.get("distance").getAsInt()) : reserveTime);
            ship.addProperty("deliveryStatus", "n");
            ship.add("lat", address.get("latitude"));
            ship.add("lng", address.get("longitude"));
            ship.addProperty("senderLat", 0);
            ship.addProperty("senderLng", 0);
            o.add("orderShip", ship);
            o.add("orderDetailList", details);
            Map<String, JsonObject> orders = OrderApi.orders(st);
            synchronized (orders) {
                orders.put(o.get("orderId").getAsString(), o);
            }
            ShopServer.log("[ORDER] " + a.id + " submitted " + o.get("orderId").getAsString() + " " + m(total));
            JsonObject data = new JsonObject();
            data.add("orderId", o.get("orderId"));
            return data;
        });
        s.on("/order/pay/info", r -> {
            JsonObject o = payable(st, r);
            Account a = r.account();
            BigDecimal total = money(Store.str(o, "pTotal"));
            JsonObject data = new JsonObject();
            String warning = halfWarning(st, o);
            data.addProperty("isAllowHalfOff", warning == null ? "y" : "n");
            data.addProperty("halfWarning", warning == null ? "" : warning);
            JsonArray coupons = new JsonArray();
            boolean usable = false;
            for (JsonObject c : a.list("coupons")) {
                if (!live(c)) continue;
                JsonObject v = c.deepCopy();
                for (String k : new String[]{"deductibleAmount", "amountGreaterThan"}) v.addProperty(k, m(money(Store.str(c, k))));
                v.addProperty("boolUse", total.compareTo(money(Store.str(c, "amountGreaterThan"))) >= 0 ? "y" : "n");
                usable |= "y".equals(Store.str(v, "boolUse"));
                coupons.add(v);
            }
            data.addProperty("couponStatus", coupons.size() == 0 ? "none" : usable ? "y" : "n");
            data.add("couponList", coupons);
            data.addProperty("balance", m(a.balance));
            data.add("order", OrderApi.view(o));
            return data;
        });
        s.on("/order/pay/rebateCalc", r -> {
            JsonObject o = payable(st, r);
            Account a = r.account();
            return calc(st, a, o, r, r.param("payType")).toJson(a);
        });
        s.on("/order/pay/balance", r -> {
            JsonObject o = payable(st, r);
            Account a = r.account();
            Calc c = checkAmount(st, a, o, r, "balance");
            if (a.balance.compareTo(c.balancePay) < 0) throw fail("余额不足，请先充值");
            AccountApi.captcha(st, a.tel, r.need("captcha"), true);
            WalletApi.balance(a, "订单支付", "", c.balancePay.negate());
            if (c.coupon != null) {
                c.coupon.addProperty("status", "ysy");
                c.coupon.addProperty("useTime", LocalDateTime.now().format(TIME));
            }
            o.addProperty("payStatus", "y");
            o.addProperty("payType", "balance");
            o.addProperty("payDate", LocalDateTime.now().format(TIME));
            o.addProperty("amount", m(c.balancePay));
            o.addProperty("rebate", m(money(Store.str(o, "pTotal")).subtract(c.balancePay)));
            o.addProperty("rebateDesc", c.coupon != null ? "代金券" : "halfOff".equals(c.type) ? "5折" : "");
            o.addProperty("workOrderStatus", "tosend");
            o.addProperty("couponId", c.coupon != null ? c.coupon.get("couponId").getAsInt() : 0);
            o.addProperty("payScore", c.balancePay.intValue());
            o.addProperty("commentScore", 10 * o.getAsJsonArray("orderDetailList").size());
            WalletApi.score(a, "订单支付", c.balancePay.intValue());
            ShopServer.log("[ORDER] " + a.id + " paid " + o.get("orderId").getAsString() + " by balance " + m(c.balancePay) + ", balance " + m(a.balance));
            return null;
        });
        s.on("/order/pay/wechatApp", r -> {
            JsonObject o = payable(st, r);
            Account a = r.account();
            checkAmount(st, a, o, r, "weixin");
            Map<String, String> req = new TreeMap<>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", WX_MCH_ID);
            // This stub makes up the prepay id from the order id and a random number, whereas
            // WeChat Pay issues a prepay id only through its own unified-order call, so WeChat
            // would not recognise this one.
            req.put("prepayid", "wx" + o.get("orderId").getAsString() + Crypto.RANDOM.nextInt(1000000));
            req.put("noncestr", Long.toHexString(Crypto.RANDOM.nextLong()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            req.put("sign", sign(req));
            o.addProperty("prepayId", req.get("prepayid"));
            return req;
        });
        s.on("/order/pay/alipay", r -> {
            JsonObject o = payable(st, r);
            Account a = r.account();
            Calc c = checkAmount(st, a, o, r, "zhifubao");
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.get("orderId").getAsString());
            biz.addProperty("total_amount", m(c.thirdPay));
            biz.addProperty("subject", "订单" + o.get("orderId").getAsString());
            Map<String, String> req = new TreeMap<>();
            req.put("app_id", "standin-alipay-app");
            req.put("method", "alipay.trade.app.pay");
            req.put("charset", "utf-8");
            req.put("timestamp", LocalDateTime.now().format(TIME));
            req.put("biz_content", biz.toString());
            StringBuilder order = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) order.append(e.getKey()).append('=').append(e.getValue()).append('&');
            Map<String, String> data = new TreeMap<>();
            // This stub signs the Alipay order string with the same MD5-and-key scheme as WeChat.
            // Alipay's app payment instead expects an RSA or RSA2 signature made with the
            // merchant's private key, declared by a sign_type field, and URL-encoded values.
            data.put("sign", order.append("sign=").append(sign(req)).toString());
            return data;
        });
        s.on("/order/pay/success", r -> {
            JsonObject o = OrderApi.own(r, st);
            if (!"y".equals(Store.str(o, "payStatus"))) throw fail("订单未支付");
            JsonObject data = new JsonObject();
            data.add("amount", o.get("amount"));
            data.add("score", o.get("payScore"));
            data.add("commentScore", o.get("commentScore"));
            return data;
        });
    }

    /** The caller's order (param orderId) while it may be paid. */
    static JsonObject payable(Store st, Req r) {
        JsonObject o = OrderApi.own(r, st);
        if ("y".equals(Store.str(o, "payStatus"))) throw fail("订单已支付");
        if (!"init".equals(Store.str(o, "status"))) throw fail("订单已取消");
        if (OrderApi.view(o).get("countDown").getAsLong() == 0) throw fail("订单已超时，请重新下单");
        return o;
    }

    static List<JsonObject> items(Req r) {
        List<JsonObject> items = new ArrayList<>();
        String list = r.param("productList");
        if (list != null) JsonParser.parseString(list).getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        if (items.isEmpty()) throw fail("请选择商品");
        return items;
    }

    static JsonObject product(Store st, int id) {
        for (JsonObject p : st.seedList("products")) if (p.get("productId").getAsInt() == id) return p;
        throw fail("商品已下架");
    }

    /** The goods total from the seed prices, checking each count; details (if given) get the order's goods rows. */
    static BigDecimal total(Store st, List<JsonObject> items, JsonArray details) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject i : items) {
            JsonObject p = product(st, i.get("productId").getAsInt());
            int count = i.get("count").getAsInt();
            String name = Store.str(p, "name");
            if (count <= 0) throw fail("请选择商品数量");
            if ("y".equals(Store.str(p, "isLimit")) && count > p.get("limitNumber").getAsInt())
                throw fail(name + "限购" + p.get("limitNumber").getAsInt() + Store.str(p, "unit"));
            if (p.has("stock") && count > p.get("stock").getAsInt()) throw fail(name + "库存不足");
            total = total.add(money(Store.str(p, "nowPrice")).multiply(BigDecimal.valueOf(count)));
            if (details != null) {
                JsonObject d = new JsonObject();
                d.add("productId", p.get("productId"));
                d.addProperty("productName", name);
                d.add("picture", p.get("imageUrl"));
                d.add("unit", p.get("unit"));
                d.add("price", p.get("nowPrice"));
                d.addProperty("number", count);
                details.add(d);
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    static JsonObject shop(Store st, int id) {
        for (JsonObject shop : st.seedList("shops")) {
            JsonObject x = shop.getAsJsonObject("extras");
            if (x.get("mobileshop_id").getAsInt() == id && x.get("status").getAsInt() == 1 && x.get("receivestate").getAsInt() == 1) return shop;
        }
        return null;
    }

    /** The nearest open shop of the app's candidates within the delivery radius (config searchRadius). */
    static JsonObject nearestShop(Store st, JsonArray candidates) {
        int radius = st.config.has("searchRadius") ? st.config.get("searchRadius").getAsInt() : 5000;
        JsonObject best = null;
        for (JsonElement e : candidates) {
            JsonObject c = e.getAsJsonObject();
            if (shop(st, c.get("mobileShopId").getAsInt()) != null && c.get("distance").getAsInt() <= radius
                    && (best == null || c.get("distance").getAsInt() < best.get("distance").getAsInt())) best = c;
        }
        if (best == null) throw fail("当前地址暂无可配送的门店");
        return best;
    }

    /** Why the order gets no half-off (goods on other promotions), or null. */
    static String halfWarning(Store st, JsonObject o) {
        for (JsonElement d : o.getAsJsonArray("orderDetailList")) {
            JsonObject p = product(st, d.getAsJsonObject().get("productId").getAsInt());
            if (!"normal".equals(Store.str(p, "activityType"))) return "活动商品不参与5折优惠";
        }
        return null;
    }

    /** An unused coupon whose end date has not passed. */
    static boolean live(JsonObject c) {
        String status = Store.str(c, "status"), end = Store.str(c, "endDate");
        return !"ygq".equals(status) && !"ysy".equals(status) && !"yzf".equals(status)
                && (end == null || end.length() < 10 || !LocalDate.parse(end.substring(0, 10)).isBefore(LocalDate.now()));
    }

    static class Calc {
        String type;
        BigDecimal total, half, doubled, balancePay, thirdPay;
        JsonObject coupon;
        String payType;

        JsonObject toJson(Account a) {
            JsonObject o = new JsonObject();
            o.addProperty("payAmount", m("balance".equals(payType) ? balancePay : thirdPay));
            o.addProperty("doubleAmount", m(doubled));
            o.addProperty("halfAmount", m(half));
            o.addProperty("isAllowBalance", a.balance.compareTo(balancePay) >= 0 ? "y" : "n");
            o.addProperty("rechargeAmount", m(balancePay.subtract(a.balance).max(BigDecimal.ZERO)));
            return o;
        }
    }

    /**
     * Amounts for a rebate: halfOff = the goods at half price from the balance, or a recharge of twice the goods
     * total by WeChat/Alipay of which this order takes half; coupon = the total less the coupon; none = the total.
     */
    static Calc calc(Store st, Account a, JsonObject o, Req r, String payType) {
        Calc c = new Calc();
        c.type = r.param("rebateType") == null ? "none" : r.param("rebateType");
        c.payType = payType;
        c.total = money(Store.str(o, "pTotal"));
        c.half = c.total.divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP);
        c.doubled = c.total.multiply(BigDecimal.valueOf(2));
        c.balancePay = c.thirdPay = c.total;
        if ("halfOff".equals(c.type)) {
            if (halfWarning(st, o) != null) throw fail(halfWarning(st, o));
            c.balancePay = c.half;
            c.thirdPay = c.doubled;
        } else if ("coupon".equals(c.type)) {
            int id = r.intParam("couponId", 0);
            for (JsonObject k : a.list("coupons")) if (k.get("couponId").getAsInt() == id && live(k)) c.coupon = k;
            if (c.coupon == null || c.total.compareTo(money(Store.str(c.coupon, "amountGreaterThan"))) < 0) throw fail("该优惠券不可用");
            c.balancePay = c.thirdPay = c.total.subtract(money(Store.str(c.coupon, "deductibleAmount"))).max(BigDecimal.ZERO);
        }
        return c;
    }

    static Calc checkAmount(Store st, Account a, JsonObject o, Req r, String payType) {
        Calc c = calc(st, a, o, r, payType);
        BigDecimal pay = "balance".equals(payType) ? c.balancePay : c.thirdPay;
        if (pay.compareTo(money(r.param("payAmount"))) != 0) throw fail("支付金额有变动，请重新进入支付");
        return c;
    }

    static ShopServer.Reply refresh(String flag, String message) {
        JsonObject data = new JsonObject();
        data.addProperty(flag, true);
        return new ShopServer.Reply("fail", message, data);
    }

    /** The earliest delivery: an hour to prepare, then a minute per 100 m. */
    static String sendTime(int distance) {
        return LocalDateTime.now().plusMinutes(60 + distance / 100).format(TIME);
    }

    static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"));
        } catch (Exception e) {
            return null;
        }
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            throw fail("金额格式不正确");
        }
    }

    static String m(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** MD5 signature over the sorted fields and the merchant key (upper-case hex), as the payment gateways sign. */
    static String sign(Map<String, String> fields) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        byte[] md5 = MessageDigest.getInstance("MD5").digest(b.append("key=").append(PAY_KEY).toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) hex.append(String.format("%02X", x));
        return hex.toString();
    }
}
