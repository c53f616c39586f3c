/*
 * Shows a bottom popup for redeeming a points-shop item, and chooses between a points-only payment
 * and a cash payment through WeChat or Alipay based on the order's amount. bind stores the product
 * name and order model and sets which views are visible. The redeem button then submits the order,
 * and the returned scoreOrderId is sent to the pay endpoint that payType selects. Results posted
 * as a FlagHolder on EventBus reach onThirdPayResult only while the popup is shown, because
 * showPopupWindow registers it and dismiss unregisters it. The hosting Context must be a
 * BaseActivity, since the toasts, the loading dialog and the login redirect all cast to it.
 */
package cn.solrania.mobileshop.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.FlagHolder;
import cn.solrania.mobileshop.event.MessageHolder;
import cn.solrania.mobileshop.model.AlipayResultModel;
import cn.solrania.mobileshop.model.RedeemModel;
import cn.solrania.mobileshop.model.resp.PaymentModel;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.alipay.sdk.app.PayTask;
import com.dralanex.kdlibrary.View.LoadingDialog;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class RedeemPopup extends razerdp.basepopup.BasePopupWindow {
    private String productName;
    private RedeemModel redeemModel;
    /**
     * Selected payment method: 0 is points only, 1 is WeChat and 2 is Alipay. submitOrder reads it
     * to choose the pay request, and onThirdPayResult reads it for the analytics label.
     */
    private int payType;
    /**
     * Order id returned by the submit call. Each pay request sends it, and a successful payment
     * broadcasts it in a MessageHolder.
     */
    private String scoreOrderId;
    TextView titleView;
    Button redeemButton;

    AutoLinearLayout scoreLayout;
    TextView scoreText;
    AutoLinearLayout moneyLayout;
    TextView moneyText;

    AutoLinearLayout orderLayoutFirst;
    AutoRelativeLayout orderLayoutSecond;
    TextView nameFirst;
    TextView nameSecond;

    AutoRelativeLayout payLayout;
    AutoLinearLayout wechatLayout;
    AutoLinearLayout alipayLayout;
    ImageView wechatIcon;
    ImageView alipayIcon;

    /**
     * Built with the no-argument constructor, so it delivers messages on the Looper of the thread
     * that constructs the popup; launchAlipay posts to it from a worker thread.
     */
    private Handler payHandler;

    @SuppressLint("HandlerLeak")
    public RedeemPopup(Context context) {
        super(context);
        // A tap anywhere on the popup's root view dismisses it, which also unregisters it from
        // EventBus.
        getPopupWindowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        /*
            绑定视图
         */
        titleView = (TextView) findViewById(R.id.pop_redeem_title);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
        scoreLayout = (AutoLinearLayout) findViewById(R.id.ly_redeem_score);
        scoreText = (TextView) findViewById(R.id.tv_redeem_score);
        moneyLayout = (AutoLinearLayout) findViewById(R.id.ly_redeem_money);
        moneyText = (TextView) findViewById(R.id.tv_redeem_money);
        orderLayoutFirst = (AutoLinearLayout) findViewById(R.id.ly_redeem_order_1);
        orderLayoutSecond = (AutoRelativeLayout) findViewById(R.id.ly_redeem_order_2);
        nameFirst = (TextView) findViewById(R.id.tv_redeem_name_1);
        nameSecond = (TextView) findViewById(R.id.tv_redeem_name_2);
        payLayout = (AutoRelativeLayout) findViewById(R.id.ly_redeem_pay);
        wechatLayout = (AutoLinearLayout) findViewById(R.id.ly_redeem_wechat);
        alipayLayout = (AutoLinearLayout) findViewById(R.id.ly_redeem_alipay);
        wechatIcon = (ImageView) findViewById(R.id.iv_redeem_wechat);
        alipayIcon = (ImageView) findViewById(R.id.iv_redeem_alipay);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(1);
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(2);
            }
        });
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });

        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 10 is the what value that launchAlipay sends; any other code is ignored.
                switch (msg.what) {
                    case 10:
                        // 对于异步处理结果，返回码9000为成功
                        AlipayResultModel result = new AlipayResultModel((Map) msg.obj);
                        // TextUtils.equals treats a null status as unequal, so a missing status is
                        // reported as a failure.
                        if (TextUtils.equals(result.getResultStatus(), "9000")) {
                            // The event reaches onThirdPayResult, which resets the button and, for
                            // true, completes the order flow.
                            EventBus.getDefault().post(new FlagHolder(true));
                        } else {
                            // 支付失败
                            EventBus.getDefault().post(new FlagHolder(false));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Returns this so the caller can chain showPopupWindow. It must run before the redeem button
     * is used, because submitOrder serializes redeemModel.
     */
    public RedeemPopup bind(String productName, RedeemModel redeemModel) {
        this.productName = productName;
        this.redeemModel = redeemModel;
        refreshViews();
        return this;
    }

    /**
     * Picks one of two layouts from the cash amount. An amount that parses to zero, such as "0" or
     * "0.00", shows only the points and the second order row and sets payType to 0. Any other
     * amount shows the cash line, the first order row and the payment choices, and defaults to
     * WeChat.
     */
    private void refreshViews() {
        if (redeemModel != null) {
            try {
                // 根据金额是否为0来决定展示视图
                if (Double.parseDouble(redeemModel.getAmountTotal()) == 0) {
                    moneyLayout.setVisibility(View.GONE);
                    orderLayoutFirst.setVisibility(View.GONE);
                    orderLayoutSecond.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                    scoreText.setText("" + redeemModel.getScoreTotal());
                    nameSecond.setText(this.productName);

                    // 默认直接设置为积分支付
                    payType = 0;
                } else {
                    moneyLayout.setVisibility(View.VISIBLE);
                    orderLayoutFirst.setVisibility(View.VISIBLE);
                    orderLayoutSecond.setVisibility(View.GONE);
                    payLayout.setVisibility(View.VISIBLE);
                    scoreText.setText("" + redeemModel.getScoreTotal());
                    moneyText.setText(redeemModel.getAmountTotal());
                    nameFirst.setText(this.productName);

                    // 默认由微信支付
                    selectPayType(1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 选择哪一种支付方式
     */
    private void selectPayType(int type) {
        // Repaints only when the type changes. A type other than 1 or 2 is stored, but the icons
        // are left as they are.
        if (this.payType != type) {
            this.payType = type;
            if (1 == this.payType) {
                wechatIcon.setImageResource(R.mipmap.icon_checked);
                alipayIcon.setImageResource(R.mipmap.icon_unchecked);
            } else if (2 == this.payType) {
                wechatIcon.setImageResource(R.mipmap.icon_unchecked);
                alipayIcon.setImageResource(R.mipmap.icon_checked);
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Disables the button before the request so a second tap cannot submit a duplicate order;
        // the failure callbacks re-enable it through resetSubmitState.
        redeemButton.setClickable(false);
        getLoadingDialog().showLoading();

        // Posts the whole RedeemModel as the JSON body. The loading dialog stays up until the
        // follow-up pay request answers.
        RequestHelper.buildJsonRequest(getContext(), "https://api.shop.example/api/scoreOrder/submit", JsonUtils.toJson(redeemModel), true)
                .build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                if (checkResponse(response, true)) {
                    // The pay request that follows sends this id.
                    scoreOrderId = JsonUtils.getString(response, "scoreOrderId");
                    // payType, set by bind or by the user's choice, decides which pay request
                    // follows the submit.
                    switch (payType) {
                        case 0:
                            payByScore();
                            break;
                        case 1:
                            payByWechat();
                            break;
                        case 2:
                            payByAlipay();
                            break;
                    }
                } else {
                    resetSubmitState();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showRequestError();
                resetSubmitState();
            }
        });
    }

    /**
     * 直接积分兑换
     */
    private void payByScore() {
        // The order id is staged through RequestHelper's static putParam just before buildRequest
        // and is not passed to buildRequest itself, so these two calls must stay in this order.
        // The Wechat and Alipay methods do the same.
        RequestHelper.putParam("scoreOrderId", this.scoreOrderId);
        RequestHelper.buildRequest(getContext(), "https://api.shop.example/api/scoreOrder/pay/score", true)
                .build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                // The reset runs before the check, so the loading state ends on both success and
                // failure. Success is then announced through the same FlagHolder event that the
                // Alipay result uses.
                resetSubmitState();
                if (checkResponse(response, true)) {
                    EventBus.getDefault().post(new FlagHolder(true));
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showRequestError();
                resetSubmitState();
            }
        });
    }

    /**
     * 微信支付
     */
    private void payByWechat() {
        RequestHelper.putParam("scoreOrderId", this.scoreOrderId);
        RequestHelper.buildRequest(getContext(), "https://api.shop.example/api/scoreOrder/pay/wechatApp", true)
                .build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                // Hides only the dialog. On failure resetSubmitState re-enables the button, and on
                // success launchWechatPay does so when the payment data is not null.
                getLoadingDialog().hideLoading();
                if (checkResponse(response, true)) {
                    launchWechatPay((PaymentModel) data);
                } else {
                    resetSubmitState();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showRequestError();
                resetSubmitState();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        RequestHelper.putParam("scoreOrderId", this.scoreOrderId);
        RequestHelper.buildRequest(getContext(), "https://api.shop.example/api/scoreOrder/pay/alipay", true)
                .build().execute(new JsonResultCallback(PaymentModel.class) {
            @Override
            public void onResult(ApiResponse response, Object data, int id) {
                // On success the button stays disabled until the Alipay result comes back through
                // payHandler and onThirdPayResult resets it.
                getLoadingDialog().hideLoading();
                if (checkResponse(response, true)) {
                    launchAlipay((PaymentModel) data);
                } else {
                    resetSubmitState();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showRequestError();
                resetSubmitState();
            }
        });
    }

    /**
     * 拉起微信支付
     */
    private void launchWechatPay(PaymentModel model) {
        if (model != null) {
            // Copies the server-signed prepay fields into the WeChat SDK request one by one, using
            // the values exactly as received.
            PayReq req = new PayReq();
            req.appId = model.getAppid();
            req.partnerId = model.getPartnerid();
            req.prepayId = model.getPrepayid();
            req.nonceStr = model.getNoncestr();
            req.timeStamp = model.getTimestamp();
            req.packageValue = model.getPackageX();
            req.sign = model.getSign();
            req.extData = "app data";
            // The button is re-enabled whether or not sendReq accepts the request.
            if (!App.getInstance().getWxApi().sendReq(req)) {
                redeemButton.setClickable(true);
            } else {
                redeemButton.setClickable(true);
            }
        }
    }

    /**
     * 拉起支付宝支付
     */
    private void launchAlipay(final PaymentModel model) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, so the Context is cast here. payV2 is a blocking
                // call, which is why this Runnable runs on its own thread, and the order string it
                // receives is the model's sign field.
                PayTask alipay = new PayTask((Activity) getContext());
                Map<String, String> result = alipay.payV2(model.getSign(), true);

                Message msg = new Message();
                msg.what = 10;
                msg.obj = result;
                // Hands the result map back to payHandler's thread, where its status is checked
                // and turned into a FlagHolder event.
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 重置订单提交状态
     */
    private void resetSubmitState() {
        redeemButton.setClickable(true);
        getLoadingDialog().hideLoading();
    }

    /**
     * 判断返回结果
     */
    private boolean checkResponse(ApiResponse response, boolean showMsg) {
        // Handles three outcomes. Success returns true. A redirect logs the user out, opens
        // LoginActivity and finishes the hosting activity. Any other failure returns false and,
        // when showMsg is set and the message is not blank, shows the server message as a toast.
        if (response.isSuccess()) {
            return true;
        } else if (response.isRedirect()) {
            App.getInstance().logout();
            ((BaseActivity) getContext()).openActivity(LoginActivity.class);
            ((BaseActivity) getContext()).finish();
            return false;
        } else {
            if (showMsg) {
                if (!EmptyUtils.isBlank(response.getMessage())) {
                    if(getContext() instanceof MainActivity) {
                        ((MainActivity) getContext()).showToast(response.getMessage());
                    } else {
                        ((BaseActivity) getContext()).showToast(response.getMessage());
                    }
                }
            }
            return false;
        }
    }

    /**
     * 展示请求错误
     */
    private void showRequestError() {
        // Chooses the toast by connectivity: while connected it shows the data-error string, and
        // otherwise it shows the no-network string.
        if (NetworkUtils.isConnected(getContext())) {
            ((BaseActivity) getContext()).showToastRes(R.string.err_data);
        } else {
            ((BaseActivity) getContext()).showToastRes(R.string.no_net);
        }
    }

    /**
     * 获取加载框
     */
    private LoadingDialog getLoadingDialog() {
        // The dialog belongs to the hosting BaseActivity, so this popup shares it with that
        // screen.
        return ((BaseActivity) getContext()).getProgressDialog();
    }

    /**
     * Receives every FlagHolder posted while the popup is registered. A true flag broadcasts the
     * order id, closes the popup and logs a pay event, where payType 0 and any value other than 1
     * or 2 fall under the points/balance label.
     */
    @Subscribe
    public void onThirdPayResult(FlagHolder flag) {
        // The reset runs for both outcomes, so a failed payment leaves the button usable again.
        resetSubmitState();
        if (flag.isEnabled()) {
            EventBus.getDefault().post(new MessageHolder(scoreOrderId));
            // 结束自身的展示
            dismiss();

            // 发送统计信息
            String payTypeName = "余额/积分";
            if(payType == 1) {
                payTypeName = "微信";
            } else if(payType == 2) {
                payTypeName = "支付宝";
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("支付类型", "积分商城");
            map.put("支付方式", payTypeName);
            AnalyticsUtils.onEventWithMap(getContext(), "pay", map);
        }
    }

    @Override
    public void showPopupWindow() {
        // The guard keeps a second show from registering twice, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        // Pairs with the registration in showPopupWindow, so payment events stop reaching the
        // popup once it is hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    protected Animation initShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_show);
    }

    @Override
    protected Animation initExitAnimation() {
        // On API level 16 no exit animation is returned; on every other level the popup slides out
        // with pop_bottom_exit.
        return Build.VERSION.SDK_INT == 16 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.pop_bottom_exit);
    }

    @Override
    public View getClickToDismissView() {
        // The base popup dismisses the window when this close view is clicked.
        return findViewById(R.id.pop_redeem_close);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_redeem);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_redeem);
    }
}
