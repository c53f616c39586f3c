// Stand-in for OkHttpUtils' OkHttpRequestBuilder (com.zhy:okhttputils): url, tag and headers of a request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Request.Builder request = new Request.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // A repeated key adds another header here; OkHttpUtils keeps a header map, so a repeat
        // replaces the earlier value.
        request.addHeader(key, val);
        return (T) this;
    }

    protected RequestCall build(okhttp3.RequestBody body) {
        request.url(url).tag(tag);
        return new RequestCall(body == null ? request.get().build() : request.post(body).build());
    }

    public abstract RequestCall build();
}
