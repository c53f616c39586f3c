// Stand-in for the shop's REST server: the account's saved delivery addresses (list, add, edit, delete).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static shopserver.ShopServer.fail;

public final class AddressApi {
    private AddressApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        // with a city (the map picker): addresses in that city's service area are usable, the others are listed as invalid
        s.on("/account/address/list", r -> {
            String city = r.param("city");
            JsonArray valid = new JsonArray(), invalid = new JsonArray();
            for (JsonObject a : r.account().list("addresses")) (city == null || inArea(st, city, a) ? valid : invalid).add(a);
            JsonObject data = new JsonObject();
            data.add("addressList", valid);
            data.add("invalidAddressList", invalid);
            return data;
        });
        s.on("/account/address/progress", r -> {
            List<JsonObject> list = r.account().list("addresses");
            String type = r.need("type");
            JsonObject a = null;
            if ("add".equals(type)) {
                a = new JsonObject();
                a.addProperty("addressId", st.data("addressSeq", () -> new AtomicInteger(1000)).incrementAndGet());
            } else {
                for (JsonObject o : list) if (o.get("addressId").getAsString().equals(r.need("addressId"))) a = o;
                if (a == null) throw fail("地址不存在");
                if ("delete".equals(type)) {
                    list.remove(a);
                    return null;
                }
                if (!"edit".equals(type)) throw fail("参数错误: type");
            }
            for (String k : new String[]{"name", "phone", "city", "mapAddress", "address"}) a.addProperty(k, r.need(k));
            a.addProperty("latitude", Double.parseDouble(r.need("latitude")));
            a.addProperty("longitude", Double.parseDouble(r.need("longitude")));
            if ("add".equals(type)) list.add(a);
            JsonObject data = new JsonObject();
            data.add("addressId", a.get("addressId"));
            return data;
        });
    }

    /** The address lies in the city and within its service area's radius (metres, great-circle distance). */
    static boolean inArea(Store st, String city, JsonObject a) {
        for (JsonObject area : st.seedList("areas")) {
            if (city.equals(Store.str(area, "city")) && city.equals(Store.str(a, "city"))) {
                double f1 = Math.toRadians(area.get("latitude").getAsDouble()), f2 = Math.toRadians(a.get("latitude").getAsDouble());
                double dl = Math.toRadians(a.get("longitude").getAsDouble() - area.get("longitude").getAsDouble());
                double d = 6371008.8 * Math.acos(Math.min(1, Math.sin(f1) * Math.sin(f2) + Math.cos(f1) * Math.cos(f2) * Math.cos(dl)));
                return d <= area.get("radius").getAsDouble();
            }
        }
        return false;
    }
}
