/*
 * Turns a long URL into a short one through a remote short-URL API and reports it to a
 * ShortUrlListener. onDataReady encodes the URL into the query, parseNetworkResponse reads the
 * whole body as a string, and onResponse parses that string as a JSON array of SinaShorten entries
 * and passes the first entry's url_short to the listener. Request errors and empty results produce
 * no callback at all.
 */
package cn.solrania.mobileshop.presenter;

import android.content.Context;
import android.net.Uri;

import cn.solrania.mobileshop.base.BaseDataLoader;
import cn.solrania.mobileshop.model.SinaShorten;
import cn.solrania.mobileshop.utils.JsonUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class ShareDialog extends BaseDataLoader {

    private ShortUrlListener listener;

    public ShareDialog(Context context, ShortUrlListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface ShortUrlListener{
        void onShortUrl(String shortUrl);
    }

    /**
     * Both public entry points behave identically; each call sends a fresh request.
     */
    public void requestShortUrl(String url) { onDataReady(url); }

    public void shortenUrl(String url) { onDataReady(url); }

    @Override
    public void onDataReady(Object data) {

        // String.valueOf turns a null argument into the text "null"; Uri.encode escapes characters
        // such as & and = so the long URL stays a single parameter.
        String url = "http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_SINA_APP_KEY&url_long=" + Uri.encode(String.valueOf(data));

        OkHttpUtils.get().url(url).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                return parseBody(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                String result = (String)response;
                // Only the first entry is used; a null or empty list means the listener is never
                // called.
                List<SinaShorten> exportList = (List<SinaShorten>) JsonUtils.fromJsonArray(result, SinaShorten.class);
                if(exportList != null && exportList.size() > 0){
                    listener.onShortUrl(exportList.get(0).getUrl_short());
                }
            }

            public String parseBody(Response body, int id) throws IOException {
                String result = body.body().string();
                return result;
            }
        });

    }
}
