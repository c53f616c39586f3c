/*
 * Shows refund details for one order and lets the user submit a refund request with a written
 * reason. initView reads the orderId extra and calls loadRefundInfo, whose response goes to
 * showRefundInfo. showRefundInfo fills the views and stores refundFee, actualRefundMoney and the
 * product names in fields. Tapping the button checks the reason, then a confirm dialog shows the
 * fee and amount; confirming calls submitRefund. A successful submit posts an event, returns
 * RESULT_OK and finishes, while a rejected one reloads the refund info.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.OrderGoodsListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.CenteredImageSpan;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.resp.OrderGoodsModel;
import cn.solrania.mobileshop.model.resp.RefundInfoModel;
import cn.solrania.mobileshop.utils.DialogUtils;
import cn.solrania.mobileshop.utils.OrderStatusText;
import cn.solrania.mobileshop.utils.OrderStatusUtils;
import cn.solrania.mobileshop.utils.PayTypeUtils;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundActivity extends BaseActivity {

    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lvGoods;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_reason)
    EditText etReason;
    /**
     * Display texts derived from the loaded order; workOrderStatus also decides whether the refund
     * button can be clicked.
     */
    private String orderStatus, workOrderStatus;
    @BindView(R.id.tv_should)
    TextView tvShould;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.btn)
    Button btn;
    /**
     * orderId comes from the launching intent and refundReason is read from etReason on click.
     * refundFee and actualRefundMoney are set only when the server allows a refund, and both are
     * reused by the confirm dialog; refundFee is also sent in the submit request.
     */
    private String orderId, refundReason, refundFee, actualRefundMoney;
    @BindView(R.id.scrollview)
    ScrollView sc;
    //确认退款对话框
    private ConfirmDialog confirmDialog;
    /**
     * Product names of the loaded order, logged with the analytics event after a successful
     * submit.
     */
    private List<String> goodsNames = new ArrayList<>();

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    /**
     * Opens customer service with the app-wide service phone and logs the tap under this screen's
     * label.
     */
    @Override
    public void onTitleRightClick() {
        WeChatUtils.openCustomerService(getActivity(), App.getInstance().getServicePhone());
        AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "退单退款");
    }

    /**
     * Order matters: the dialog helper is initialised and orderId is read before loadRefundInfo
     * sends it. The launching intent must carry extras holding orderId, because getExtras can
     * return null and this line would then throw.
     */
    @Override
    protected void initView() {
        setTitle("退单退款");
        setTitleRightIcon(R.drawable.contact_gold);
        DialogUtils.init(getActivity());
        AnalyticsUtils.onEvent(getActivity(), "refund");
        orderId = getIntent().getExtras().getString("orderId");
        loadRefundInfo();
    }

    /**
     * 拼接展示退单信息
     */
    private void showRefundInfo(RefundInfoModel model) {
        // Only an exact lowercase "y" shows the refund section and the button; any other value,
        // including null, hides them and shows the server's warning instead.
        if ("y".equals(model.getIsAllowRefund())) {
            findViewById(R.id.ly_refund_allow).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_btn).setVisibility(View.VISIBLE);
            String text = getString(R.string.refund_notify);
            String color = getString(R.string.refund_notify_red);
            ViewUtils.setColorSpans(getActivity(), tvNotify, text, R.color.colorPrimary_red, color);
            tvShould.setText(ViewUtils.formatPrice("￥" + model.getShouldRefundMoney()));
            // Kept as the raw server strings, not the formatted text, because they are later put
            // into the dialog message and refundFee is sent back in the submit request.
            refundFee = model.getRefundFee();
            tvFee.setText(ViewUtils.formatPrice("-￥" + refundFee));
            actualRefundMoney = model.getActualRefundMoney();
            tvActual.setText(ViewUtils.formatPrice("￥" + actualRefundMoney));
        } else {
            findViewById(R.id.ly_refund_allow).setVisibility(View.GONE);
            findViewById(R.id.ly_btn).setVisibility(View.GONE);
            tvNotify.setText(model.getRefundWarning());
        }
        // Runs in both branches: the first four characters of the explanation are replaced by a
        // centred icon, and the refund_explain_dark text is recoloured where it first occurs.
        String content = getString(R.string.refund_explain);
        String dark = getString(R.string.refund_explain_dark);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        CenteredImageSpan imgSpan = new CenteredImageSpan(getActivity(), R.mipmap.icon_explain);
        ssb.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_dark)), content.indexOf(dark), content.indexOf(dark) + dark.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvExplain.setText(ssb);
        // The status line joins the order id, the order status and the work-order status with
        // dashes; for example, an id of 1001 gives "1001-<order status>-<work status>".
        orderStatus = OrderStatusUtils.getOrderStatusText(model.getOrder().getStatus(), model.getOrder().getPayStatus(), model.getOrder().getEvaluationStatus());
        workOrderStatus = OrderStatusText.getStatusText(model.getWorkOrderStatus());
        tvStatus.setText(model.getOrder().getOrderId() + "-" + orderStatus + "-" + workOrderStatus);
        tvAmount.setText(ViewUtils.formatPrice("￥" + model.getOrder().getAmount()));
        tvPaymode.setText(PayTypeUtils.getPayTypeName(model.getOrder().getPayType()));
        lvGoods.setAdapter(new OrderGoodsListAdapter(getActivity(), model
                .getOrder().getOrderDetailList()));
        // Stops the embedded list from taking focus so that, together with the scroll to 0,0, the
        // page opens at its top rather than at the list.
        lvGoods.setFocusable(false);
        sc.smoothScrollTo(0, 0);
        tvCount.setText("共 " + model.getOrder().getQuantity() + " 件商品");
        tvTotal.setText(ViewUtils.formatPrice("总金额：￥" + model.getOrder().getpTotal()));
        // When the work-order status equals the delivered text, the button is styled as disabled
        // and made unclickable; otherwise it is restored, since this method also runs after a
        // reload.
        if ("已送达".equals(workOrderStatus)) {
            btn.setTextAppearance(getActivity(), R.style.btn_disable);
            btn.setBackgroundResource(R.drawable.btn_black_disable);
            btn.setClickable(false);
        } else {
            btn.setTextAppearance(getActivity(), R.style.btn_normal);
            btn.setBackgroundResource(R.drawable.btn_red_normal);
            btn.setClickable(true);
        }
        // Cleared first so that repeated loads do not pile up duplicate names.
        goodsNames.clear();
        for (OrderGoodsModel goods : model.getOrder().getOrderDetailList()) {
            goodsNames.add(goods.getProductName());
        }
    }

    /**
     * Shows the loading state, then posts orderId. A null model or order, a failed result, or a
     * network error all end in the no-data view, and only a complete model reaches showRefundInfo.
     */
    private void loadRefundInfo() {
        showStatusMessage();
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.post(getActivity(),
                "https://shop.example/api/order/refund/info", true)
                .build()
                .execute(new JsonResultCallback(RefundInfoModel.class) {
                    @Override
                    public void onResult(ApiResponse response, Object responseObject, int status) {
                        if (handleApiResult(response, true)) {
                            RefundInfoModel model = (RefundInfoModel) responseObject;
                            if (model == null || model.getOrder() == null) {
                                showStatusView(EmptyView.EmptyState.noData);
                                return;
                            }
                            showContent();
                            showRefundInfo(model);
                        } else {
                            showStatusView(EmptyView.EmptyState.noData);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int status) {
                        showRequestError();
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                });
    }

    /**
     * Called only from the confirm dialog, after onViewClicked has set refundReason and
     * showRefundInfo has set refundFee.
     */
    private void submitRefund() {
        getProgressDialog().showLoading();
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("reason", refundReason);
        RequestHelper.addParam("refundFee", refundFee);
        RequestHelper.addParam("terminalSource", "app");
        RequestHelper.post(getActivity(),
                "https://shop.example/api/order/refund/confirm", true)
                .build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object responseObject, int status) {
                        getProgressDialog().hideLoading();
                        if (handleApiResult(response, true)) {
                            // Posts an IntArrayHolder event on the default EventBus before the
                            // result is set and the screen finishes.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new IntArrayHolder(0, 2, 3, 4));
                            setResult(Activity.RESULT_OK);
                            finish();
                            AnalyticsUtils.onEventWithKeyValue(getActivity(), "refund_submit", "商品", goodsNames.toString());
                        } else {
                            // On a rejected submit the refund info is fetched again, so the screen
                            // shows the server's current state.
                            loadRefundInfo();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int status) {
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    /**
     * Bound to the refund button; the reason is read at tap time, and a reason that
     * EmptyUtils.isBlank rejects shows a toast instead of the dialog.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        refundReason = etReason.getText().toString();
        if (!EmptyUtils.isBlank(refundReason)) {
            showConfirmDialog();
        } else {
            showToast("请填写退款原因");
        }
    }

    /**
     * Created once and reused; the confirm listener is attached only at creation, but the message
     * is rebuilt on every show so it uses the current fee and amount.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity(), "");
            confirmDialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    submitRefund();
                }
            });
        }
        // The refund_confirm format takes refundFee and actualRefundMoney in that order, and each
        // is coloured gold at the first place its text appears in the result.
        String content = getString(R.string.refund_confirm, refundFee, actualRefundMoney);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary_gold)), content.indexOf(refundFee), content.indexOf(refundFee) + refundFee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary_gold)), content.indexOf(actualRefundMoney), content.indexOf(actualRefundMoney) + actualRefundMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        confirmDialog.setContent(ssb);
        confirmDialog.show();
    }
}
