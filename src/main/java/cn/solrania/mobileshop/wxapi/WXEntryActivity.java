/*
 * Receives WeChat SDK callbacks through the app-wide API object and turns a login authorization
 * response into an OptionalText event on the default EventBus. The event carries the code on
 * success and no code otherwise. The activity finishes right after each intent is handled, so it
 * closes as soon as it has passed the result on.
 */
package cn.solrania.mobileshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.OptionalText;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调: 授权登录的code以OptionalText事件发出 (取消/拒绝时不带code)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back into onReq or onResp on this object before finish runs.
        App.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent to the newest callback intent before it is handled.
        setIntent(intent);
        App.getInstance().getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses produce an event; any other response type is ignored.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new OptionalText(((SendAuth.Resp) resp).code));
            } else {
                // Any error code, such as cancel or denial, posts the no-code form so listeners
                // can tell failure from success.
                EventBus.getDefault().post(new OptionalText());
            }
        }
    }
}
