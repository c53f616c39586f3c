/*
 * Forwards custom analytics events to Umeng's MobclickAgent. An event can be sent alone, with a
 * label, with one key-value attribute, or with a full attribute map.
 */
package cn.solrania.mobileshop.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具类
 */

public class AnalyticsUtils {

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onEventWithLabel(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }

    public static void onEventWithKeyValue(Context context, String event, String key, String value) {
        // Wraps the single pair in a new map, so it goes through the same map-based call as
        // onEventWithMap.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event, map);
    }

    public static void onEventWithMap(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }
}
