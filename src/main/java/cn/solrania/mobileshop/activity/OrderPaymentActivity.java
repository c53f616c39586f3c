/*
 * Runs the payment screen for one order. It takes the order id from the launching intent and
 * fetches the order's payment info. It then asks the server for the payable amount for the current
 * mix of rebate type (half-off, coupon or none), coupon id and payment channel, and asks again
 * whenever the user changes any of them. The pay button sends balance payments after an SMS
 * captcha, or requests WeChat or Alipay payment parameters and hands them to the matching SDK.
 * Balance and Alipay results reach onThirdPayResult as FlagHolder events on EventBus. Every pay
 * request reads payRebate, so the rebate calculation must have succeeded first.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.callback.CouponSelectListener;
import cn.solrania.mobileshop.model.AlipayResultModel;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.model.resp.OrderPayInfoModel;
import cn.solrania.mobileshop.model.resp.PayRebateModel;
import cn.solrania.mobileshop.model.resp.PaymentModel;
import cn.solrania.mobileshop.popup.CouponsPopup;
import cn.solrania.mobileshop.presenter.CaptchaPresenter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.alipay.sdk.app.PayTask;
import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the order total, a payment deadline countdown, coupon and half-off options, balance state
 * and the amount due, all kept in step with the latest rebate calculation.
 */
public class OrderPaymentActivity extends BaseActivity {


    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.iv_half)
    ImageView ivHalf;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ly_alipay)
    AutoLinearLayout lyAlipay;
    @BindView(R.id.ly_balance)
    AutoLinearLayout lyBalance;
    @BindView(R.id.ly_coupons)
    AutoLinearLayout lyCoupons;
    @BindView(R.id.ly_half)
    AutoLinearLayout lyHalf;
    @BindView(R.id.ly_half_y)
    AutoLinearLayout lyHalfY;
    @BindView(R.id.ly_wechat)
    AutoLinearLayout lyWechat;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_expiry)
    TextView tvExpiry;
    @BindView(R.id.tv_half)
    TextView tvHalf;
    @BindView(R.id.tv_half_n)
    TextView tvHalfN;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_ptotal)
    TextView tvPtotal;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Starts true and flips on each tap of the half-off row, but only setHalfOffChecked writes it.
     */
    private boolean halfOffChecked = true;
    /**
     * 0 is balance, 1 is WeChat and 2 is Alipay; loadPayInfo switches it to 1 before the first
     * rebate calculation, and loadRebate, btn_pay and the analytics label all branch on these
     * three values.
     */
    private int payType;
    /**
     * Only updateCoupon with status 1 writes it, so it keeps the last selected coupon's id; it is
     * sent with every rebate and pay request.
     */
    private int couponId;
    private String orderId;
    /**
     * One of "halfOff", "coupon" or "none"; loadPayInfo, setHalfOffChecked and updateCoupon all
     * overwrite it, so whichever runs last decides what the server receives.
     */
    private String rebateType;
    /**
     * Set once by loadPayInfo and read by every later step; the order, coupon status, coupon list
     * and half-off flags come from it.
     */
    private OrderPayInfoModel orderPayInfo;
    /**
     * Replaced by every rebateCalc response, including responses that fail the result check, and
     * its pay amount is what the pay requests submit.
     */
    private PayRebateModel payRebate;
    /**
     * Created only when the coupon status is not "none"; updateCoupon with status -1, 0 or 1
     * dereferences it.
     */
    private CouponsPopup couponsPopup;
    private CaptchaPresenter captchaPresenter;

    /**
     * Carries the Alipay result from the worker thread in launchAlipay back to the main thread.
     */
    private Handler handler;
    private ConfirmDialog confirmDialog;
    /**
     * Kept so onDestroy can cancel the countdown.
     */
    private CountdownTimer timer;


    @Override
    protected int getTitleBgResId() {
        return R.color.colorPrimary_white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    protected void initView() {
        setTitle("订单支付");

        setTitleRightIcon(R.drawable.contact_gold);
        setDarkTitleStyle();

        // Registration lets onThirdPayResult receive the FlagHolder events this screen posts after
        // balance and Alipay payments.
        registerEventBus();
        initData();
    }

    @Override
    public void onTitleRightClick() {
        WeChatUtils.dialPhone(getActivity(), App.getInstance().getServicePhone());
        AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "支付");
    }

    /**
     * The anonymous Handler subclass holds a reference to the activity, which is what the
     * suppressed lint check warns about.
     */
    @SuppressLint("HandlerLeak")
    private void initData() {
        //接收支付宝支付结果
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 10 matches the what value launchAlipay puts on its message; other messages are
                // ignored.
                if (msg.what == 10) {
                    // msg.obj is the Map returned by PayTask.payV2, hence the unchecked cast.
                    AlipayResultModel alipayResult = new AlipayResultModel((Map<String, String>) msg.obj);
                    //判断resultStatus 为“9000”则代表支付成功，
                    if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                        //支付成功
                        EventBus.getDefault().post(new FlagHolder(true));
                    } else {
                        //判断resultStatus 为非“9000”则代表可能支付失败
                        EventBus.getDefault().post(new FlagHolder(false));
                    }
                }
            }
        };

        // getExtras() returns null when the intent carries no extras, which would throw here, so
        // callers must pass "orderId".
        orderId = getIntent().getExtras().getString("orderId");

        showStatusMessage();
        loadPayInfo();
    }

    private void loadPayInfo() {
        // Parameters are added to RequestHelper before newRequest builds the request, the same
        // pattern every request in this class follows.
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/order/pay/info", true).build().execute(new JsonResultCallback(OrderPayInfoModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int code) {
                if (handleApiResult(response, true)) {
                    orderPayInfo = (OrderPayInfoModel) data;
                    if (null != orderPayInfo && null != orderPayInfo.getOrder()) {
                        // Sets the first rebate type from the order, so the initial calculation
                        // already includes half-off when it is allowed.
                        if ("y".equals(orderPayInfo.getIsAllowHalfOff())) {
                            rebateType = "halfOff";
                        } else {
                            rebateType = "none";
                        }

                        // Selecting WeChat before loadRebate makes the first calculation go out
                        // with payType "weixin"; payRebate is still null here, so the balance icon
                        // is left alone.
                        selectPayType(1);
                        // init = true skips the progress dialog and turns any failure into the
                        // empty state instead of leaving a half-filled screen.
                        loadRebate(true);
                    } else {
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                } else {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }

            @Override
            public void onError(Call request, Exception e, int code) {
                showContent();
                showStatusView(EmptyView.EmptyState.noData);
            }
        });

    }

    /**
     * init is true only for the first call from loadPayInfo; later calls come from user choices,
     * show a "calculating" dialog, and only on success refresh the balance and amount views, so a
     * failed recalculation leaves the previous figures displayed.
     */
    private void loadRebate(final boolean init) {
        if (!init) {
            getProgressDialog().showLoading("正在计算...");
        }
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        // Maps payType to the server's channel names; a value outside 0 to 2 sends no payType.
        if (payType == 0) {
            RequestHelper.addParam("payType", "balance");
        } else if (payType == 1) {
            RequestHelper.addParam("payType", "weixin");
        } else if (payType == 2) {
            RequestHelper.addParam("payType", "zhifubao");
        }
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/order/pay/rebateCalc", true).build().execute(new JsonResultCallback(PayRebateModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int code) {
                // Assigned before the response is checked, so later readers see whatever the last
                // response carried.
                payRebate = (PayRebateModel) data;
                if (init) {
                    if (handleApiResult(response, false) && payRebate != null) {
                        hideStatusView();
                        // The full order view is drawn only once both the pay info and the first
                        // rebate calculation have arrived.
                        showOrderInfo();
                    } else {
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                } else {
                    getProgressDialog().hideLoading();
                    if (handleApiResult(response, true) && payRebate != null) {
                        updateBalance();
                        updatePayAmount();
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e, int code) {
                showContent();
                if (init) {
                    showStatusView(EmptyView.EmptyState.noData);
                } else {
                    getProgressDialog().hideLoading();
                }
            }
        });
    }

    /**
     * Disables the pay button so repeated taps can't submit twice; showPayFailed or
     * onThirdPayResult makes it clickable again. The captcha comes from CaptchaPresenter, and a
     * successful response posts the same success event that Alipay results use.
     */
    private void payByBalance(String smsCaptcha) {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payAmount", payRebate.getPayAmount());
        RequestHelper.addParam("captcha", smsCaptcha);
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/order/pay/balance", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int code) {
                getProgressDialog().hideLoading();
                if (handleApiResult(response, true)) {
                    EventBus.getDefault().post(new FlagHolder(true));
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call request, Exception e, int code) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    /**
     * The server returns a PaymentModel whose sign field holds the order string that launchAlipay
     * passes to PayTask.payV2.
     */
    private void payByAlipay() {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payAmount", payRebate.getPayAmount());
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/order/pay/alipay", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int code) {
                getProgressDialog().hideLoading();
                if (handleApiResult(response, true)) {
                    launchAlipay((PaymentModel) data);
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call request, Exception e, int code) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    /**
     * The server returns the prepay fields that launchWechatPay copies into a PayReq.
     */
    private void payByWechat() {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payAmount", payRebate.getPayAmount());
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/order/pay/wechatApp", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int code) {
                getProgressDialog().hideLoading();
                if (handleApiResult(response, true)) {
                    launchWechatPay((PaymentModel) data);
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call request, Exception e, int code) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    /**
     * Order matters: initRebateOptions may rewrite rebateType and the coupon view before
     * updateBalance and updatePayAmount render from payRebate.
     */
    private void showOrderInfo() {
        //支付倒计时
        startCountDown();

        tvPtotal.setText(ViewUtils.formatPrice("￥" + orderPayInfo.getOrder().getpTotal()));

        //订单编号
        tvId.setText(orderId);

        //下单时间
        tvTime.setText(orderPayInfo.getOrder().getCreateDate());

        //显示优惠券、半价抵现信息
        initRebateOptions();

        //余额信息
        updateBalance();

        //应付金额
        updatePayAmount();
    }

    private void startCountDown() {
        // The server gives the remaining time in seconds, for example 900 becomes 900000 ms, and
        // the timer ticks once per second.
        timer = new CountdownTimer(orderPayInfo.getOrder().getCountDown() * 1000L, 1000L, new CountdownTimer.TimerListener() {
            @Override
            public void onTick2(String dd, String hh, String mm) {
                // Shows only hours and minutes; the day part passed as dd is not displayed.
                tvExpiry.setText(CountdownTimer.padTwoDigits(hh) + ":" + CountdownTimer.padTwoDigits(mm));
            }

            @Override
            public void onFinished() {
                // On expiry, hides the deadline label and shows the timeout text in place of the
                // countdown.
                findViewById(R.id.tv_expiry_desc).setVisibility(View.GONE);
                tvExpiry.setText(R.string.order_pay_timeout);
            }
        });
        timer.start();
    }

    /**
     * Builds the coupon popup before setHalfOffChecked runs below, because setHalfOffChecked may
     * call updateCoupon with statuses that use the popup.
     */
    private void initRebateOptions() {
        //优惠券
        if ("none".equals(orderPayInfo.getCouponStatus())) {
            // -2 falls into updateCoupon's last branch, which disables the coupon row and hides
            // its arrow.
            updateCoupon(-2, null);
        } else {
            couponsPopup = new CouponsPopup(this, orderPayInfo.getCouponList());
            couponsPopup.setListener(new CouponSelectListener() {
                @Override
                public void onCouponSelected(boolean isChecked, CouponsModel coupon) {
                    // A checked coupon maps to status 1, which records couponId and sets
                    // rebateType to "coupon"; unchecking maps to 0, and either way the amount is
                    // recalculated.
                    updateCoupon(isChecked ? 1 : 0, coupon);
                    loadRebate(false);
                }
            });
        }

        //半价抵现
        if ("y".equals(orderPayInfo.getIsAllowHalfOff())) {
            lyHalf.setClickable(true);
            // setHalfOffChecked writes rebateType after any updateCoupon call it makes, so
            // rebateType ends up "halfOff" here.
            setHalfOffChecked(true);
            lyHalf.setVisibility(View.VISIBLE);
            lyHalfY.setVisibility(View.VISIBLE);
            tvHalfN.setVisibility(View.GONE);
            // Highlights the discount amount and the "5折" (50% off) text in red within the
            // half-off description.
            ViewUtils.setColorSpans(getActivity(), tvHalf, getString(R.string.order_pay_half_desc, payRebate.getDoubleAmount()), R.color.colorPrimary_red, payRebate.getDoubleAmount(), "5折");
        } else {
            lyHalf.setClickable(false);
            // Leaves rebateType "none" for orders that can't use half-off.
            setHalfOffChecked(false);
            // When the server sends a half-off warning, the row shows that text instead of the
            // option; with no warning the whole row is hidden.
            if (!EmptyUtils.isBlank(orderPayInfo.getHalfWarning())) {
                lyHalf.setVisibility(View.VISIBLE);
                lyHalfY.setVisibility(View.GONE);
                tvHalfN.setVisibility(View.VISIBLE);
                tvHalfN.setText(orderPayInfo.getHalfWarning());
            } else {
                lyHalf.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When payRebate marks balance as not allowed, the balance row stops being selectable and its
     * icon becomes a recharge button handled by the iv_balance click. Otherwise the row is
     * selectable and the icon is made unclickable, so taps on it fall through to the row.
     */
    private void updateBalance() {
        if ("n".equals(payRebate.getIsAllowBalance())) {
            lyBalance.setClickable(false);
            ivBalance.setClickable(true);
            ivBalance.setImageResource(R.drawable.balance_recharge_selector);

            // With half-off allowed, the text shows both the current balance and payRebate's
            // recharge amount; otherwise it shows only the balance.
            if ("y".equals(orderPayInfo.getIsAllowHalfOff())) {
                ViewUtils.setColorSpans(getActivity(), tvBalance, getString(R.string.order_pay_balance_desc_half, "￥" + orderPayInfo.getBalance(), "￥" + payRebate.getRechargeAmount()), R.color.colorPrimary_red, "￥" + orderPayInfo.getBalance(), "￥" + payRebate.getRechargeAmount());
            } else {
                ViewUtils.setColorSpans(getActivity(), tvBalance, getString(R.string.order_pay_balance_desc_n, "￥" + orderPayInfo.getBalance()), R.color.colorPrimary_gold, "￥" + orderPayInfo.getBalance());
            }
        } else {
            lyBalance.setClickable(true);
            ivBalance.setClickable(false);
            ViewUtils.setColorSpans(getActivity(), tvBalance, getString(R.string.order_pay_balance_desc, "￥" + orderPayInfo.getBalance()), R.color.colorPrimary_gold, "￥" + orderPayInfo.getBalance());
        }
    }

    private void updatePayAmount() {
        // The amount due always comes from the latest successful rebate calculation, not from the
        // order total.
        tvAmount.setText(ViewUtils.formatPrice("￥" + payRebate.getPayAmount()));
        // The half-off breakdown appears only for half-off paid through WeChat or Alipay, and is
        // hidden for balance payment.
        if ("halfOff".equals(rebateType) && payType != 0) {
            tvDesc.setVisibility(View.VISIBLE);
            ViewUtils.setColorSpans(getActivity(), tvDesc, getString(R.string.order_pay_amount_desc, "￥" + payRebate.getDoubleAmount(), "￥" + payRebate.getHalfAmount()), R.color.colorPrimary_red, "￥" + payRebate.getDoubleAmount(), "￥" + payRebate.getHalfAmount());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Half-off and coupons exclude each other. With coupon status "y", checking half-off shows
     * "not used" (-1) and unchecking shows coupons as available (0); with status "n" the coupon
     * view always goes to -1. rebateType is set last so it reflects the half-off choice.
     */
    private void setHalfOffChecked(boolean checked) {
        if ("y".equals(orderPayInfo.getCouponStatus()) && null != orderPayInfo.getCouponList()) {
            if (checked) {
                updateCoupon(-1, null);
            } else {
                updateCoupon(0, null);
            }
        } else if ("n".equals(orderPayInfo.getCouponStatus()) && null != orderPayInfo.getCouponList()) {
            updateCoupon(-1, null);
        }

        this.halfOffChecked = checked;
        if (this.halfOffChecked) {
            ivHalf.setImageResource(R.mipmap.icon_checked);
            rebateType = "halfOff";
        } else {
            ivHalf.setImageResource(R.mipmap.icon_unchecked);
            rebateType = "none";
        }
    }

    /**
     * Status -1 means no coupon applied and 0 means coupons available but none chosen. Status 1
     * with a coupon shows the deduction, e.g. "-￥10", and is the only branch that sets couponId
     * and rebateType "coupon". Any other input, such as -2 or 1 with a null coupon, disables the
     * row.
     */
    private void updateCoupon(int status, CouponsModel coupon) {
        if (status == -1) {
            lyCoupons.setClickable(true);
            tvCoupons.setText(R.string.order_pay_coupons_n);
            tvCoupons.setTextColor(getResources().getColor(R.color.color_font_light));
            couponsPopup.setAllChecked(false);
            rebateType = "none";
        } else if (status == 0) {
            lyCoupons.setClickable(true);
            tvCoupons.setText(R.string.order_pay_coupons_y);
            tvCoupons.setTextColor(getResources().getColor(R.color.colorPrimary_red));
            couponsPopup.setAllChecked(true);
            rebateType = "none";
        } else if (status == 1 && null != coupon) {
            lyCoupons.setClickable(true);
            tvCoupons.setText("-￥" + coupon.getDeductibleAmount());
            tvCoupons.setTextColor(getResources().getColor(R.color.colorPrimary_red));
            couponsPopup.setAllChecked(true);
            rebateType = "coupon";
            couponId = coupon.getCouponId();
        } else {
            lyCoupons.setClickable(false);
            tvCoupons.setText(R.string.order_pay_coupons_none);
            tvCoupons.setTextColor(getResources().getColor(R.color.color_font_light));
            ivCoupons.setVisibility(View.GONE);
            rebateType = "none";
        }
    }


    /**
     * Radio-style icons. When balance is not allowed, the balance icon shows the recharge image
     * from updateBalance, which is why it is only reset to unchecked when balance is allowed.
     */
    private void selectPayType(int type) {
        payType = type;
        if (type == 0) {
            ivBalance.setImageResource(R.mipmap.icon_checked);
            ivWechat.setImageResource(R.mipmap.icon_unchecked);
            ivAlipay.setImageResource(R.mipmap.icon_unchecked);
        } else if (type == 1) {
            if (null != payRebate && "y".equals(payRebate.getIsAllowBalance())) {
                ivBalance.setImageResource(R.mipmap.icon_unchecked);
            }
            ivWechat.setImageResource(R.mipmap.icon_checked);
            ivAlipay.setImageResource(R.mipmap.icon_unchecked);
        } else if (type == 2) {
            if (null != payRebate && "y".equals(payRebate.getIsAllowBalance())) {
                ivBalance.setImageResource(R.mipmap.icon_unchecked);
            }
            ivWechat.setImageResource(R.mipmap.icon_unchecked);
            ivAlipay.setImageResource(R.mipmap.icon_checked);
        }
    }

    /**
     * Copies the server's prepay fields into a PayReq for the WeChat SDK; the pay button becomes
     * clickable again whichever way sendReq returns.
     */
    private void launchWechatPay(PaymentModel model) {
        if (null != model) {
            PayReq req = new PayReq();
            req.appId = model.getAppid();
            req.partnerId = model.getPartnerid();
            req.prepayId = model.getPrepayid();
            req.nonceStr = model.getNoncestr();
            req.timeStamp = model.getTimestamp();
            req.packageValue = model.getPackageX();
            req.sign = model.getSign();
            req.extData = "app data";

            if (!App.getInstance().getWxApi().sendReq(req)) {
                btnPay.setClickable(true);
            } else {
                btnPay.setClickable(true);
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread and its
     * result map goes to handler as message 10 for parsing on the main thread.
     */
    private void launchAlipay(final PaymentModel model) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(model.getSign(), true);

                Message msg = new Message();
                msg.what = 10;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Makes the pay button clickable again; the dialog is built on the first failure and reused
     * afterwards, and its confirm button only dismisses it so the user can tap pay again.
     */
    private void showPayFailed() {
        btnPay.setClickable(true);
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.order_pay_failed_desc));
            confirmDialog.setContentColor(R.color.color_font_light);
            confirmDialog.setButtonTexts(getString(R.string.btn_cancel), getString(R.string.btn_pay_again));
            confirmDialog.setTitle(getString(R.string.order_pay_failed), R.color.colorPrimary_red, R.mipmap.icon_wallet_close);
            confirmDialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    @OnClick({R.id.ly_coupons, R.id.ly_half, R.id.ly_balance, R.id.iv_balance, R.id.ly_wechat, R.id.ly_alipay, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_coupons:
                // couponsPopup exists only when coupon status is not "none"; in that case
                // updateCoupon's last branch has made this row unclickable.
                couponsPopup.showPopupWindow();
                break;
            case R.id.ly_half:
                // Every change to half-off or the payment channel triggers a new rebate
                // calculation, because the server's amount depends on both.
                setHalfOffChecked(!halfOffChecked);
                loadRebate(false);
                break;
            case R.id.ly_balance:
                selectPayType(0);
                loadRebate(false);
                break;
            case R.id.iv_balance:
                // Reached only when updateBalance has made the icon clickable, that is, when
                // balance is not allowed.
                openActivity(RechargeActivity.class);
                break;
            case R.id.ly_wechat:
                selectPayType(1);
                loadRebate(false);
                break;
            case R.id.ly_alipay:
                selectPayType(2);
                loadRebate(false);
                break;
            case R.id.btn_pay:
                //点击支付方式
                if (payType == 0) { //余额支付
                    // The presenter is created on the first balance payment and reused; payment
                    // starts only when the captcha is verified.
                    if (null == captchaPresenter) {
                        captchaPresenter = new CaptchaPresenter(getActivity(), new CaptchaPresenter.CaptchaCallback() {
                            @Override
                            public void onCaptchaSubmitted(String captcha) {
                            }

                            @Override
                            public void onCaptchaVerified(String captcha) {
                                payByBalance(captcha);
                            }
                        });
                    }
                    // "COMMON_CODE_SMS" is the captcha type sent with the SMS request.
                    captchaPresenter.sendCaptcha("COMMON_CODE_SMS");

                } else if (payType == 1) { //微信支付
                    // Checks first that WeChat is installed and shows a toast otherwise, since the
                    // SDK request needs the app.
                    if (WeChatUtils.isWeChatInstalled(getActivity())) {
                        payByWechat();
                    } else {
                        showToastRes(R.string.notify_login_no_wechat);
                    }
                } else if (payType == 2) { //支付宝支付
                    payByAlipay();
                }
                break;
        }
    }

    /**
     * Opens the order detail screen and calls finish after a 1000 ms delay, so this activity stays
     * alive briefly after the detail screen opens.
     */
    @Override
    public void onTitleLeftClick() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        navigateToActivity(OrderDetailActivity.class, bundle);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转之后销毁当前Activity
                finish();
            }
        }, 1000L);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the title's left button.
        onTitleLeftClick();
    }

    /**
     * Receives the success or failure flag posted by the balance payment and the Alipay handler.
     * On success it posts an IntArrayHolder carrying 0 to 4 to other subscribers, opens the pay
     * result page and finishes. The analytics call still runs after finish because finish does not
     * end the method.
     */
    @Subscribe
    public void onThirdPayResult(FlagHolder holder) {
        btnPay.setClickable(true);
        if (holder.isEnabled()) {
            EventBus.getDefault().post(new IntArrayHolder(0, 1, 2, 3, 4));

            //go to payment result page
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            openActivityWithBundle(PayResultActivity.class, bundle);
            finish();

            // Labels the analytics event by payType; with the three valid values one branch always
            // matches.
            String payMethod = "";
            if (payType == 1) {
                payMethod = "微信";
            } else if (payType == 2) {
                payMethod = "支付宝";
            } else if (payType == 0) {
                payMethod = "余额/积分";
            }
            Map<String, String> map = new HashMap<>();
            map.put("支付类型", "移动酒柜");
            map.put("支付方式", payMethod);
            AnalyticsUtils.onEventWithMap(getActivity(), "pay", map);

        } else {
            // Failure leaves the user on this screen with the retry dialog.
            showPayFailed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating views of a destroyed activity; timer is
        // null if the order info never loaded.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
