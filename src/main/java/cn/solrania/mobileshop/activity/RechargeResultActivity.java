/*
 * Recharge success screen: it reads the "money" and "totalAmount" extras that RechargeActivity
 * passes and shows the recharged amount and the resulting balance with both highlighted. Either
 * button closes the screen; the buy button first returns to the main screen on its first tab and
 * logs an analytics event.
 */
package cn.solrania.mobileshop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值结果
 */

public class RechargeResultActivity extends BaseActivity {
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_result;
    }

    @Override
    protected void initView() {
        setTitle("充值成功");
        // getExtras() is assumed non-null, which holds when this screen is opened through
        // RechargeActivity's bundle.
        String moneyStr= "￥"+getIntent().getExtras().getString("money");
        // The new balance is the cached account balance plus totalAmount, the same sum
        // RechargeActivity shows after payment.
        String totalStr="￥"+ PhoneFormatter.addAmounts(App.getInstance().getAccount2().getBalance(), getIntent().getExtras().getString("totalAmount"));
        ViewUtils.setColorSpans(getActivity(), tvDesc, getString(R.string.wallet_recharge_result_desc, moneyStr,totalStr), R.color.colorPrimary_red, moneyStr,totalStr);
    }

    @OnClick({R.id.btn_continue, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy://继续购买
                App.getInstance().gotoLoginOrMain();
                EventBus.getDefault().post(new TabPosition(0));
                Map<String, String> map = new HashMap<>();
                map.put("入口", "充值完成");
                map.put("商城-酒柜","移动酒柜");
                AnalyticsUtils.onEventWithMap(getActivity(), "shop", map);
                break;
        }
        finish();
    }
}
