/*
 * Converts between JSON text and Java objects using one shared Gson instance and org.json, and
 * pulls single fields out of the data string of an ApiResponse. Parse failures are absorbed rather
 * than thrown. Malformed objects become an empty JSONObject, malformed arrays yield the list built
 * so far, and blank input to fromJson yields null. The field getters therefore fall back to the
 * opt* defaults.
 */
package cn.solrania.mobileshop.utils;

import android.util.Log;

import cn.solrania.mobileshop.base.ApiResponse;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 从字符串转换为JSONObject对象
     */
    public static JSONObject toJsonObject(String str) {
        // Malformed text gives an empty object, so later opt* lookups return their defaults: "", 0
        // or false.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(str);
        }
        catch (JSONException e) {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    /**
     * 从对象转换为JSON格式的字符串
     */
    public static String toJson(Object obj) {
        return gson != null ? gson.toJson(obj) : null;
    }

    /**
     * 从JSON数组转换为Java对象列表
     */
    public static <T> T fromJsonArray(String jsonStr, Class<?> cl) {
        // Each element is re-serialized with getString and parsed on its own through fromJson into
        // cl. If parsing fails partway, the elements already read are kept and the error is only
        // logged. The unchecked cast means T must be a List type at the call site.
        List list = new ArrayList();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getString(i), cl));
            }

        }
        catch (JSONException e) {
            Log.e("JsonUtil", e.toString());
            e.printStackTrace();
        }

        return (T) list;
    }

    /**
     * 从JSON格式的字符串转换为Java对象
     */
    public static <T> T fromJson(String jsonStr, Class<?> cl) {
        // Blank input returns null without calling Gson.
        return gson != null && !EmptyUtils.isBlank(jsonStr) ? (T) gson.fromJson(jsonStr, cl) : null;
    }

    public static String getString(ApiResponse response, String key) {
        return toJsonObject(response.getData())
                .optString(key);
    }

    public static int getInt(ApiResponse response, String key) {
        return toJsonObject(response.getData())
                .optInt(key);
    }

    public static boolean getBoolean(ApiResponse response, String key) {
        return toJsonObject(response.getData())
                .optBoolean(key);
    }

    /**
     * 将指定字段的JSON数组转换为Java对象列表
     */
    public static <T> T parseList(ApiResponse response, String key, Class<?> cl) {
        // A missing key gives "", which is not a valid array, so the result is an empty list.
        return fromJsonArray(getString(response, key), cl);
    }


    /**
     * 返回码是否为指定值
     */
    public static boolean isCode(ApiResponse response, String code) {
        // Calling equals on code means a null response code gives false, while a null code
        // argument would throw.
        return code.equals(response.getCode());
    }
}
