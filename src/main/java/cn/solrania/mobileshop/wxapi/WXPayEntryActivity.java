/*
 * Receives WeChat SDK callbacks through the app-wide API object and turns a payment response into
 * two EventBus events carrying the same paid flag, one FlagHolder and one ThirdPayResultEvent, so
 * subscribers to either type get the result. The activity finishes right after each intent is
 * handled.
 */
package cn.solrania.mobileshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.event.ThirdPayResultEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: 支付结果以FlagHolder (订单/酒柜/充值支付页) 与ThirdPayResultEvent (结算页) 事件发出
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent just before this keeps getIntent matching the intent being handled.
        App.getInstance().getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; other command types post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, including user cancel, counts as not paid.
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new FlagHolder(paid));
            EventBus.getDefault().post(new ThirdPayResultEvent(paid));
        }
    }
}
