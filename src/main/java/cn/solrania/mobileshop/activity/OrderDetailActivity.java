/*
 * Shows the detail screen for one order. initView reads the order id from the intent and calls
 * loadOrderDetail, and on success showOrder fills the fields and picks which sections to show from
 * the payment flag and a derived status text. The action buttons are handed to
 * OrderButtonsPresenter. While an order waits for payment, a CountdownTimer rewrites the pay
 * button every second, and each reload cancels the previous timer first. For an order being
 * delivered, a Baidu map is set up once and a riding route from sender to receiver is searched; a
 * failed riding search falls back to driving, and a failed driving search shows only markers and
 * straight-line distance.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.OrderGoodsListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.OrderGoodsModel;
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.presenter.OrderButtonsPresenter;
import cn.solrania.mobileshop.utils.BikingRouteBaseOverlay;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.DrivingRouteBaseOverlay;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.MapOverlayManager;
import cn.solrania.mobileshop.utils.OrderStatusText;
import cn.solrania.mobileshop.utils.OrderStatusUtils;
import cn.solrania.mobileshop.utils.PayTypeUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the route-plan listener so the results of routePlanSearch are delivered to this
 * activity's onGet...RouteResult methods.
 */
public class OrderDetailActivity extends BaseActivity implements OnGetRoutePlanResultListener {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_Id)
    TextView tvOrderId;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_ptotal)
    TextView tvPtotal;
    @BindView(R.id.tv_rebate)
    TextView tvRebate;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lvGoods;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.scrollview)
    ScrollView sc;
    @BindView(R.id.ly_button)
    LinearLayout lyButton;
    @BindView(R.id.ly_rebate)
    LinearLayout lyRebate;
    @BindView(R.id.ly_amount)
    LinearLayout lyAmount;
    @BindView(R.id.ly_paymode)
    LinearLayout lyPaymode;
    @BindView(R.id.ly_paytime)
    LinearLayout lyPaytime;
    @BindView(R.id.ly_remark)
    LinearLayout lyRemark;
    @BindView(R.id.ly_tips)
    View lyTips;
    @BindView(R.id.ly_sender)
    View lySender;
    @BindView(R.id.tv_sender_info)
    TextView tvSenderInfo;
    @BindView(R.id.tv_sender_reserve_type)
    TextView tvSenderType;
    @BindView(R.id.tv_sender_reserve_time)
    TextView tvSenderTime;

    /**
     * ------------------地图----------------------
     */
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Stays null until showSenderInfo first reaches the in-delivery branch, and also serves as the
     * flag that the one-time map setup and the creation of routePlanSearch have already run.
     */
    private BaiduMap baiduMap;
    /**
     * Created together with baiduMap, with this activity as its listener; onDestroy destroys it
     * and sets it to null.
     */
    private RoutePlanSearch routePlanSearch;
    /**
     * Rebuilt from the order's ship data on every showSenderInfo call, then read by planRoute,
     * zoomByDistance, showDistance and addUserOverlay.
     */
    private LatLng destLatLng;// 终点经纬度
    private LatLng senderLatLng;// 起点经纬度

    /**
     * Taken from the intent extras; it is sent as the request parameter and passed to the address
     * editor and the button presenter.
     */
    private String orderId;
    /**
     * Only set for orders awaiting payment; loadOrderDetail cancels it and clears it so that a
     * reload never leaves an old timer writing to btnRight.
     */
    private CountdownTimer countDownTimer;
    /**
     * The last order shown; the address-edit click and the sender call button read this field, not
     * a parameter.
     */
    private OrderModel order;
    /**
     * 更改信息的View
     */
    private View operView;
    /**
     * Computed from status, pay status and evaluation status, then compared against the
     * OrderStatusUtils constants to choose which status block showOrder fills.
     */
    private String statusText;
    /**
     * The pattern must match the create date returned by the server; if calcExpireTime cannot
     * parse it, it returns an empty string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * showOrder clears the list before refilling it, so a reload does not add the names twice.
     */
    private List<String> productNames = new ArrayList<>();

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        setTitleRightIcon(R.drawable.contact_gold);
        // Registered before the request starts, so events are received for the whole life of the
        // screen.
        registerEventBus();
        // The launching intent must carry extras with an "orderId" string; it is the only input to
        // the detail request.
        orderId = getIntent().getExtras().getString("orderId");
        loadOrderDetail();
    }

    @Override
    public void onTitleLeftClick() {
        finish();
    }

    @Override
    public void onTitleRightClick() {
        // Dials the service number held by App and records an analytics event labelled with this
        // screen.
        WeChatUtils.callPhone(getActivity(), App.getInstance().getServicePhone());
        AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "订单详情");

    }

    @Override
    protected void onDestroy() {
        // Releases the route search and forwards destroy to the map view, then cancels any running
        // countdown and calls its onFinish directly.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onPause() {
        // Baidu's MapView must receive the activity's pause and resume calls, so both overrides
        // forward them.
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            bmapView.onResume();
        }
        if (order != null && order.getOrderShip() != null) {
        }
    }

    /**
     * 展示订单信息
     *
     * @param order
     */
    private void showOrder(OrderModel order) {
        ((TextView) findViewById(R.id.order_detail_titlebar_info).findViewById(R.id.item_titlebar_text)).setText(R.string.order_detail_info);
        ((TextView) findViewById(R.id.order_detail_titlebar_addr).findViewById(R.id.item_titlebar_text)).setText(R.string.order_detail_recv);

        // Stored before the views are filled because the address-edit listener and the sender call
        // button read this field later.
        this.order = order;
        statusText = OrderStatusUtils.getStatusName(order.getStatus(), order.getPayStatus(), order.getEvaluationStatus());
        tvStatus.setText(statusText);

        tvOrderId.setText(order.getOrderId());
        tvCreate.setText(order.getCreateDate());
        // getOrderShip is non-null here because loadOrderDetail shows the empty state instead of
        // calling showOrder when the ship data is missing.
        tvDelivery.setText(order.getOrderShip().getReserveTime() + "送达");
        tvPtotal.setText(ViewUtils.formatPrice("￥" + order.getpTotal()));

        // The rebate, amount, pay mode and pay time rows appear only when payStatus is exactly
        // "y"; any other value, including null, hides them.
        if ("y".equals(order.getPayStatus())) {
            lyRebate.setVisibility(View.VISIBLE);
            lyAmount.setVisibility(View.VISIBLE);
            lyPaymode.setVisibility(View.VISIBLE);
            lyPaytime.setVisibility(View.VISIBLE);

            // The rebate must be a numeric string, since Double.parseDouble throws otherwise. A
            // zero rebate shows as 0.00; a rebate "5.00" with description "coupon" shows as
            // "-￥5.00（coupon）".
            if (Double.parseDouble(order.getRebate()) == 0.0) {
                tvRebate.setText(ViewUtils.formatPrice("￥0.00"));
            } else {
                tvRebate.setText(ViewUtils.formatPrice("-￥" + order.getRebate() + "（" + order.getRebateDesc() + "）"));
            }

            tvAmount.setText(ViewUtils.formatPrice("￥" + order.getAmount()));
            tvPaymode.setText(PayTypeUtils.getPayTypeName(order.getPayType()));
            tvPaytime.setText(order.getPayDate());
        } else {
            lyRebate.setVisibility(View.GONE);
            lyAmount.setVisibility(View.GONE);
            lyPaymode.setVisibility(View.GONE);
            lyPaytime.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty also treats a null remark as empty, so the remark row is hidden for
        // null or "".
        if (TextUtils.isEmpty(order.getOrderShip().getRemark())) {
            lyRemark.setVisibility(View.GONE);
        } else {
            lyRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(order.getOrderShip().getRemark());
        }

        // The click opens AddressEditActivity with request code 1, and onActivityResult reloads
        // the order when that screen returns RESULT_OK.
        operView = findViewById(R.id.order_detail_titlebar_addr).findViewById(R.id.ly_oper);
        if ("y".equals(order.getEditOrderShipStatus())) {
            operView.setVisibility(View.VISIBLE);
            operView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "ship");
                    bundle.putString("orderId", orderId);
                    bundle.putSerializable("ship", OrderDetailActivity.this.order.getOrderShip());
                    openActivityForResultWithBundle(AddressEditActivity.class, 1, bundle);
                    AnalyticsUtils.onEventWithLabel(getActivity(), "ship", "订单-地址");
                }
            });
        } else {
            operView.setVisibility(View.GONE);
        }
        tvReceiver.setText(order.getOrderShip().getShipName());
        tvPhone.setText(order.getOrderShip().getPhone());
        // The map address and the detailed address are joined with no separator, and only that
        // joined part after the label gets the dark color span.
        String addressText = order.getOrderShip().getMapAddress() + order.getOrderShip().getShipAddress();
        ViewUtils.setColorSpans(getActivity(), tvAddress, getString(R.string.order_detail_address) + addressText, R.color.color_font_dark, addressText);

        tvCount.setText("共 " + order.getQuantity() + " 件商品");
        tvTotal.setText(ViewUtils.formatPrice("总金额：￥" + order.getpTotal()));

        // A new adapter is built on every showOrder call; the list is made non-focusable and the
        // scroll view is sent back to the top.
        lvGoods.setAdapter(new OrderGoodsListAdapter(getActivity(), order.getOrderDetailList()));
        lvGoods.setFocusable(false);
        sc.smoothScrollTo(0, 0);

        // Both panels are hidden first, and the status branches below show them again as needed,
        // so a reload that changes status does not keep a stale panel.
        lyTips.setVisibility(View.GONE);
        lySender.setVisibility(View.GONE);

        // Cancelled and closed orders show the cancel reason and cancel time; a reason equal to
        // the system-cancel literal is replaced with a string resource.
        if (OrderStatusUtils.CANCELLED.equals(statusText) || OrderStatusUtils.CLOSED.equals(statusText)) {
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.VISIBLE);
            if ("系统取消".equals(order.getOrderCancelReason())) {
                tvDesc1.setText(getString(R.string.order_detail_cancel_passive));
            } else {
                tvDesc1.setText(order.getOrderCancelReason());
            }

            // When the server gives no cancel date, the time shown is the create time plus 30
            // minutes from calcExpireTime.
            String cancelDate = order.getCancelDate();
            if (EmptyUtils.isBlank(cancelDate)) {
                cancelDate = calcExpireTime(order);
            }

            tvDesc2.setText(getString(R.string.order_detail_cancel_time, cancelDate));
        } else if (OrderStatusUtils.WAITING_PAY.equals(statusText)) {
            // 待付款
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.GONE);
            // tvDesc1 is filled by the timer's ticks, not here.
            startCountDown(order);
        } else if (OrderStatusUtils.WAITING_RECEIVE.equals(statusText)) {
            // 待收货
            tvDesc1.setVisibility(View.VISIBLE);
            // Highlights the literal substring in the to-receive text in red.
            ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.order_detail_to_recv), R.color.colorPrimary_red, "超时");
            tvDesc2.setVisibility(View.GONE);
            lyTips.setVisibility(View.VISIBLE);
            tvTips.setText(R.string.order_detail_tips_progress);
            // The work-order status text chooses the tip. Delivered shows the sent date, or an
            // empty date when it is null. In delivery calls showSenderInfo, which may hide the
            // tips and show the map. Any other value keeps the progress tip.
            if ("已送达".equals(OrderStatusText.getStatusText(order.getWorkOrderStatus()))) {
                tvTips.setText(getString(R.string.order_detail_sent_date, order.getSentDate() == null ? "" : order.getSentDate()));
            } else if ("配送中".equals(OrderStatusText.getStatusText(order.getWorkOrderStatus()))) {
                showSenderInfo(order);
            } else {
                tvTips.setText(R.string.order_detail_tips_progress);
            }
        } else if (OrderStatusUtils.RECEIVED.equals(statusText)) {
            // 确认收货
            tvDesc1.setVisibility(View.VISIBLE);
            // Same delivery sub-logic as the waiting-receive branch, but tvDesc1 shows the
            // confirm-receipt date.
            tvDesc1.setText(getString(R.string.order_detail_confirm_recv, order.getDeliveryConfirmDate()));
            tvDesc2.setVisibility(View.GONE);
            lyTips.setVisibility(View.VISIBLE);
            if ("已送达".equals(OrderStatusText.getStatusText(order.getWorkOrderStatus()))) {
                tvTips.setText(getString(R.string.order_detail_sent_date, order.getSentDate() == null ? "" : order.getSentDate()));
            } else if ("配送中".equals(OrderStatusText.getStatusText(order.getWorkOrderStatus()))) {
                showSenderInfo(order);
            } else {
                tvTips.setText(R.string.order_detail_tips_progress);
            }
        } else if (OrderStatusUtils.REFUNDING.equals(statusText)) {
            // 退货退款中
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.VISIBLE);
            // Both refund branches read getOrderRefund without a null check, so the server must
            // send refund data for these statuses.
            tvDesc1.setText(getString(R.string.order_detail_refund_id, order.getOrderRefund().getRefundId()));
            tvDesc2.setText(getString(R.string.order_detail_refund_date1, order.getOrderRefund().getRefundCreateDate()));
            lyTips.setVisibility(View.VISIBLE);
            tvTips.setText(R.string.order_detail_tips_progress);
        } else if (OrderStatusUtils.REFUNDED.equals(statusText)) {
            // 已退款
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc1.setText(getString(R.string.order_detail_refund_id, order.getOrderRefund().getRefundId()));
            tvDesc2.setText(getString(R.string.order_detail_refund_date2, order.getOrderRefund().getRefundOperateDate()));
        }

        // Buttons are set up after the status text and timer, using the order's own button list.
        setupActionButtons(order);
        // 订单中的商品名称
        productNames.clear();
        for (OrderGoodsModel detail : order.getOrderDetailList()) {
            productNames.add(detail.getProductName());
        }
    }

    /**
     * 设置页面底部按钮
     */
    private void setupActionButtons(OrderModel order) {
        // Buttons are passed in right-then-left order.
        List<Button> list = new ArrayList<>();
        list.add(btnRight);
        list.add(btnLeft);

        // After any button action the order is reloaded; when the action reports one or more
        // result values, the screen is also closed.
        new OrderButtonsPresenter(getActivity(), orderId, lyButton, list, new OrderButtonsPresenter.OrderActionListener() {
            @Override
            public void onActionDone(boolean... result) {
                loadOrderDetail();
                if (!EmptyUtils.isEmpty(result)) {
                    finish();
                }
            }
        }, true).setButtonList(order.getButtonList());
    }

    private void showSenderInfo(OrderModel order) {
        // Delivery status "n" means not yet dispatched, so only the progress tip is shown and no
        // map or route is started.
        if ("n".equals(order.getOrderShip().getDeliveryStatus())) {
            // 待配送
            lyTips.setVisibility(View.VISIBLE);
            lySender.setVisibility(View.GONE);
            tvTips.setText(R.string.order_detail_tips_progress);
        } else {
            lyTips.setVisibility(View.GONE);
            lySender.setVisibility(View.VISIBLE);
            tvSenderInfo.setText(getString(R.string.order_detail_sender_info, order.getSenderName()));
            tvSenderType.setText(ReserveModel.getTypeCH(order.getOrderShip().getReserveType()));
            // The map setup runs once; on later reloads only the coordinates and the route search
            // are refreshed.
            if (baiduMap == null) {
                baiduMap = bmapView.getMap();
                // Hides the map view's second child when it is an image or zoom control. A missing
                // child or any other type is left alone.
                View child = bmapView.getChildAt(1);
                if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                    child.setVisibility(View.INVISIBLE);
                }
                bmapView.showScaleControl(false);// 隐藏比例尺
                baiduMap.getUiSettings().setRotateGesturesEnabled(false);// 禁用旋转
                baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);// 禁用俯视

                // While a finger is down or moving on the map, the scroll view is told not to
                // intercept, so panning the map does not scroll the page; ACTION_UP releases it.
                // Returning false lets the map still handle the event.
                bmapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            sc.requestDisallowInterceptTouchEvent(false);
                        } else {
                            sc.requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                });

                // Route results come back through the onGet...RouteResult methods of this
                // activity.
                routePlanSearch = RoutePlanSearch.newInstance();
                routePlanSearch.setOnGetRoutePlanResultListener(this);
            }
            // Both points are rebuilt on every call, so a reload with a new sender position plans
            // from the new point.
            destLatLng = new LatLng(order.getOrderShip().getLat(), order.getOrderShip().getLng());
            senderLatLng = new LatLng(order.getOrderShip().getSenderLat(), order.getOrderShip().getSenderLng());

            // Type 0 starts with a riding search; onGetBikingRouteResult falls back to driving on
            // failure.
            planRoute(0);
        }
    }

    private void loadOrderDetail() {
        // Cancelling first keeps an old countdown from writing to the buttons while the new data
        // loads or after its status has changed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Shows the loading state; the callback below replaces it with the content or the empty
        // view.
        showStatusMessage();
        // The parameter is staged on RequestHelper before newRequest builds the call, so this
        // order of calls is required.
        RequestHelper.addParam("orderId", orderId);

        RequestHelper.newRequest(getActivity(), "http://shop.example/api/order/detail", true).build()
                .execute(new JsonResultCallback(OrderModel.class) {
                    @Override
                    public void onResult(ApiResponse response, Object result, int id) {
                        if (handleApiResult(response, true)) {
                            OrderModel data = (OrderModel) result;
                            // A response with no order or no ship data is treated as no record,
                            // because showOrder reads getOrderShip throughout.
                            if (data == null || data.getOrderShip() == null) {
                                // 数据不正确认为没有这条记录
                                showStatusView(EmptyView.EmptyState.noData);
                                return;
                            }
                            showContent();
                            showOrder(data);
                        } else {
                            showStatusView(EmptyView.EmptyState.noData);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the error message and then the same empty view
                        // as a missing order.
                        showRequestError();
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void startCountDown(OrderModel order) {
        // getCountDown is in seconds and is scaled to milliseconds with 1 s ticks; 125 s gives
        // 125000 ms.
        countDownTimer = new CountdownTimer(order.getCountDown() * 1000L,
                1000L, new CountdownTimer.TimerListener() {

            @Override
            public void onTick2(String hours, String minuteTxt,
                                String secondTxt) {
                btnRight.setClickable(true);
                // With minute "2" and second "5" the button reads the pay label plus "02:05", and
                // the description reads "2分05秒".
                btnRight.setText("付款 " + CountdownTimer.padTwoDigits(minuteTxt) + ":"
                        + CountdownTimer.padTwoDigits(secondTxt));
                String time;
                // When the minute text is "0", only seconds are shown, for example "45秒"; the
                // hours argument is not displayed.
                if ("0".equals(minuteTxt)) {
                    time = secondTxt + "秒";
                } else {
                    time = minuteTxt + "分" + CountdownTimer.padTwoDigits(secondTxt) + "秒";
                }
                ViewUtils.setColorSpans(getActivity(), tvDesc1, getString(R.string.order_detail_timeout, time), R.color.colorPrimary_red, time);
            }

            @Override
            public void onFinished() {
                // On expiry the right button becomes an unclickable expired label and the left
                // button is hidden.
                tvDesc1.setText(getString(R.string.order_detail_timeout_desc));
                btnRight.setText("已失效");
                btnRight.setClickable(false);
                btnLeft.setVisibility(View.GONE);
            }
        });
        countDownTimer.start();
    }

    @SuppressLint("WrongConstant")
    private String calcExpireTime(OrderModel order) {
        String time = "";
        // Parses the create time and adds 30 minutes; 10:50:00 gives 11:20:00, and Calendar rolls
        // over past midnight. A missing or unparsable date is caught and yields "".
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(order.getCreateDate()));
            c.add(Calendar.MINUTE, 30);
            time = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 路径规划，type为0时骑行，否则驾车
     *
     * @param type
     */
    private void planRoute(int type) {
        // The route always starts at the sender and ends at the receiver; planRoute uses the
        // riding option only when type is 0, and driving otherwise.
        PlanNode stNode = PlanNode.withLocation(senderLatLng);
        PlanNode enNode = PlanNode.withLocation(destLatLng);
        if (type == 0) {
            routePlanSearch.bikingSearch(
                    new BikingRoutePlanOption().from(stNode).to(
                            enNode));
        } else {
            routePlanSearch.drivingSearch(
                    new DrivingRoutePlanOption().from(stNode).to(
                            enNode));
        }
    }

    // 按距离选择合适的缩放级别
    private static int[] distances = {20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000,
            500000, 1000000, 2000000, 5000000, 10000000};
    /**
     * Pairs index by index with distances: each distance bound in metres maps to the zoom level at
     * the same position, so both arrays must keep the same length.
     */
    private static int[] zooms = {21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};

    private void zoomByDistance() {
        // Uses straight-line distance in metres, cut to an int, regardless of the planned route.
        int distance = (int) DistanceUtil.getDistance(destLatLng, senderLatLng);

        int minValue = 10000000;
        int defaultZoom = 17;
        // Picks the smallest bound strictly greater than the distance; because the table ascends,
        // that is the first larger entry. 730 m picks 1000, zoom 16; 20 m picks 50, zoom 20; no
        // larger bound keeps the default 17.
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] - distance > 0 && distances[i] - distance < minValue) {
                minValue = distances[i] - distance;
                defaultZoom = zooms[i];
            }
        }
        // One level is subtracted, so 730 m ends at zoom 15.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(defaultZoom - 1));
    }

    private void addUserOverlay() {
        // The receiver marker is drawn from this inflated view.
        final View view = View.inflate(getActivity(), R.layout.layout_sender_map_location, null);

        final ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        // The marker bitmap is built from the view, so when an avatar is loaded the marker is
        // added only in the load callbacks, after the image or the default avatar is set.
        if (App.getInstance().isLoggedIn() && !isFinishing()) {
            ImageLoader2.loadAvatar(getActivity(), App.getInstance().getAccount2().getAccount(),
                    new GlideDrawableImageViewTarget(avatar) {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                      GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                            avatar.setImageDrawable(resource);
                            // The "overlay_user_" tag with z-index 1 places the receiver marker
                            // below the sender marker, which uses z-index 2.
                            addOverlay(view, destLatLng, "overlay_user_", 1);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            avatar.setImageResource(R.mipmap.icon_sender_default_avatar);
                            addOverlay(view, destLatLng, "overlay_user_", 1);
                        }
                    });
        } else {
            avatar.setImageResource(R.mipmap.icon_sender_default_avatar);
            addOverlay(view, destLatLng, "overlay_user_", 1);
        }
    }

    private void showDistance(int... datas) {
        View view = View.inflate(getActivity(), R.layout.layout_sender_map_sender, null);
        TextView dist = (TextView) view.findViewById(R.id.tv_dist);
        TextView time = (TextView) view.findViewById(R.id.tv_time);

        // datas[0] is the route distance in metres when a route was found; with no arguments the
        // straight-line distance is used.
        double distance = datas != null && datas.length > 0 ? datas[0] :
                DistanceUtil.getDistance(destLatLng, senderLatLng);
        // Under 1000 m the text is whole metres, for example 730米; otherwise the value is passed
        // in kilometres to formatDecimal with 1 decimal, so 2345 m is formatted from 2.345.
        if (distance < 1000) {
            dist.setText((int) distance + "米");
        } else {
            dist.setText(PhoneFormatter.formatDecimal(distance / 1000.0,1) + "千米");
        }

        addOverlay(view, senderLatLng, "overlay_sender_", 2);
        // Centres on the sender, then zoomByDistance sets the zoom level.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(senderLatLng));

        zoomByDistance();
    }

    /**
     * ------------------地图----------------------
     */

    /**
     * 在地图上添加覆盖物
     *
     * @param tagName
     * @param zIndex
     */
    private void addOverlay(View view, final LatLng latLng, final String tagName, int zIndex) {
        // Removing the overlay with the same tag first makes repeated calls replace the marker
        // instead of stacking markers.
        MapOverlayManager.getInstance().removeOverlay(tagName);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        MarkerOptions option = new MarkerOptions()
                .position(latLng).icon(bitmap)
                .anchor(0.5f, 0.5f)
                .zIndex(zIndex);
        MapOverlayManager.getInstance().addOverlay(baiduMap, option, tagName);
    }

    @OnClick({R.id.ly_sender_contact})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.ly_sender_contact:
                // The contact row sits inside the sender panel, which only shows after showOrder
                // has set order.
                WeChatUtils.callPhone(getActivity(), order.getSenderTel());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the address editor started in showOrder; it shows a toast and reloads.
        // Code 2 reloads with no toast. Other results only reach the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showToast("修改成功");
            loadOrderDetail();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadOrderDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the title's left button and finishes the screen.
        onTitleLeftClick();
    }

    // -------------------------onEvent---------------------------
    @Subscribe
    public void onPayResult(FlagHolder flagHolder) {

    }

    /**
     * planRoute only starts riding and driving searches, so walking, transit and mass-transit
     * results have nothing to handle.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
        // An ambiguous address only reads the suggestions. Success clears the map and draws the
        // first route line. Any other error still shows both markers and the straight-line
        // distance, since driving is the last search tried.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            result.getSuggestAddrInfo();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            // Only the first route line is used, and its distance and duration are passed on to
            // showDistance.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            addUserOverlay();
            showDistance(result.getRouteLines().get(0).getDistance(),
                    result.getRouteLines().get(0).getDuration());
        } else {
            addUserOverlay();
            showDistance();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
        // As with driving, an ambiguous address only reads suggestions. Success draws the first
        // riding line, and any other error retries the route as a driving search.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            result.getSuggestAddrInfo();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // clear removes every marker and line, so the route is drawn first and the two markers
            // are added after it.
            baiduMap.clear();
            BikingRouteBaseOverlay overlay = new BikingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            addUserOverlay();
            showDistance(result.getRouteLines().get(0).getDistance(),
                    result.getRouteLines().get(0).getDuration());
        } else {
            planRoute(1);
        }
    }

    /**
     * Supplies the start and end icons for a driving route; both are inflated fresh from the same
     * layout on every call.
     */
    private class DrivingRouteOverlay extends DrivingRouteBaseOverlay {

        public DrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            View inflate = View.inflate(getActivity(), R.layout.layout_sender_map_plan, null);
            BitmapDescriptor startMarker = BitmapDescriptorFactory
                    .fromView(inflate);
            return startMarker;
        }

        @Override
        public BitmapDescriptor getEndMarker() {
            View inflate = View.inflate(getActivity(), R.layout.layout_sender_map_plan, null);
            BitmapDescriptor startMarker = BitmapDescriptorFactory
                    .fromView(inflate);
            return startMarker;
        }
    }

    /**
     * The riding counterpart of DrivingRouteOverlay; it uses the same layout for both ends of the
     * route.
     */
    private class BikingRouteOverlay extends BikingRouteBaseOverlay {

        public BikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            View inflate = View.inflate(getActivity(), R.layout.layout_sender_map_plan, null);
            BitmapDescriptor startMarker = BitmapDescriptorFactory.fromView(inflate);
            return startMarker;
        }

        @Override
        public BitmapDescriptor getEndMarker() {
            View inflate = View.inflate(getActivity(), R.layout.layout_sender_map_plan, null);
            BitmapDescriptor startMarker = BitmapDescriptorFactory
                    .fromView(inflate);
            return startMarker;
        }
    }
}
