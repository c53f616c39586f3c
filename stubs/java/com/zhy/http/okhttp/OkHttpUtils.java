// Stand-in for OkHttpUtils (com.zhy:okhttputils): request builders over the real okhttp3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils() {
        // Unlike the library's default client, every request passes through the host-rewriting
        // interceptor below.
        client = new OkHttpClient.Builder().addInterceptor(new ShopServerInterceptor()).build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils();
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Setting shop.server: requests to *.example hosts (and the short-link service) go to that base URL, same path and query. */
    static class ShopServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("shop.server");
            HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            HttpUrl url = request.url();
            if (base != null && (url.host().endsWith(".example") || url.host().equals("api.t.sina.com.cn"))) {
                // A trailing slash on the base path is dropped so that, for example, base path
                // /api/ and request path /goods join as /api/goods, with no double slash.
                String prefix = base.encodedPath().endsWith("/")
                        ? base.encodedPath().substring(0, base.encodedPath().length() - 1) : base.encodedPath();
                url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                        .encodedPath(prefix + url.encodedPath()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
