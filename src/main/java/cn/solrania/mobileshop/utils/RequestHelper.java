/*
 * Builds OkHttpUtils request builders that carry fixed client headers and tag each request with
 * the context. When auth is true they also carry the stored token in a jwtAuth header. Body
 * parameters are staged in one static map through putParam and its aliases. The next postForm or
 * postJson call consumes and clears that map, and get clears it without sending anything. Because
 * every caller shares the map, the puts for one request must be followed by its build call before
 * another request stages parameters. The returned builders are not executed here.
 */
package cn.solrania.mobileshop.utils;

import okhttp3.MediaType;

import android.content.Context;

import com.dralanex.kdlibrary.util.Logger;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    private static String logTag = "http";
    private static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static Map<String, Object> params = new HashMap<>();

    public static void putParam(String key, Object value) {
        // A later put with the same key replaces the earlier value.
        params.put(key, value);
    }

    public static void addParam(String key, Object value) { putParam(key, value); }

    public static void put(String key, Object value) { putParam(key, value); }

    public static PostFormBuilder post(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostFormBuilder newRequest(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostFormBuilder createRequest(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostFormBuilder buildRequest(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostFormBuilder postRequest(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostFormBuilder createPostBuilder(Context context, String url, boolean auth) { return postForm(context, url, auth); }

    public static PostStringBuilder postParams(Context context, String url, boolean auth) { return postJson(context, url, auth); }

    public static PostStringBuilder buildJsonRequest(Context context, String url, String content, boolean auth) { return postJson(context, url, content, auth); }

    public static GetBuilder get(Context context, String url, boolean auth) {
        // Staged parameters are discarded rather than added to the URL, so query values must
        // already be in url.
        params.clear();
        GetBuilder getBuilder = OkHttpUtils.get()
                .tag(context)
                .url(url)
                .addHeader("user_source", "cn.solrania.mobileshop/app")
                .addHeader("device", "android");
        // The token is read from preferences each time a builder is created.
        if (auth) getBuilder.addHeader("jwtAuth", PreferenceUtils.getInstance(context).getToken());
        Logger.info(logTag, url);

        return getBuilder;
    }

    public static PostFormBuilder postForm(Context context, String url, boolean auth) {
        Map<String, String> stringParams = new HashMap<>();
        // Strings pass through unchanged and every other value is Gson-encoded. So 5 becomes "5",
        // true becomes "true", and a null value becomes the text "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // 对象、列表等参数以JSON文本提交
            stringParams.put(entry.getKey(), entry.getValue() instanceof String ? (String) entry.getValue() : new Gson().toJson(entry.getValue()));
        }
        // Cleared right after copying, so the staged values belong to this request only.
        params.clear();

        return postForm(context, url, stringParams, auth);
    }

    public static PostFormBuilder postForm(Context context, String url, Map<String, String> formParams, boolean auth) {
        // Copies formParams, so later changes to the caller's map do not alter this request's
        // parameters.
        Map<String, String> stringParams = new HashMap<>();
        stringParams.putAll(formParams);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .tag(context)
                .url(url)
                .addHeader("user_source", "cn.solrania.mobileshop/app")
                .addHeader("device", "android");
        if (auth) postFormBuilder.addHeader("jwtAuth", PreferenceUtils.getInstance(context).getToken());
        // The log line includes every form value.
        Logger.info(logTag, url + "\n请求参数： " + stringParams.toString());

        return postFormBuilder.params(stringParams);
    }

    public static PostStringBuilder postJson(Context context, String url, boolean auth) {
        Map<String, Object> objectParams = new HashMap<>();
        // Values keep their types in the copy, so Gson writes numbers and nested objects as JSON
        // values, for example {"id":5} rather than {"id":"5"}.
        objectParams.putAll(params);
        params.clear();

        return postJson(context, url, new Gson().toJson(objectParams), auth);
    }

    public static PostStringBuilder postJson(Context context, String url, String content, boolean auth) {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .content(content)
                .tag(context)
                .url(url)
                .addHeader("user_source", "cn.solrania.mobileshop/app")
                .addHeader("device", "android");
        if (auth) postStringBuilder.addHeader("jwtAuth", PreferenceUtils.getInstance(context).getToken());
        Logger.info(logTag, url + "\n请求参数： " + content);

        // Marks the body as JSON in UTF-8 through the shared jsonMediaType.
        return postStringBuilder.mediaType(jsonMediaType);
    }
}
