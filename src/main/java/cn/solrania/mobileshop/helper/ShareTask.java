/*
 * Adds nothing to WxShareTask: its only constructor passes the context, handler and WeChat API
 * object to the parent unchanged.
 */
package cn.solrania.mobileshop.helper;

import android.content.Context;
import android.os.Handler;

import cn.solrania.mobileshop.presenter.WxShareTask;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享任务, 结果通过handler返回
 */
public class ShareTask extends WxShareTask {
    public ShareTask(Context context, Handler handler, IWXAPI api) {
        super(context, handler, api);
    }
}
