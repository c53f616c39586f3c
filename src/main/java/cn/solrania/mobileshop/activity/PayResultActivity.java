/*
 * Shows the payment-success screen for one order. initView reads the order id and requests reward
 * figures for it. The reward panel lyDesc shows only when the request succeeds and returns a
 * model; on a missing id or a failure it is hidden. System back, the title's left action and the
 * left button all open OrderDetailActivity for the same order and finish this screen. The right
 * button leaves for the main or login flow, posts TabPosition(0) on EventBus and logs an analytics
 * event.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.model.resp.PayResultModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {


    @BindView(R.id.tv_grow)
    TextView tvGrow;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ly_desc)
    View lyDesc;

    /**
     * Kept in a field because openOrderDetail passes it on after loading.
     */
    private String orderId;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        setTitle("支付成功");
        // Missing extras make getExtras() return null, and the resulting exception is caught here.
        // orderId then stays null, no request is made, and the panel is hidden.
        try {
            orderId = getIntent().getExtras().getString("orderId");
            loadPayReward(orderId);
        } catch (Exception e) {
            lyDesc.setVisibility(View.GONE);
        }
    }

    private void loadPayReward(String orderId) {
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.post(getActivity(), "http://shop-api.example/api/order/pay/success", true).build().execute(new
                JsonResultCallback(PayResultModel.class) {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object o, int position) {
                        // The cast comes before the check, so m may be null; the condition below
                        // guards against it.
                        PayResultModel m = (PayResultModel) o;
                        if (handleApiResult(apiResponse, false) && m != null) {
                            lyDesc.setVisibility(View.VISIBLE);
                            // Each figure is shown with a "+" prefix, so an amount of 10 becomes
                            // "+10".
                            tvGrow.setText("+" + m.getAmount());
                            tvScore.setText("+" + m.getScore());
                            tvComment.setText("+" + m.getCommentScore());
                        } else {
                            lyDesc.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int position) {
                        lyDesc.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onTitleLeftClick() {
        openOrderDetail();
    }

    @Override
    public void onBackPressed() {
        // Routing system back through the title's left action makes both go to the order detail
        // instead of only closing this screen.
        onTitleLeftClick();
    }

    private void openOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        openActivityWithBundle(OrderDetailActivity.class, bundle);
        // finish() removes this screen, so back from the order detail does not return here.
        finish();
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                openOrderDetail();
                break;
            case R.id.btn_right:
                App.getInstance().gotoLoginOrMain();
                // Posted on the default EventBus after navigation starts, with tab position 0, for
                // any subscriber.
                EventBus.getDefault().post(new TabPosition(0));
                Map<String, String> map = new HashMap<>();
                map.put("入口", "支付完成");
                map.put("商城-酒柜", "移动酒柜");
                // The map's two entries record where the shop was entered from.
                AnalyticsUtils.onEventWithMap(getActivity(), "shop", map);
                finish();
                break;
        }
    }
}
