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
    // name, district, address, city, latitude, longitude (bd09ll)
    private static final Object[][] PLACES = {
            {"二七广场", "二七区", "二七路与解放路交叉口", "郑州市", 34.7596, 113.6724},
            {"郑州火车站", "二七区", "二马路82号", "郑州市", 34.7517, 113.6653},
            {"郑州市人民公园", "二七区", "二七路85号", "郑州市", 34.7648, 113.6682},
            {"紫荆山公园", "金水区", "金水路与紫荆山路交叉口", "郑州市", 34.7706, 113.6905},
            {"紫荆山地铁站", "金水区", "人民路与金水路交叉口", "郑州市", 34.7690, 113.6857},
            {"河南博物院", "金水区", "农业路8号", "郑州市", 34.7940, 113.6730},
            {"郑州国际会展中心", "金水区", "商务外环路与中州大道交叉口", "郑州市", 34.7783, 113.7412},
            {"郑州东站", "金水区", "心怡路与商务外环路交叉口", "郑州市", 34.7627, 113.7846},
            {"碧沙岗公园", "中原区", "建设东路与嵩山路交叉口", "郑州市", 34.7617, 113.6484},
            {"中原万达广场", "中原区", "中原路与伏牛路交叉口", "郑州市", 34.7532, 113.6195},
            {"郑州城隍庙", "管城回族区", "商城路与西大街交叉口", "郑州市", 34.7597, 113.6859},
            {"人民广场", "黄浦区", "人民大道120号", "上海市", 31.2344, 121.4847},
            {"南京东路地铁站", "黄浦区", "南京东路与河南中路交叉口", "上海市", 31.2420, 121.4950},
            {"外滩", "黄浦区", "中山东一路", "上海市", 31.2440, 121.5010},
            {"静安寺", "静安区", "南京西路1686号", "上海市", 31.2275, 121.4567},
            {"徐家汇公园", "徐汇区", "肇嘉浜路889号", "上海市", 31.2000, 121.4490},
            {"陆家嘴中心绿地", "浦东新区", "陆家嘴环路", "上海市", 31.2422, 121.5130},
            {"世纪公园", "浦东新区", "锦绣路1001号", "上海市", 31.2200, 121.5620},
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
