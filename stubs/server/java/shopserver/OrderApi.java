// Stand-in for the shop's REST server: orders (list by state, cancel, receipt, detail, delivery change), refunds, comments, coupons.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;

public final class OrderApi {
    /** Times (ms): an order stays payable payWindow; the shop sets out dispatch before the reserved time ("future")
     *  or dispatch after payment ("current"); a refund is accepted refundReview after it is asked for. */
    public static long payWindow = 30 * 60_000L, dispatch = 30 * 60_000L, refundReview = 60 * 60_000L;
    /** Points for the employee comment, for each product comment and extra for sharing it (paying gives payScore). */
    static final int EMPLOYEE_SCORE = 5, PRODUCT_SCORE = 10, SHARE_SCORE = 5;
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter PARSE = DateTimeFormatter.ofPattern("yyyy-M-d H:mm[:ss]");
    static final Pattern TAGS = Pattern.compile("^((?:#[^#]+#，?)*)(.*)$", Pattern.DOTALL);

    private OrderApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.on("/order/list", r -> {
            Account a = r.account();
            expire(st);
            String tab = r.param("orderStatus");
            int size = r.intParam("pageSize", 10), page = Math.max(1, r.intParam("page", 1));
            List<JsonObject> shown = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject o : orders(st).values()) {
                if (!a.id.equals(str(o, "account")) || o.has("gradevin")) continue;  // cabinet deliveries list elsewhere
                String t = tab(o);
                if (t != null) counts.merge(t, 1, Integer::sum);
                if (tab == null || "all".equals(tab) || tab.equals(t)) shown.add(0, view(o));
            }
            JsonObject d = new JsonObject();
            for (String t : new String[]{"toPay", "toSign", "toEvaluate", "refund"}) {
                d.addProperty(t + "OrderNumber", counts.getOrDefault(t, 0));
            }
            int from = Math.min((page - 1) * size, shown.size()), to = Math.min(from + size, shown.size());
            d.addProperty("loadStatus", to < shown.size() ? "y" : "n");
            d.add("orderList", ShopServer.GSON.toJsonTree(shown.subList(from, to)));
            return d;
        });
        s.on("/order/detail", r -> view(own(r, st)));
        s.on("/order/cancel", r -> {
            JsonObject o = own(r, st);
            if (!state(o, "init", "n")) throw fail("订单当前状态不能取消");
            close(o, r.need("reason"), now());
            return null;
        });
        s.on("/order/confirmReceipt", r -> {
            JsonObject o = own(r, st);
            if (!state(o, "init", "y")) throw fail("订单当前状态不能确认收货");
            String now = now();
            o.addProperty("status", "sign");
            o.addProperty("workOrderStatus", "sent");
            o.addProperty("editOrderShipStatus", "n");
            if (str(o, "sentDate") == null || str(o, "sentDate").isEmpty()) o.addProperty("sentDate", now);
            o.addProperty("deliveryConfirmDate", now);
            o.getAsJsonObject("orderShip").addProperty("deliveryStatus", "y");
            JsonObject d = new JsonObject();
            d.addProperty("orderId", str(o, "orderId"));
            d.addProperty("orderScore", o.has("payScore") ? o.get("payScore").getAsInt() : 0);
            d.addProperty("commentScore", PRODUCT_SCORE * o.getAsJsonArray("orderDetailList").size());
            return d;
        });
        s.on("/order/editOrderShip", r -> {
            JsonObject o = own(r, st);
            if (!"y".equals(str(o, "editOrderShipStatus"))) throw fail("订单已开始配送，不能修改收货信息");
            JsonObject ship = o.getAsJsonObject("orderShip"), addr = JsonParser.parseString(r.need("address")).getAsJsonObject();
            JsonElement reserve = r.param("reserveData") == null ? null : JsonParser.parseString(r.param("reserveData"));
            if (reserve != null && reserve.isJsonObject()) {
                JsonObject rd = reserve.getAsJsonObject();
                if ("future".equals(str(rd, "reserveType")) && millis(str(rd, "reserveDate"), 0) < System.currentTimeMillis() + dispatch) {
                    JsonObject d = new JsonObject();
                    d.addProperty("timeRefresh", true);
                    return new ShopServer.Reply("fail", "该配送时间已不可选，请重新选择", d);
                }
                ship.addProperty("reserveType", str(rd, "reserveType"));
                if (!"current".equals(str(rd, "reserveType")) || millis(str(rd, "reserveDate"), 0) > 0) ship.addProperty("reserveTime", str(rd, "reserveDate"));
            }
            for (String k : new String[]{"city", "mapAddress", "shipAddress", "phone", "shipName"}) ship.addProperty(k, str(addr, k));
            ship.addProperty("lat", addr.get("latitude").getAsDouble());
            ship.addProperty("lng", addr.get("longitude").getAsDouble());
            if (r.intParam("mobileShopId", -1) > 0) {  // -1: the app kept the order's shop
                o.addProperty("mobileShopId", r.intParam("mobileShopId", -1));
                o.addProperty("distance", (int) Double.parseDouble(r.need("distance")));
            }
            return null;
        });
        s.on("/order/refund/info", r -> refundInfo(own(r, st)));
        s.on("/order/refund/confirm", r -> {
            JsonObject o = own(r, st), info = refundInfo(o);
            if (!"y".equals(str(info, "isAllowRefund"))) throw fail(str(info, "refundWarning"));
            if (new BigDecimal(r.need("refundFee")).compareTo(new BigDecimal(str(info, "refundFee"))) != 0) {
                throw fail("退款手续费已变动，请重新确认");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("refundId", "R" + str(o, "orderId"));
            refund.addProperty("reason", r.need("reason"));
            refund.addProperty("refundCreateDate", now());
            for (String k : new String[]{"shouldRefundMoney", "refundFee", "actualRefundMoney"}) refund.addProperty(k, str(info, k));
            refund.addProperty("refundType", str(o, "payType"));
            refund.addProperty("terminalSource", r.param("terminalSource"));
            o.add("orderRefund", refund);
            o.addProperty("status", "tuikuan");
            o.addProperty("workOrderStatus", "cancel");
            o.addProperty("editOrderShipStatus", "n");
            return null;
        });
        s.on("/order/refund/detail", r -> {
            JsonObject o = own(r, st);
            if (!o.has("orderRefund")) throw fail("该订单没有退款记录");
            return view(o);
        });
        s.on("/comment/labels", r -> {
            JsonObject d = new JsonObject(), seed = st.seed.getAsJsonObject("commentLabels");
            for (String k : new String[]{"product", "employee"}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray(k)) {
                    JsonObject l = new JsonObject();
                    l.addProperty("labelContent", e.getAsString());
                    list.add(l);
                }
                d.add(k + "Labels", list);
            }
            return d;
        });
        s.on("/comment/query", r -> {
            JsonObject o = commentable(own(r, st)), c = comments(o), d = new JsonObject();
            d.add("employeeComments", c.has("employee") ? c.get("employee") : status("n"));
            JsonArray products = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("orderDetailList")) {
                JsonObject g = e.getAsJsonObject(), p = c.has(str(g, "productId")) ? c.getAsJsonObject(str(g, "productId")).deepCopy() : status("n");
                p.addProperty("productId", g.get("productId").getAsInt());
                p.addProperty("imageUrl", str(g, "picture"));
                p.addProperty("name", str(g, "productName"));
                p.addProperty("amount", str(g, "price"));
                products.add(p);
            }
            d.add("productComments", products);
            return d;
        });
        s.on("/comment/employee", r -> {
            JsonObject o = commentable(own(r, st)), c = comments(o), e = status("y");
            if (c.has("employee")) throw fail("已评价过配送服务");
            e.addProperty("star", star(r) + "分");
            e.addProperty("content", r.param("content") == null ? "" : r.param("content"));
            c.add("employee", e);
            return scored(r.account(), o, EMPLOYEE_SCORE);
        });
        s.on("/comment/product", r -> {
            JsonObject o = commentable(own(r, st)), c = comments(o), p = status("y");
            String id = String.valueOf(r.intParam("productId", 0));
            boolean inOrder = false;
            for (JsonElement e : o.getAsJsonArray("orderDetailList")) inOrder |= id.equals(str(e.getAsJsonObject(), "productId"));
            if (!inOrder) throw fail("订单中没有该商品");
            if (c.has(id)) throw fail("该商品已评价");
            p.addProperty("star", star(r) + "分");
            Matcher m = TAGS.matcher(r.need("content"));
            m.matches();
            p.addProperty("labelContent", m.group(1).replaceAll("，$", ""));
            p.addProperty("content", m.group(2).trim());
            p.addProperty("anonymous", r.param("anonymous"));
            p.addProperty("share", r.param("share"));
            JsonArray images = new JsonArray();
            List<Req.Part> files = r.files.getOrDefault("pictureFiles", new ArrayList<>());
            if (files.size() > 3) throw fail("最多上传3张图片");
            for (int i = 0; i < files.size(); i++) {
                images.add("http://shop.example/api/upload/comment/" + str(o, "orderId") + "-" + id + "-" + (i + 1) + "-" + files.get(i).filename);
            }
            p.add("imageList", images);
            c.add(id, p);
            return scored(r.account(), o, PRODUCT_SCORE + ("y".equals(r.param("share")) ? SHARE_SCORE : 0));
        });
        s.on("/account/wallet/coupons", r -> {
            Account a = r.account();
            boolean usable = !"n".equals(r.param("couponStatus"));
            int size = r.intParam("pageSize", 10), page = Math.max(1, r.intParam("page", 1)), used = 0;
            long now = System.currentTimeMillis();
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject c : a.list("coupons")) {
                long end = millis(str(c, "endDate"), Long.MAX_VALUE);
                if (!isUsed(c) && end <= now) c.addProperty("status", "ygq");
                JsonObject v = c.deepCopy();
                v.addProperty("expiryDays", (int) Math.max(0, (end - now) / 86_400_000L));
                if (isUsed(c)) used++;
                if (usable != isUsed(c)) shown.add(v);
            }
            JsonObject d = new JsonObject();
            d.addProperty("usable", a.list("coupons").size() - used);
            d.addProperty("unUsable", used);
            int from = Math.min((page - 1) * size, shown.size()), to = Math.min(from + size, shown.size());
            d.addProperty("loadStatus", to < shown.size() ? "y" : "n");
            d.add("couponList", ShopServer.GSON.toJsonTree(shown.subList(from, to)));
            return d;
        });
    }

    /** All orders, by orderId in the order they were made (written by order/submit, see /work/tools/ORDERS.md). */
    public static Map<String, JsonObject> orders(Store st) {
        return st.data("orders", LinkedHashMap::new);
    }

    /** The signed-in account's order named by param orderId (after the timed steps), else fail. */
    public static JsonObject own(Req r, Store st) {
        Account a = r.account();
        expire(st);
        JsonObject o = orders(st).get(r.need("orderId"));
        if (o == null || !a.id.equals(str(o, "account"))) throw fail("订单不存在");
        return o;
    }

    /** The order as the app's OrderModel reads it: with countDown (s left to pay) and the buttons its state allows. */
    public static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        long left = state(o, "init", "n") ? (created(o) + payWindow - System.currentTimeMillis()) / 1000 : 0;
        v.addProperty("countDown", Math.max(0, left));
        JsonArray b = new JsonArray();
        String status = str(o, "status");
        if (state(o, "init", "n")) {
            button(b, "payButton", "付款");
            button(b, "cancelButton", "取消订单");
        } else if (state(o, "init", "y")) {
            button(b, "confirmButton", "确认收货");
            button(b, "refundButton", "申请退款");
        } else if ("sign".equals(status)) {
            button(b, "commentButton", "评价");
        } else if ("file".equals(status)) {
            button(b, "queryCommentButton", "查看评价");
        } else if (o.has("orderRefund")) {
            button(b, "queryRefundButton", "查看退款");
        }
        v.add("buttonList", b);
        v.remove("comments");
        return v;
    }

    /** The timed steps: unpaid orders past the pay window are cancelled, paid ones set out, refunds are accepted. */
    public static void expire(Store st) {
        long now = System.currentTimeMillis();
        for (JsonObject o : orders(st).values()) {
            long created = created(o);
            JsonObject ship = o.getAsJsonObject("orderShip"), refund = o.getAsJsonObject("orderRefund");
            if (state(o, "init", "n") && now >= created + payWindow) {
                close(o, "系统取消", date(created + payWindow));
            } else if (state(o, "init", "y") && !"sending".equals(str(o, "workOrderStatus"))) {
                long at = "future".equals(str(ship, "reserveType")) ? millis(str(ship, "reserveTime"), Long.MAX_VALUE) - dispatch
                        : millis(str(o, "payDate"), created) + dispatch;
                if (now >= at) setOut(st, o);
            } else if ("tuikuan".equals(str(o, "status")) && now >= millis(str(refund, "refundCreateDate"), now) + refundReview) {
                o.addProperty("status", "yituikuan");
                refund.addProperty("refundOperateDate", date(now));
                Account a = st.byId(str(o, "account"));
                if ("balance".equals(str(o, "payType")) && a != null) {
                    WalletApi.balance(a, "退款", "", new BigDecimal(str(refund, "actualRefundMoney")));
                }
            }
        }
    }

    /** The order's mobile shop sends its courier out: the rider's name, phone and start point. */
    private static void setOut(Store st, JsonObject o) {
        JsonObject ship = o.getAsJsonObject("orderShip");
        String shopId = o.has("mobileShopId") ? o.get("mobileShopId").getAsString() : "";
        List<JsonObject> couriers = st.seedList("couriers");
        JsonObject courier = couriers.get(0);
        for (JsonObject c : couriers) if (shopId.equals(str(c, "mobileShopId"))) courier = c;
        ship.addProperty("senderLat", ship.get("lat").getAsDouble());
        ship.addProperty("senderLng", ship.get("lng").getAsDouble());
        for (JsonObject shop : st.seedList("shops")) {
            if (str(courier, "mobileShopId").equals(str(shop.getAsJsonObject("extras"), "mobileshop_id"))) {
                ship.addProperty("senderLat", shop.get("latitude").getAsDouble());
                ship.addProperty("senderLng", shop.get("longitude").getAsDouble());
            }
        }
        ship.addProperty("deliveryStatus", "y");
        o.addProperty("workOrderStatus", "sending");
        o.addProperty("editOrderShipStatus", "n");
        o.addProperty("senderName", str(courier, "name"));
        o.addProperty("senderTel", str(courier, "tel"));
    }

    /** Refund terms: paid orders not yet received; once the courier is out, 10% of the amount is kept as a fee. */
    private static JsonObject refundInfo(JsonObject o) {
        JsonObject d = new JsonObject();
        boolean allow = state(o, "init", "y");
        BigDecimal amount = new BigDecimal(str(o, "amount")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = "sending".equals(str(o, "workOrderStatus")) ? amount.divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO.setScale(2);
        d.addProperty("isAllowRefund", allow ? "y" : "n");
        d.addProperty("refundWarning", allow ? "" : o.has("orderRefund") ? "该订单已申请退款" : "该订单当前状态不能申请退款");
        d.addProperty("shouldRefundMoney", amount.toPlainString());
        d.addProperty("refundFee", fee.toPlainString());
        d.addProperty("actualRefundMoney", amount.subtract(fee).toPlainString());
        d.addProperty("workOrderStatus", str(o, "workOrderStatus"));
        d.add("order", view(o));
        return d;
    }

    private static JsonObject commentable(JsonObject o) {
        if (!"sign".equals(str(o, "status")) && !"file".equals(str(o, "status"))) throw fail("订单确认收货后才能评价");
        return o;
    }

    private static JsonObject comments(JsonObject o) {
        if (!o.has("comments")) o.add("comments", new JsonObject());
        return o.getAsJsonObject("comments");
    }

    /** Grants a comment's points; with the employee and every product commented the order is done. */
    private static JsonObject scored(Account a, JsonObject o, int score) {
        WalletApi.score(a, "订单评价", score);
        JsonObject c = comments(o);
        if (c.size() == o.getAsJsonArray("orderDetailList").size() + 1) {
            o.addProperty("status", "file");
            o.addProperty("evaluationStatus", "y");
        }
        JsonObject d = new JsonObject();
        d.addProperty("score", score);
        return d;
    }

    private static String star(Req r) {
        double star = Double.parseDouble(r.need("star"));
        if (star < 1 || star > 5) throw fail("请选择1-5星评分");
        return String.valueOf((int) star);
    }

    private static void close(JsonObject o, String reason, String date) {
        o.addProperty("status", "cancel");
        o.addProperty("workOrderStatus", "cancel");
        o.addProperty("editOrderShipStatus", "n");
        o.addProperty("orderCancelReason", reason);
        o.addProperty("cancelDate", date);
    }

    /** The list tab an order shows under besides "all". */
    private static String tab(JsonObject o) {
        String status = str(o, "status");
        if ("init".equals(status)) return "y".equals(str(o, "payStatus")) ? "toSign" : "toPay";
        if ("sign".equals(status)) return "toEvaluate";
        return "tuikuan".equals(status) || "yituikuan".equals(status) ? "refund" : null;
    }

    private static boolean state(JsonObject o, String status, String payStatus) {
        return status.equals(str(o, "status")) && payStatus.equals(str(o, "payStatus"));
    }

    private static boolean isUsed(JsonObject c) {
        String s = str(c, "status");
        return "ysy".equals(s) || "ygq".equals(s) || "yzf".equals(s);
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static void button(JsonArray list, String name, String desc) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        b.addProperty("desc", desc);
        list.add(b);
    }

    static long created(JsonObject o) {
        return o.has("createMillis") ? o.get("createMillis").getAsLong() : millis(str(o, "createDate"), 0);
    }

    static String str(JsonObject o, String key) {
        return Store.str(o, key);
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String date(long ms) {
        return FMT.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    /** Millis of a "yyyy-MM-dd H:mm[:ss]" date, or def. */
    static long millis(String date, long def) {
        try {
            return LocalDateTime.parse(date.trim(), PARSE).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return def;
        }
    }
}
