// Stand-in for the Baidu SDK (not the real SDK): the places table and seed.json behind the location, search and cloud stand-ins.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class StandInData {
    // name, district, address, city, latitude, longitude (the coordinates of seed.json's areas and shops; 北京市 is not served)
    private static final Object[][] PLACES = {
            {"人民广场", "黄浦区", "人民大道120号", "上海市", 31.2304, 121.4737},
            {"南京东路地铁站", "黄浦区", "南京东路与河南中路交叉口", "上海市", 31.2380, 121.4840},
            {"外滩", "黄浦区", "中山东一路", "上海市", 31.2400, 121.4900},
            {"静安寺", "静安区", "南京西路1686号", "上海市", 31.2235, 121.4457},
            {"徐家汇公园", "徐汇区", "肇嘉浜路889号", "上海市", 31.1960, 121.4380},
            {"陆家嘴中心绿地", "浦东新区", "陆家嘴环路", "上海市", 31.2382, 121.5020},
            {"二七广场", "二七区", "二七路与解放路交叉口", "郑州市", 34.7536, 113.6657},
            {"郑州火车站", "二七区", "二马路82号", "郑州市", 34.7457, 113.6588},
            {"郑州市人民公园", "二七区", "二七路85号", "郑州市", 34.7588, 113.6617},
            {"紫荆山公园", "金水区", "金水路与紫荆山路交叉口", "郑州市", 34.7646, 113.6840},
            {"紫荆山地铁站", "金水区", "人民路与金水路交叉口", "郑州市", 34.7630, 113.6792},
            {"河南博物院", "金水区", "农业路8号", "郑州市", 34.7880, 113.6665},
            {"郑州东站", "金水区", "心怡路与商务外环路交叉口", "郑州市", 34.7567, 113.7781},
            {"碧沙岗公园", "中原区", "建设东路与嵩山路交叉口", "郑州市", 34.7557, 113.6419},
            {"郑州城隍庙", "管城回族区", "商城路与西大街交叉口", "郑州市", 34.7537, 113.6794},
            {"武林广场", "拱墅区", "体育场路与延安路交叉口", "杭州市", 30.2713, 120.1617},
            {"龙翔桥地铁站", "上城区", "延安路与平海路交叉口", "杭州市", 30.2612, 120.1636},
            {"湖滨步行街", "上城区", "湖滨路", "杭州市", 30.2580, 120.1630},
            {"断桥残雪", "西湖区", "北山街", "杭州市", 30.2605, 120.1490},
            {"杭州东站", "上城区", "天城路1号", "杭州市", 30.2906, 120.2127},
            {"天安门广场", "东城区", "东长安街", "北京市", 39.9055, 116.3976},
            {"王府井地铁站", "东城区", "王府井大街与东长安街交叉口", "北京市", 39.9087, 116.4105},
    };
    private static List<Place> places;
    private static JsonObject seed;
    private static boolean seedRead;

    public static final class Place {
        public final String name, district, address, city;
        public final LatLng location;

        Place(Object[] row) {
            name = (String) row[0];
            district = (String) row[1];
            address = (String) row[2];
            city = (String) row[3];
            location = new LatLng((Double) row[4], (Double) row[5]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.city = city;
            poi.location = location;
            poi.type = name.endsWith("地铁站") ? PoiInfo.POITYPE.SUBWAY_STATION : PoiInfo.POITYPE.POINT;
            return poi;
        }
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            for (Object[] row : PLACES) places.add(new Place(row));
        }
        return places;
    }

    /** The places of the city of the place nearest to the point, nearest first, at most max. */
    public static List<Place> nearest(LatLng point, int max) {
        List<Place> sorted = new ArrayList<>(places());
        sorted.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(p.location, point)));
        List<Place> result = new ArrayList<>();
        for (Place p : sorted) {
            if (result.size() < max && p.city.equals(sorted.get(0).city)) result.add(p);
        }
        return result;
    }

    /** The shop server's seed data (file of system property shop.server.seed, else classpath seed.json), or null. */
    public static synchronized JsonObject seed() {
        if (!seedRead) {
            seedRead = true;
            String file = System.getProperty("shop.server.seed");
            try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
                    : StandInData.class.getClassLoader().getResourceAsStream("seed.json")) {
                if (in != null) seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return seed;
    }

    /** The device position: system property baidu.location "lat,lng", else the first service area's centre, else the first place. */
    public static LatLng deviceLocation() {
        String prop = System.getProperty("baidu.location");
        if (prop != null && prop.contains(",")) {
            String[] parts = prop.split(",");
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
        JsonArray areas = seed() == null ? null : seed().getAsJsonArray("areas");
        if (areas != null && areas.size() > 0) {
            JsonObject area = areas.get(0).getAsJsonObject();
            return new LatLng(area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble());
        }
        return places().get(0).location;
    }

    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
