/*
 * Runs checkout and payment for one inbound order. It loads the order's payment info, asks the
 * server to price it for the chosen discount, coupon and pay method, then pays by balance, WeChat
 * or Alipay. loadPayInfo runs first and on success selects WeChat and calls calculateRebate, whose
 * first result builds the page through showPayNotify. Each later change of half-off, coupon or pay
 * method calls calculateRebate again and redraws only the balance and amount rows. rebateType,
 * couponId and payType hold the current choice and go with every pricing and payment request, and
 * outcomes return as FlagHolder events handled by onThirdPayResult.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.GradevinGoodsListAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.event.ReservedSlotTwo;
import cn.solrania.mobileshop.event.UnusedMarker;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.callback.CouponSelectListener;
import cn.solrania.mobileshop.model.AlipayResultModel;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.model.resp.GradevinPayInfoModel;
import cn.solrania.mobileshop.model.resp.PayRebateModel;
import cn.solrania.mobileshop.model.resp.PaymentModel;
import cn.solrania.mobileshop.popup.CouponsPopup;
import cn.solrania.mobileshop.presenter.CaptchaPresenter;
import cn.solrania.mobileshop.utils.PayTypeUtils;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.alipay.sdk.app.PayTask;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife binds the annotated view fields below, and the clicks listed on onViewClicked are
 * routed to that one method.
 */
public class GradevinPaymentActivity extends BaseActivity {

    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.item_titlebar_text)
    TextView itemTitlebarText;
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
    @BindView(R.id.lv_goods)
    ListViewForScrollView lvGoods;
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
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_half)
    TextView tvHalf;
    @BindView(R.id.tv_half_n)
    TextView tvHalfN;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Read from the launching intent's extras in initData and sent as the key of every request and
     * of the result screen.
     */
    private String inboundId;

    /**
     * Set by loadPayInfo; later setup code reads it without a null check, so it is used only after
     * that load succeeded with a non-null inbound.
     */
    private GradevinPayInfoModel payInfo;
    /**
     * Replaced by each calculateRebate response and supplies the pay amount, half-off figures,
     * recharge amount and the balance permission.
     */
    private PayRebateModel rebateInfo;

    /**
     * Starts true; onViewClicked toggles it through setHalfChecked.
     */
    private boolean halfChecked = true;
    /**
     * Holds "halfOff", "none" or "coupon" and is set in several places (loadPayInfo,
     * setHalfChecked, updateCouponView), so whichever of these ran last decides what the server is
     * asked to price.
     */
    private String rebateType;
    /**
     * Stays 0 until a coupon is picked in updateCouponView mode 1, and is sent with every pricing
     * and payment request even when no coupon applies.
     */
    private int couponId;
    /**
     * 0 balance, 1 WeChat, 2 Alipay, as set by selectPayType; loadPayInfo changes the default of 0
     * to 1 before the first pricing request.
     */
    private int payType;

    /**
     * Built only when the coupon status is not "none", so it stays null for orders without
     * coupons.
     */
    private CouponsPopup couponsPopup;

    /**
     * Created in initData so Alipay results from the worker thread come back through it.
     */
    private Handler payHandler;
    /**
     * Built lazily on the first failure and reused afterwards.
     */
    private ConfirmDialog failDialog;
    /**
     * Built lazily on the first balance payment and reused for later captcha requests.
     */
    private CaptchaPresenter captchaPresenter;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gradevin_payment;
    }

    @Override
    protected void initView() {
        // Sets the screen title, a customer-service icon on the right, registers for EventBus so
        // onThirdPayResult receives FlagHolder events, and then starts loading.
        setTitle("结算支付");
        setTitleRightIcon(R.drawable.contact_gold);
        registerEventBus();
        initData();
    }

    @Override
    public void onTitleRightClick() {
        // Dials the app's service phone number and records a customer-service analytics event
        // labelled with this payment page.
        WeChatUtils.callPhone(getActivity(), App.getInstance().getServicePhone());
        AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "支付");
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        // Receives the Alipay result posted from the pay thread
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The what value must match the one launchAlipayPay sets; other messages are
                // ignored.
                if (msg.what == 0x0a) {
                    AlipayResultModel alipayResult = new AlipayResultModel((Map<String, String>) msg.obj);
                    // Only the exact status "9000" posts a true FlagHolder; any other status,
                    // including a null one, posts false, and either way onThirdPayResult decides
                    // what the user sees next.
                    if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                        EventBus.getDefault().post(new FlagHolder(true));
                    } else {
                        EventBus.getDefault().post(new FlagHolder(false));
                    }
                }
            }
        };
        // Requires the intent to carry extras with an "inboundId" entry.
        inboundId = getIntent().getExtras().getString("inboundId");

        showStatusMessage();
        loadPayInfo();
    }

    private void loadPayInfo() {
        // Parameters are added through RequestHelper.addParam just before the post call that sends
        // them, a pattern repeated in every request below.
        RequestHelper.addParam("inboundId", inboundId);
        RequestHelper.post(getActivity(), "https://shop.example/api/inbound/pay/info", true).build().execute(new JsonResultCallback(GradevinPayInfoModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int i) {
                if (handleApiResult(apiResponse, true)) {
                    payInfo = (GradevinPayInfoModel) o;
                    // A response without an inbound counts as no data, because showOrderInfo and
                    // the coupon and half-off setup all read the inbound and payInfo.
                    if (payInfo != null && payInfo.getInbound() != null) {
                        if ("y".equals(payInfo.getIsAllowHalfOff())) {
                            rebateType = "halfOff";
                        } else {
                            rebateType = "none";
                        }
                        // WeChat is preselected before the first pricing call so PayTypeUtils
                        // receives a pay method; rebateInfo is still null here, so the balance
                        // icon is left alone.
                        selectPayType(1);
                        calculateRebate(true);
                    } else {
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                } else {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showRequestError();
                showStatusView(EmptyView.EmptyState.noData);
            }
        });
    }

    /**
     * isInit separates the first pricing, which builds the whole page or shows the empty state,
     * from later repricing, which shows a progress dialog and redraws only balance and amount.
     */
    private void calculateRebate(final boolean isInit) {
        if (!isInit) {
            getProgressDialog().showLoadingWithText("正在计算...");
        }
        RequestHelper.addParam("inboundId", inboundId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payType", PayTypeUtils.getPayTypeParam(payType));
        RequestHelper.post(getActivity(), "https://shop.example/api/inbound/pay/rebateCalc", true).build().execute(new JsonResultCallback(PayRebateModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int i) {
                // rebateInfo is replaced even by a failed or null response, so the screen and
                // later payments read whatever this call returned.
                rebateInfo = (PayRebateModel) o;
                if (isInit) {
                    if (handleApiResult(apiResponse, false) && rebateInfo != null) {
                        showContentView();
                        showPayNotify();
                    } else {
                        showStatusView(EmptyView.EmptyState.noData);
                    }
                } else {
                    getProgressDialog().hideLoading();
                    // On failure during repricing the previous views stay as they were.
                    if (handleApiResult(apiResponse, true) && rebateInfo != null) {
                        setupBalance();
                        setupAmount();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showRequestError();
                if (isInit) {
                    showStatusView(EmptyView.EmptyState.noData);
                } else {
                    getProgressDialog().hideLoading();
                }
            }
        });
    }

    /**
     * The pay button stays disabled until showPayFailed or onThirdPayResult re-enables it,
     * preventing a second submission while this request runs.
     */
    private void payByBalance(String captcha) {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("inboundId", inboundId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        // The amount sent is the one from the latest pricing response, so the server is asked to
        // charge what the page currently shows.
        RequestHelper.addParam("payAmount", rebateInfo.getPayAmount());
        RequestHelper.addParam("captcha", captcha);
        RequestHelper.addParam("city", App.getInstance().getCurrentCity());
        RequestHelper.post(getActivity(), "https://shop.example/api/inbound/pay/balance", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int i) {
                getProgressDialog().hideLoading();
                if (handleApiResult(apiResponse, true)) {
                    // Success needs no further step and goes straight to onThirdPayResult as a
                    // true FlagHolder.
                    EventBus.getDefault().post(new FlagHolder(true));
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    private void payByAlipay() {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("inboundId", inboundId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payAmount", rebateInfo.getPayAmount());
        RequestHelper.addParam("city", App.getInstance().getCurrentCity());
        RequestHelper.post(getActivity(), "https://shop.example/api/inbound/pay/alipay", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int i) {
                getProgressDialog().hideLoading();
                if (handleApiResult(apiResponse, true)) {
                    // The server's PaymentModel only carries the signed order string; the Alipay
                    // SDK call happens afterwards in launchAlipayPay.
                    launchAlipayPay((PaymentModel) o);
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    private void payByWechat() {
        btnPay.setClickable(false);
        getProgressDialog().showLoading();
        RequestHelper.addParam("inboundId", inboundId);
        RequestHelper.addParam("rebateType", rebateType);
        RequestHelper.addParam("couponId", couponId);
        RequestHelper.addParam("payAmount", rebateInfo.getPayAmount());
        RequestHelper.addParam("city", App.getInstance().getCurrentCity());
        RequestHelper.post(getActivity(), "https://shop.example/api/inbound/pay/wechatApp", true).build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int i) {
                getProgressDialog().hideLoading();
                if (handleApiResult(apiResponse, true)) {
                    // The server response is handed to launchWechatPay, which builds the WeChat
                    // request from its fields.
                    launchWechatPay((PaymentModel) o);
                } else {
                    showPayFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                getProgressDialog().hideLoading();
                showPayFailed();
            }
        });
    }

    private void showPayNotify() {
        String city = App.getInstance().getCurrentCity();
        // Fills the current city into the notice string and colours that city red. indexOf finds
        // its first occurrence, so if the city is "Paris" starting at index 4, the span covers
        // indexes 4 to 9.
        String notifyText = getString(R.string.gradevin_pay_notify2, city);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(notifyText);
        ForegroundColorSpan foreRed = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary_red));

        int bStart = notifyText.indexOf(city);
        int end = notifyText.indexOf(city) + city.length();
        spanBuilder.setSpan(foreRed, bStart, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNotify.setText(spanBuilder);

        // Runs only after the first successful pricing, because the coupon, balance and amount
        // rows all read rebateInfo.
        showOrderInfo();
        setupCoupons();
        setupBalance();
        setupAmount();
    }

    private void showOrderInfo() {
        itemTitlebarText.setText(getString(R.string.gradevin_pay_count, payInfo.getInbound().getProductNum()));
        tvCount.setText(R.string.gradevin_pay_price);
        tvTotal.setText(ViewUtils.formatPrice("￥" + payInfo.getInbound().getpTotal()));
        tvTotal.setTextColor(getResources().getColor(R.color.color_font_dark));
        // The adapter is switched to sale prices before it is attached; the list's focus is turned
        // off next.
        lvGoods.setAdapter(new GradevinGoodsListAdapter(getActivity(), payInfo.getInbound().getProductList()).enableSalePrice());
        lvGoods.setFocusable(false);
    }

    private void setupCoupons() {
        // Status "none" shows the no-coupons row and leaves couponsPopup null; any other status
        // builds the popup from the coupon list.
        if ("none".equals(payInfo.getCouponStatus())) {
            updateCouponView(-2, null);
        } else {
            couponsPopup = new CouponsPopup(this, payInfo.getCouponList());
            couponsPopup.setListener(new CouponSelectListener() {
                @Override
                public void onCouponSelected(boolean isCanel, CouponsModel couponsModel) {
                    // A selection maps to mode 1 and a cancel to mode 0, and the price is then
                    // recalculated with the new rebateType and couponId.
                    updateCouponView(isCanel ? 1 : 0, couponsModel);
                    calculateRebate(false);
                }
            });
        }

        // When half-off is allowed the option starts checked, which also greys out coupons.
        // Otherwise it is unchecked and the row shows either the server's warning or nothing.
        if ("y".equals(payInfo.getIsAllowHalfOff())) {
            lyHalf.setClickable(true);
            setHalfChecked(true);
            lyHalf.setVisibility(View.VISIBLE);
            lyHalfY.setVisibility(View.VISIBLE);
            tvHalfN.setVisibility(View.GONE);
            ViewUtils.setColorSpans(getActivity(), tvHalf,
                    getString(R.string.order_pay_half_desc, rebateInfo.getDoubleAmount()),
                    R.color.colorPrimary_red, rebateInfo.getDoubleAmount(), "5折");
        } else {
            lyHalf.setClickable(false);
            setHalfChecked(false);
            if (!EmptyUtils.isBlank(payInfo.getHalfWarning())) {
                lyHalf.setVisibility(View.VISIBLE);
                lyHalfY.setVisibility(View.GONE);
                tvHalfN.setVisibility(View.VISIBLE);
                tvHalfN.setText(payInfo.getHalfWarning());
            } else {
                lyHalf.setVisibility(View.GONE);
            }
        }
    }

    private void setupBalance() {
        // When balance is not allowed the row is disabled and the icon becomes a recharge button,
        // which onViewClicked routes to RechargeActivity. The text includes the recharge amount
        // only when half-off is allowed.
        if ("n".equals(rebateInfo.getIsAllowBalance())) {
            lyBalance.setClickable(false);
            ivBalance.setClickable(true);
            ivBalance.setImageResource(R.drawable.balance_recharge_selector);
            if ("y".equals(payInfo.getIsAllowHalfOff())) {
                ViewUtils.setColorSpans(getActivity(), tvBalance,
                        getString(R.string.order_pay_balance_desc_half,
                                "￥" + payInfo.getBalance(),
                                "￥" + rebateInfo.getRechargeAmount()),
                        R.color.colorPrimary_red, "￥" + payInfo.getBalance(), "￥" + rebateInfo.getRechargeAmount());
            } else {
                ViewUtils.setColorSpans(getActivity(), tvBalance,
                        getString(R.string.order_pay_balance_desc_n, "￥" + payInfo.getBalance()),
                        R.color.colorPrimary_gold, "￥" + payInfo.getBalance());
            }
        } else {
            // When balance is allowed the row selects balance payment and the icon is no longer a
            // separate click target.
            lyBalance.setClickable(true);
            ivBalance.setClickable(false);
            ViewUtils.setColorSpans(getActivity(), tvBalance,
                    getString(R.string.order_pay_balance_desc, "￥" + payInfo.getBalance()),
                    R.color.colorPrimary_gold, "￥" + payInfo.getBalance());
        }
    }

    private void setupAmount() {
        tvAmount.setText(ViewUtils.formatPrice("￥" + rebateInfo.getPayAmount()));
        // The half-off breakdown shows only for WeChat or Alipay. For example, with rebateType
        // "halfOff" and payType 0 it is hidden.
        if ("halfOff".equals(rebateType) && payType != 0) {
            tvDesc.setVisibility(View.VISIBLE);
            ViewUtils.setColorSpans(getActivity(), tvDesc,
                    getString(R.string.order_pay_amount_desc,
                            "￥" + rebateInfo.getDoubleAmount(),
                            "￥" + rebateInfo.getHalfAmount()),
                    R.color.colorPrimary_red, "￥" + rebateInfo.getDoubleAmount(),
                    "￥" + rebateInfo.getHalfAmount());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    private void setHalfChecked(boolean isChecked) {
        // For coupon status "y" with a list, checking half-off makes coupons unusable (mode -1)
        // and unchecking makes them usable (mode 0). Status "n" with a list always gives mode -1.
        // Any other case leaves the coupon row untouched.
        if ("y".equals(payInfo.getCouponStatus()) && payInfo.getCouponList() != null) {
            if (isChecked) {
                updateCouponView(-1, null);
            } else {
                updateCouponView(0, null);
            }
        } else if ("n".equals(payInfo.getCouponStatus()) && payInfo.getCouponList() != null) {
            updateCouponView(-1, null);
        }
        // rebateType is written after updateCouponView, so it replaces the value that call set.
        // For example, checking half-off with status "y" first sets "none" and then "halfOff".
        halfChecked = isChecked;
        if (halfChecked) {
            ivHalf.setImageResource(R.mipmap.icon_checked);
            rebateType = "halfOff";
        } else {
            ivHalf.setImageResource(R.mipmap.icon_unchecked);
            rebateType = "none";
        }
    }

    // mode: -1 coupons unusable, 0 coupons usable, 1 coupon selected, anything else no coupons
    private void updateCouponView(int mode, CouponsModel selected) {
        // Modes -1 and 0 both clear any chosen coupon back to rebateType "none" and only change
        // the hint text, colour and the popup's checked state; they need couponsPopup to exist.
        if (mode == -1) {
            lyCoupons.setClickable(true);
            tvCoupons.setText(R.string.order_pay_coupons_n);
            tvCoupons.setTextColor(getResources().getColor(R.color.color_font_light));
            couponsPopup.setAllChecked(false);
            rebateType = "none";
        } else if (mode == 0) {
            lyCoupons.setClickable(true);
            tvCoupons.setText(R.string.order_pay_coupons_y);
            tvCoupons.setTextColor(getResources().getColor(R.color.colorPrimary_red));
            couponsPopup.setAllChecked(true);
            rebateType = "none";
        } else if (mode == 1 && selected != null) {
            lyCoupons.setClickable(true);
            tvCoupons.setText("-￥" + selected.getDeductibleAmount());
            tvCoupons.setTextColor(getResources().getColor(R.color.colorPrimary_red));
            couponsPopup.setAllChecked(true);
            rebateType = "coupon";
            // couponId is kept after later mode changes, but the server only gets rebateType
            // "coupon" while a coupon is selected.
            couponId = selected.getCouponId();
        } else {
            lyCoupons.setClickable(false);
            tvCoupons.setText(R.string.order_pay_coupons_none);
            tvCoupons.setTextColor(getResources().getColor(R.color.color_font_light));
            ivCoupons.setVisibility(View.GONE);
            rebateType = "none";
        }
    }

    // payType: 0 balance, 1 WeChat, 2 Alipay
    private void selectPayType(int payType) {
        // Only updates the check icons and the field; the caller reprices afterwards. The balance
        // icon is reset only when balance is allowed, so the recharge image set by setupBalance
        // survives.
        this.payType = payType;
        if (payType == 0) {
            ivBalance.setImageResource(R.mipmap.icon_checked);
            ivWechat.setImageResource(R.mipmap.icon_unchecked);
            ivAlipay.setImageResource(R.mipmap.icon_unchecked);
        } else if (payType == 1) {
            if (rebateInfo != null && "y".equals(rebateInfo.getIsAllowBalance())) {
                ivBalance.setImageResource(R.mipmap.icon_unchecked);
            }
            ivWechat.setImageResource(R.mipmap.icon_checked);
            ivAlipay.setImageResource(R.mipmap.icon_unchecked);
        } else if (payType == 2) {
            if (rebateInfo != null && "y".equals(rebateInfo.getIsAllowBalance())) {
                ivBalance.setImageResource(R.mipmap.icon_unchecked);
            }
            ivWechat.setImageResource(R.mipmap.icon_unchecked);
            ivAlipay.setImageResource(R.mipmap.icon_checked);
        }
    }

    private void launchWechatPay(PaymentModel pay) {
        if (pay != null) {
            // Every field of the WeChat request is copied from the server's PaymentModel,
            // including its signature.
            PayReq request = new PayReq();
            request.appId = pay.getAppid();
            request.partnerId = pay.getPartnerid();
            request.prepayId = pay.getPrepayid();
            request.nonceStr = pay.getNoncestr();
            request.timeStamp = pay.getTimestamp();
            request.packageValue = pay.getPackageX();
            request.sign = pay.getSign();
            request.extData = "app data";
            // Either outcome of sendReq re-enables the pay button.
            if (!App.getInstance().getWxApi().sendReq(request)) {
                btnPay.setClickable(true);
            } else {
                btnPay.setClickable(true);
            }
        }
    }

    private void launchAlipayPay(final PaymentModel paymentModel) {
        // The SDK's payV2 call waits for the Alipay flow to finish, so it runs on a new thread and
        // returns its result map through payHandler rather than touching views.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(paymentModel.getSign(), true);
                Message msg = new Message();
                msg.what = 0x0a;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showPayFailed() {
        // Re-enables payment so the user can retry after any failure path.
        btnPay.setClickable(true);
        if (failDialog == null) {
            failDialog = new ConfirmDialog(getActivity(), getString(R.string.order_pay_failed_desc));
            failDialog.setContentColor(R.color.color_font_light);
            failDialog.setButtonTexts(getString(R.string.btn_cancel), getString(R.string.btn_pay_again));
            failDialog.setHeader(getString(R.string.order_pay_failed), R.color.colorPrimary_red, R.mipmap.icon_wallet_close);
            failDialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The confirm button only dismisses the dialog; the user retries with the pay
                    // button, which was re-enabled above.
                    failDialog.dismiss();
                }
            });
        }
        failDialog.show();
    }

    @OnClick({R.id.ly_coupons, R.id.ly_half, R.id.ly_balance, R.id.iv_balance,
            R.id.ly_wechat, R.id.ly_alipay, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_coupons:
                // Relies on couponsPopup existing, which setupCoupons ensures for every coupon
                // status except "none".
                couponsPopup.showPopupWindow();
                break;
            case R.id.ly_half:
                // Toggles half-off and then reprices, since the toggle can change both rebateType
                // and the coupon row.
                setHalfChecked(!halfChecked);
                calculateRebate(false);
                break;
            case R.id.ly_balance:
                selectPayType(0);
                calculateRebate(false);
                break;
            case R.id.iv_balance:
                // Reachable when balance is not allowed, since setupBalance then makes the icon
                // clickable.
                openActivity(RechargeActivity.class);
                break;
            case R.id.ly_wechat:
                selectPayType(1);
                calculateRebate(false);
                break;
            case R.id.ly_alipay:
                selectPayType(2);
                calculateRebate(false);
                break;
            case R.id.btn_pay:
                // Dispatches on the pay method last chosen through selectPayType.
                if (payType == 0) {
                    // Balance payment first goes through an SMS captcha, and only a verified
                    // captcha triggers payByBalance; the presenter and its callback are created
                    // once and reused.
                    if (captchaPresenter == null) {
                        captchaPresenter = new CaptchaPresenter(getActivity(), new CaptchaPresenter.CaptchaCallback() {
                            @Override
                            public void onCaptchaVerified(String captcha) {
                                payByBalance(captcha);
                            }

                            @Override
                            public void onCaptchaSubmitted(String description) {

                            }
                        });
                    }
                    captchaPresenter.requestCaptcha("COMMON_CODE_SMS");
                } else if (payType == 1) {
                    // WeChat payment is attempted only if the WeChat app is installed; otherwise a
                    // toast is shown and no request is sent.
                    if (WeChatUtils.isWeChatInstalled(getActivity())) {
                        payByWechat();
                    } else {
                        showToastRes(R.string.notify_login_no_wechat);
                    }
                } else if (payType == 2) {
                    payByAlipay();
                }
                break;
        }
    }

    @Subscribe
    public void onThirdPayResult(FlagHolder result) {
        btnPay.setClickable(true);
        if (result.isEnabled()) {
            // On success it posts two more events, opens the result screen with this inbound id
            // and type "inbound", and finishes this screen.
            EventBus.getDefault().post(new UnusedMarker());
            EventBus.getDefault().post(new ReservedSlotTwo());
            Bundle bundle = new Bundle();
            bundle.putString("id", inboundId);
            bundle.putString("type", "inbound");
            openActivityWithBundle(GradevinResultActivity.class, bundle);
            finish();

            // Analytics run after finish() because finish does not end this method; the pay method
            // name comes from payType and is empty for any other value.
            String payTypeName = "";
            if (payType == 1) {
                payTypeName = "微信";
            } else if (payType == 2) {
                payTypeName = "支付宝";
            } else if (payType == 0) {
                payTypeName = "余额/积分";
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("支付类型", "我的酒柜");
            params.put("支付方式", payTypeName);
            AnalyticsUtils.onEventWithMap(getActivity(), "pay", params);
        } else {
            showPayFailed();
        }
    }
}
