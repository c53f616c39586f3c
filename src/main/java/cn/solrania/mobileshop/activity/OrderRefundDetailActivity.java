/*
 * Shows the refund details of one order. initView reads the order id from the launching intent and
 * calls loadRefundDetail, which posts the id to the server. The callback shows either an empty
 * state or the content, and only a model that carries an orderRefund reaches bindRefundDetail.
 * bindRefundDetail fills the bound views with the refund's id, dates, reason and amounts and lists
 * the goods. It then uses the derived status text to choose the description and whether the
 * refund-source and refund-time rows show. The title bar's right icon dials the customer service
 * number.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.OrderGoodsListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.utils.OrderStatusUtils;
import cn.solrania.mobileshop.utils.PayTypeUtils;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.WeChatUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class OrderRefundDetailActivity extends BaseActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ly_tips)
    AutoLinearLayout lyTips;
    @BindView(R.id.tv_Id)
    TextView tvId;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_should)
    TextView tvShould;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ly_source)
    AutoLinearLayout lySource;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ly_time)
    AutoLinearLayout lyTime;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lvGoods;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.scrollview)
    ScrollView sc;

    /**
     * Set once in initView and sent as the "orderId" request parameter.
     */
    private String orderId;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    // Contacts customer service and records the event
    @Override
    public void onTitleRightClick() {
        // The number comes from the App singleton; the analytics label passed next names this page
        // as the event's source.
        WeChatUtils.callPhone(getActivity(), App.getInstance()
                .getServicePhone());
        AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "退款详情");
    }

    @Override
    protected void initView() {
        setTitle("退款详情");
        setTitleRightIcon(R.drawable.contact_gold);
        // Callers must start this activity with extras holding an "orderId" string, because
        // getExtras() returns null when the intent has no extras.
        orderId = getIntent().getExtras().getString("orderId");
        loadRefundDetail();
    }

    private void bindRefundDetail(OrderModel orderModel) {
        // The section header text sits inside an included title-bar layout, so it is found in two
        // steps (container, then its text view) instead of through a @BindView field.
        TextView media_detail = (TextView) findViewById(R.id
                .refund_detail_titlebar_info).findViewById(R.id.item_titlebar_text);
        media_detail.setText(R.string.refund_detail_info);
        // The status text is built from three order fields, and the same string drives the branch
        // below by comparison with the REFUND_REFUSED and REFUND_DONE constants.
        String orderStatus = OrderStatusUtils.getStatusText(orderModel.getStatus(), orderModel
                .getPayStatus(), orderModel.getEvaluationStatus());
        tvStatus.setText(orderStatus);
        // getOrderRefund() is dereferenced without a check here; loadRefundDetail only calls this
        // method after confirming it is non-null.
        tvId.setText(orderModel.getOrderRefund().getRefundId());
        tvCreate.setText(orderModel.getOrderRefund().getRefundCreateDate());
        tvReason.setText(orderModel.getOrderRefund().getReason());
        // The currency sign is prepended before formatting, so a should-refund value of 50 reaches
        // formatPrice as "￥50".
        tvShould.setText(ViewUtils.formatPrice("￥" + orderModel.getOrderRefund()
                .getShouldRefundMoney()));
        // The fee gets a leading minus sign, so a fee of 2 becomes "-￥2".
        tvFee.setText(ViewUtils.formatPrice("-￥" + orderModel.getOrderRefund().getRefundFee()));
        tvActual.setText(ViewUtils.formatPrice("￥" + orderModel.getOrderRefund()
                .getActualRefundMoney()));
        // Shown for every status, but only the two branches below set its text; any other status
        // leaves the layout's text and the layout's visibility for the source and time rows.
        tvDesc1.setVisibility(View.VISIBLE);
        if (OrderStatusUtils.REFUND_REFUSED.equals(orderStatus)) {
            // Refused refunds set this description through setColorSpans with a red color resource
            // and a second string, not through plain setText.
            ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string
                    .refund_detail_desc_n), R.color.colorPrimary_red, getString(R.string
                    .refund_detail_desc_n_red));
            // A refused refund shows no refund source or operation time.
            lySource.setVisibility(View.GONE);
            lyTime.setVisibility(View.GONE);
        } else if (OrderStatusUtils.REFUND_DONE.equals(orderStatus)) {
            tvDesc1.setText(R.string.refund_detail_desc_y);
            lySource.setVisibility(View.VISIBLE);
            // getTypeName turns the refund type code into a payment-type name.
            tvSource.setText(PayTypeUtils.getTypeName(orderModel.getOrderRefund()
                    .getRefundType()));
            lyTime.setVisibility(View.VISIBLE);
            tvTime.setText(orderModel.getOrderRefund().getRefundOperateDate());
        }
        lvGoods.setAdapter(new OrderGoodsListAdapter(getActivity(), orderModel.getOrderDetailList())
        );
        // Keeping the embedded list unfocusable stops it from taking focus and pulling the
        // ScrollView down to itself; the scroll to 0,0 then returns the page to its top after the
        // content is filled.
        lvGoods.setFocusable(false);
        sc.smoothScrollTo(0, 0);
        // For example, a quantity of 3 yields "共 3 件商品".
        tvCount.setText("共 " + orderModel.getQuantity() + " 件商品");
        tvTotal.setText(ViewUtils.formatPrice("总金额：￥" + orderModel.getpTotal()));
    }

    private void loadRefundDetail() {
        // The status message stays until the callback replaces it with the content or the no-data
        // view.
        showStatusMessage();
        // The id is added through RequestHelper before post() builds the request, so these two
        // calls must stay in this order.
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.post(getActivity(), "http://shop-api.example/api/order/refund/detail", true).build().execute(new
                JsonResultCallback(OrderModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int position) {
                if (handleApiResult(apiResponse, true)) {
                    OrderModel m = (OrderModel) o;
                    // A successful call whose model or orderRefund is missing is treated like a
                    // failed one, because bindRefundDetail needs both.
                    if (null == m || null == m.getOrderRefund()) {
                        showStatusView(EmptyView.EmptyState.noData);
                    } else {
                        showContent();
                        bindRefundDetail(m);
                    }
                } else {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }

            @Override
            public void onError(Call call, Exception e, int position) {
                // A network failure both reports the error and leaves the no-data view in place of
                // the loading message.
                showRequestError();
                showStatusView(EmptyView.EmptyState.noData);
            }
        });
    }
}
