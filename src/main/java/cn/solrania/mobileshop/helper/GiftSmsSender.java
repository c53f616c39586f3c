/*
 * Passes a URL to the inherited onDataReady and forwards the short URL that ShareDialog reports
 * through its callback to the listener's onResult.
 */
package cn.solrania.mobileshop.helper;

import android.app.Activity;

import cn.solrania.mobileshop.presenter.ShareDialog;

/**
 * 短信送礼: 先把分享链接转为短链接, 再交给调用方编辑短信
 */
public class GiftSmsSender extends ShareDialog {
    public interface GiftSmsListener {
        void onResult(String code);
    }

    public GiftSmsSender(Activity activity, final GiftSmsListener listener) {
        super(activity, new ShortUrlListener() {
            @Override
            public void onShortUrl(String shortUrl) {
                // The listener must be non-null by the time this callback fires.
                listener.onResult(shortUrl);
            }
        });
    }

    public void request(String url) {
        onDataReady(url);
    }
}
