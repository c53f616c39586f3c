package cn.solrania.mobileshop.common;

import android.content.Context;

import java.util.Map;

/**
 * 统计事件(带多个属性)
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String event, Map<String, String> map) {
        AnalyticsUtils.onEventWithMap(context, event, map);
    }
}
