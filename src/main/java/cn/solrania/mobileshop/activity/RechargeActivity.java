/*
 * Wallet recharge screen: it loads a list of preset recharge amounts and lets the user pick one or
 * type a custom amount, which the server prices. The user then chooses WeChat or Alipay and starts
 * the payment. rechargeMoney (the amount sent to the server) and totalAmount (the amount shown and
 * credited) are shared state: grid selection or the price calculation sets them, and the payment
 * request and result handling read them. A payment outcome arrives as a FlagHolder event on
 * EventBus, which onThirdPayResult receives; for Alipay, payHandler posts that event after the
 * background PayTask returns. On success the balance is refreshed and RechargeResultActivity
 * opens; on failure a reusable dialog is shown.
 */
package cn.solrania.mobileshop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.RechargeGridAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.AlipayResultModel;
import cn.solrania.mobileshop.model.resp.PaymentModel;
import cn.solrania.mobileshop.model.resp.RechargeModel;
import cn.solrania.mobileshop.popup.AgreementPopup;
import cn.solrania.mobileshop.utils.DialogUtils;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.InputValidator;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.alipay.sdk.app.PayTask;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.scrollview)
    ScrollView sc;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.gv_recharge)
    GridviewForScrollView gvRecharge;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ly_wechat)
    AutoLinearLayout lyWechat;
    @BindView(R.id.ly_alipay)
    AutoLinearLayout lyAlipay;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    private String rechargeMoney;//充值金额(发给后台的)
    private String totalAmount;//总计金额(显示用)
    /**
     * Payment method: 1 means WeChat and 2 means Alipay. initPayHandler sets it to 2 at startup,
     * and later changes go through selectPayType.
     */
    private  int payType;
    private AgreementPopup agreementDialog;
    /**
     * Holds the callback passed with the most recent custom amount; it stays non-null after the
     * first custom submission.
     */
    private RechargeGridAdapter.SubmitCallback submitCallback;
    private RechargeGridAdapter rechargeAdapter;
    /**
     * Built lazily on the first failure and reused for every later failure.
     */
    private ConfirmDialog failDialog;
    /**
     * Created in initPayHandler on the UI thread, so messages sent from the Alipay worker thread
     * are handled back on the UI thread.
     */
    private Handler payHandler;
    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {

        //软键盘顶起滚动
        DialogUtils.setKeyboardListener(getActivity(), new DialogUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean isShown, final int keyboardHeight) {
                if (isShown) {
                    // Posting delays the scroll until a later pass of the message queue, after the
                    // layout has reacted to the keyboard. The view jumps to the top, then scrolls
                    // by tvAmount's location plus its measured height minus the keyboard height.
                    // For example, 1400 + 60 − 800 = 660 px keeps the total line visible above the
                    // keyboard.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            sc.smoothScrollTo(0, 0);
                            sc.smoothScrollBy(0, ScreenUtils.getViewLocation(tvAmount, false) + ScreenUtils.measureViewSize(tvAmount, false) - keyboardHeight);
                        }

                    });
                }
            }
        });
        AnalyticsUtils.onEvent(getActivity(), "recharge_start");
        setTitle("充值");
        // The subscriber must be registered before any payment can finish, or onThirdPayResult
        // would miss the result event.
        registerEventBus();//注册eventbus
        initPayHandler();//支付宝回调
        loadRechargeList();
        //显示钱包余额
        ViewUtils.setColorSpans(getActivity(), tvBalance, getString(R.string.wallet_recharge_balance, App.getInstance().getAccount2().getBalance()), R.color.colorPrimary_red, App.getInstance().getAccount2().getBalance());
    }
    @SuppressLint("HandlerLeak")
    private void initPayHandler() {
        selectPayType(2);
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 10 is the what value that launchAlipayPay attaches to its result message; other
                // messages are ignored.
                if (msg.what == 10) {
                    @SuppressWarnings("unchecked")
                    AlipayResultModel payResult = new AlipayResultModel((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new FlagHolder(true));//支付宝支付成功
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new FlagHolder(false));//支付宝支付失败
                    }
                }
            }
        };
    }


    private void showRechargeList(final RechargeModel rechargeModel) {
        // rechargeModel is captured so the listener can read its list by grid position. The first
        // item is preselected as the default.
        rechargeAdapter = new RechargeGridAdapter(this, rechargeModel);
        rechargeAdapter.setSelectedPosition(0);//默认选择第一项
        gvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setMyOnCheckedChangeListener(new RechargeGridAdapter.RechargeSelectionListener() {
            @Override
            public void onItemChecked(View view, boolean isChecked, int position) {
                if (isChecked) {
                    //判断是否是新用户，若是则显示rechargeAmount，若否则显示totalAmount
                    rechargeMoney = rechargeModel.getRechargeList().get(position).getRechargeAmount();
                    if ("y".equals(rechargeModel.getIsNewUser())) {
                        totalAmount = rechargeModel.getRechargeList().get(position).getRechargeAmount();
                    } else {
                        totalAmount = rechargeModel.getRechargeList().get(position).getTotalAmount();
                    }
                    // Restores the normal colour in case a previous invalid entry left the total
                    // in red.
                    tvAmount.setTextColor(getResources().getColor(R.color.color_font_dark));
                    ViewUtils.setColorSpans(getActivity(), tvAmount, getString(R.string.wallet_recharge_totalAmount, totalAmount), R.color.colorPrimary_red, totalAmount);
                    setRechargeEnabled(true);
                }
            }

            @Override
            public void onAmountSubmitted(String amount, RechargeGridAdapter.SubmitCallback callback) {
                submitCallback = callback;
                if (InputValidator.checkAmount(getActivity(), amount)) {
                    calcRechargeAmount(amount);
                } else {
                    //金额不合法，展示错误样式
                    tvAmount.setText(R.string.wallet_recharge_input);
                    tvAmount.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                    setRechargeEnabled(false);
                }
            }

            @Override
            public void onOtherSelected() {
                //按钮禁用，金额显示0
                setRechargeEnabled(false);
                totalAmount="0.00";
                ViewUtils.setColorSpans(getActivity(), tvAmount, getString(R.string.wallet_recharge_totalAmount, totalAmount), R.color.colorPrimary_red, totalAmount);
            }
        });
    }

    /**
     * Only 1 and 2 change the check icons; any other value is stored but leaves the icons as they
     * were.
     */
    private void selectPayType(int pay) {
        payType =pay;
        if (pay == 2) {//支付宝
            ivAlipay.setImageResource(R.mipmap.icon_checked);
            ivWechat.setImageResource(R.mipmap.icon_unchecked);
        } else if (pay == 1) {//微信
            ivAlipay.setImageResource(R.mipmap.icon_unchecked);
            ivWechat.setImageResource(R.mipmap.icon_checked);
        }
    }

    /**
     * 充值说明
     */
    private void showAgreement() {
        if (agreementDialog == null) {
            agreementDialog = new AgreementPopup(getActivity());
        }
        agreementDialog.setTexts(R.string.wallet_recharge_agreement_title, R.string.wallet_recharge_agreement_content);
        agreementDialog.highlightKeywords(new String[]{getString(R.string.wallet_recharge_agreement_alert1),
                getString(R.string.wallet_recharge_agreement_alert2)});
        if (!agreementDialog.isShowing()) {
            agreementDialog.showPopupWindow();
        }
    }
    /**
     * 充值按钮的状态
     */
    private void setRechargeEnabled(boolean enable) {
        if (enable) {
            btnRecharge.setTextAppearance(getActivity(), R.style.btn_normal);
            btnRecharge.setBackgroundResource(R.drawable.btn_black_normal);
            btnRecharge.setClickable(true);
        } else {
            btnRecharge.setTextAppearance(getActivity(), R.style.btn_disable);
            btnRecharge.setBackgroundResource(R.drawable.btn_black_disable);
            btnRecharge.setClickable(false);
        }
    }

    /**
     * 加载充值金额列表
     */
    private void loadRechargeList() {
        // The status view is shown before the request starts. Success swaps in the content and the
        // grid. An API failure or a network error falls back to the no-data empty view, and a
        // network error also reports the request error.
        showStatusMessage();
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/account/wallet/rechargeList", true).build()
                .execute(new JsonResultCallback(RechargeModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                boolean dataSuccess = handleApiResult(response, true);
                if (dataSuccess) {
                    showContent();
                    showRechargeList((RechargeModel) data);
                } else {
                    showStatusView(EmptyView.EmptyState.noData);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showRequestError();
                showStatusView(EmptyView.EmptyState.noData);
            }
        });
    }

    /**
     * 请求网络，计算总计金额
     */
    private void calcRechargeAmount(final String amount) {
        if (!EmptyUtils.isBlank(amount)) {
            // The parameter is added before newRequest builds this request.
            RequestHelper.addParam("rechargeAmount", amount);//充值金额
            RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/account/wallet/calcRechargeAmount", true).build()
                    .execute(new JsonResultCallback() {
                @Override
                public void onResult(ApiResponse response, Object object, int id) {
                    boolean dataSuccess = handleApiResult(response, true);
                    if (dataSuccess) {
                        rechargeMoney=amount;
                        totalAmount = JsonUtils.getString(response, "totalAmount");
                        tvAmount.setTextColor(getResources().getColor(R.color.color_font_dark));
                        ViewUtils.setColorSpans(getActivity(), tvAmount, getString(R.string.wallet_recharge_totalAmount, totalAmount), R.color.colorPrimary_red, totalAmount);
                        setRechargeEnabled(true);
                        if (submitCallback != null) {//如果是自定义填写数量

                        }
                    } else {
                        tvAmount.setText(R.string.wallet_recharge_input);
                        tvAmount.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                        setRechargeEnabled(false);
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    showRequestError();
                    tvAmount.setText(R.string.err_data);
                    tvAmount.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                    setRechargeEnabled(false);
                }
            });
        }
    }


    @OnClick({R.id.ly_wechat, R.id.ly_alipay, R.id.btn_recharge,R.id.tv_agreement})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.ly_wechat://微信充值
                selectPayType(1);
                break;
            case R.id.ly_alipay://支付宝充值
                selectPayType(2);
                break;
            case R.id.btn_recharge://立即充值
                btnRecharge.setClickable(false);
                if(payType==1){//微信
                    rechargeByWechat();
                }else if(payType==2){//支付宝
                    rechargeByAlipay();
                }
                break;
            case R.id.tv_agreement://充值说明
                    showAgreement();
                break;
        }
    }

    /**
     * 请求微信支付参数
     */
    private void rechargeByWechat() {
        if (!WeChatUtils.isInstalled(getActivity())) {//判断微信是否安装
            btnRecharge.setClickable(true);
            showToastRes(R.string.notify_login_no_wechat);
            return;
        }
        getProgressDialog().showLoading();
        RequestHelper.addParam("money", rechargeMoney);
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/account/wallet/recharge/wechatApp", true).build()
                .execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object payment, int id) {
                getProgressDialog().dismissLoading();
                boolean dataSuccess = handleApiResult(response, true);
                if (dataSuccess) {
                    launchWechatPay((PaymentModel) payment);
                } else {
                    showRechargeFailed();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                getProgressDialog().dismissLoading();
                showRechargeFailed();
            }
        });
    }
    /**
     * 请求支付宝支付参数
     */
    private void rechargeByAlipay() {
        getProgressDialog().showLoading();
        RequestHelper.addParam("money", rechargeMoney);
        RequestHelper.newRequest(getActivity(), "https://shop.example/api_shop/account/wallet/recharge/alipay", true).build()
                .execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object payment, int id) {
                getProgressDialog().dismissLoading();
                boolean dataSuccess = handleApiResult(response, true);
                if (dataSuccess) {
                    launchAlipayPay((PaymentModel) payment);
                } else {
                    showRechargeFailed();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                getProgressDialog().dismissLoading();
                showRechargeFailed();
            }
        });
    }
    /**
     * 微信支付
     */

    private void launchWechatPay(PaymentModel payment) {
        if (payment != null) {
            PayReq req = new PayReq();
            req.appId = payment.getAppid();
            req.partnerId = payment.getPartnerid();
            req.prepayId = payment.getPrepayid();
            req.nonceStr = payment.getNoncestr();
            req.timeStamp = payment.getTimestamp();
            req.packageValue = payment.getPackageX();
            req.sign = payment.getSign();
            req.extData = "app data"; // optional
            if (!App.getInstance().getWxApi().sendReq(req)) {
                btnRecharge.setClickable(true);
            } else {
                btnRecharge.setClickable(true);
            }
        }

    }
    /**
     * 支付宝支付
     */

    private void launchAlipayPay(final PaymentModel payment) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payment.getSign(), true);
                Message msg = new Message();
                msg.what = 10;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Subscribe
    public void onThirdPayResult(FlagHolder objHolder) {//第三方支付结果回调
        btnRecharge.setClickable(true);
        if (objHolder.isEnabled()) {
            //充值成功后更新钱包余额
            String newBalanceStr;
            newBalanceStr="￥" + PhoneFormatter.addAmounts(App.getInstance().getAccount2().getBalance(), totalAmount);
            ViewUtils.setColorSpans(getActivity(), tvBalance, getString(R.string.wallet_recharge_balance, newBalanceStr), R.color.colorPrimary_red, newBalanceStr);
            Bundle bundle = new Bundle();
            bundle.putString("money", rechargeMoney);
            bundle.putString("totalAmount",totalAmount);
            openActivityWithBundle(RechargeResultActivity.class, bundle);
            if (payType == 1) {
                AnalyticsUtils.onEventWithKeyValue(getActivity(), "recharge", "充值方式", "微信");
            } else if (payType == 2) {
                AnalyticsUtils.onEventWithKeyValue(getActivity(), "recharge", "充值方式", "支付宝");
            }
        } else {
            showRechargeFailed();
        }
    }


    /**
     * 充值失败
     */
    private void showRechargeFailed() {
        btnRecharge.setClickable(true);
        if (failDialog == null) {
            failDialog = new ConfirmDialog(getActivity(), getString(R.string.wallet_recharge_failed_desc));
            failDialog.setContentColor(R.color.color_font_light);
            failDialog.setButtonTexts(getString(R.string.btn_cancel),
                    getString(R.string.btn_recharge_again));
            failDialog.setTitle(getString(R.string.wallet_recharge_failed),
                    R.color.colorPrimary_red, R.mipmap.icon_wallet_close);
            failDialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    failDialog.dismiss();
                }
            });
        }
        failDialog.show();
    }


}
