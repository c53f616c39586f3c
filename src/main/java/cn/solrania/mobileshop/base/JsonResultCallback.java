/*
 * OkHttpUtils callback that parses each response body as an ApiResponse with Gson and passes it to
 * onResult. When a dataClass was given, the data field converted to that class comes with it.
 * parseNetworkResponse returns the parsed object, and onResponse passes it to handleResponse.
 * handleResponse drops the result if the optional activity is finishing or destroyed, and stores
 * any token before calling onResult.
 */
package cn.solrania.mobileshop.base;

import okhttp3.Response;

import android.app.Activity;

import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.utils.JsonUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.Logger;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class JsonResultCallback extends Callback {
    private static String logTag = "http";
    private Activity activity;
    private Class dataClass;

    /**
     * Only the first activity given is kept; with none, results are always delivered.
     */
    public JsonResultCallback(Class dataClass, Activity... activity) {
        this.dataClass = dataClass;
        if (activity != null && activity.length > 0) {
            this.activity = activity[0];
        }
    }

    public JsonResultCallback(Activity... activity) {
        if (activity != null && activity.length > 0) {
            this.activity = activity[0];
        }
    }

    public ApiResponse parseResponse(Response response, int id) throws IOException {

        // The body is read once as a string and logged with the request URL.
        String result = response.body().string();
        Logger.info(logTag, response.request().url().toString() + "\n返回参数: " + result);
        ApiResponse jsonObj = new Gson().fromJson(result, ApiResponse.class);
        // Gson returns null for an empty body, so a default ApiResponse is used instead and
        // handleResponse never gets null.
        if (jsonObj == null) {
            jsonObj = new ApiResponse();
        }
        return jsonObj;
    }

    public void handleResponse(ApiResponse response, int id) {
        if (activity == null || (!activity.isDestroyed() && !activity.isFinishing())) {
            // A non-blank token in any response is stored through App before onResult runs.
            String token = JsonUtils.getString(response, "token");
            if (!EmptyUtils.isBlank(token)) {
                App.getInstance().storeValue(token);
            }
            // Without a dataClass, onResult gets null data; otherwise it gets the data field
            // converted to that class.
            if (dataClass == null) {
                onResult(response, null, id);
            } else {
                onResult(response, JsonUtils.fromJson(response.getData(), dataClass), id);
            }
        }
    }

    @Override
    public void onResponse(Object response, int id) {
        handleResponse((ApiResponse) response, id);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        return parseResponse(response, id);
    }

    /**
     * 正常返回数据处理
     */
    public abstract void onResult(ApiResponse result, Object data, int id);
}
