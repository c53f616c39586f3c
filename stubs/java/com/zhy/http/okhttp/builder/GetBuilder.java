// Stand-in for OkHttpUtils' GetBuilder (com.zhy:okhttputils): a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return build(null);
    }
}
