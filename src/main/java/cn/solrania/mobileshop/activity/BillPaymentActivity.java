/*
 * Checkout screen: it reads a BillOrderSubmitModel from the launching intent, fills in the count,
 * notice and amount texts, and lets the user choose account balance (mode 0) or WeChat (mode 1)
 * before confirming. The payMode field, changed only through selectPayMode, decides what a confirm
 * click does. Confirming disables the button, and a ThirdPayResultEvent from the event bus enables
 * it again; on success it also posts a RefreshEvent and leaves. loadOrderData must run after the
 * views are bound, since it writes to them and to order.
 */
package cn.solrania.mobileshop.activity;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.event.RefreshEvent;
import cn.solrania.mobileshop.event.ThirdPayResultEvent;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.helper.SmsCodeSender;
import cn.solrania.mobileshop.model.BillOrderSubmitModel;
import cn.solrania.mobileshop.model.GoodsModel;
import cn.solrania.mobileshop.utils.PayModeUtils;

import com.dralanex.kdlibrary.util.WeChatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 结算支付界面
 */

public class BillPaymentActivity extends BaseActivity {

    @BindView(R.id.item_titlebar_text)
    TextView itemTitlebarText1;
    @BindView(R.id.lv_bill_payment_goods)
    ListViewForScrollView lvBillPaymentGoods;
    @BindView(R.id.txt_bill_payment_count)
    TextView txtBillPaymentCount;
    @BindView(R.id.item_titlebar_text2)
    TextView itemTitlebarText2;
    @BindView(R.id.order_payment_balance)
    TextView orderPaymentBalance;
    @BindView(R.id.ll_bill_payment_account)
    LinearLayout llBillPaymentAccount;
    @BindView(R.id.iv_bill_payment_wechat_check)
    ImageView ivBillPaymentWechatCheck;
    @BindView(R.id.ll_bill_payment_wechat)
    LinearLayout llBillPaymentWechat;
    @BindView(R.id.txt_bill_payment_payAmount)
    TextView txtBillPaymentPayAmount;
    @BindView(R.id.order_payment_confirm)
    Button orderPaymentConfirm;
    @BindView(R.id.iv_bill_payment_account_check)
    ImageView ivBillPaymentAccountCheck;
    @BindView(R.id.txt_bill_payment_notice)
    TextView txtBillPaymentNotice;

    /**
     * 0 means account balance and 1 means WeChat; the confirm handler also has a branch for 2.
     */
    private int payMode;
    private BillOrderSubmitModel order;
    private String smsCode;// 短信验证的验证码
    private List<GoodsModel> goodsList;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billpayment;
    }

    @Override
    protected void initView() {
        setTitle("结算支付");
        initToolbar();
        setupTitleBar();
        loadOrderData();
    }

    private void setupTitleBar() {
        itemTitlebarText1.setText(getString(R.string.good_list));
    }

    @SuppressWarnings("deprecation")
    private void loadOrderData() {
        // The intent must carry a Parcelable under this key, because every later step here reads
        // order.
        order = (BillOrderSubmitModel) getIntent().getParcelableExtra("billOrderSubmitModel");
        txtBillPaymentCount.setText(Html.fromHtml(getString(R.string.txt_billpay_count, order.getGoodsCount(), order.getGoodsAmount())));
        txtBillPaymentNotice.setText(Html.fromHtml(getString(R.string.txt_bill_payment_notice, App.getInstance().getPayNotice())));

        // The payable amount is copied straight from the goods amount, so the shown total equals
        // the goods total.
        order.setPayAmount(order.getGoodsAmount());
        txtBillPaymentPayAmount.setText("￥" + order.getPayAmount());

        // This runs after order is loaded because selectPayMode writes the chosen mode into order;
        // the default selection is the account balance.
        selectPayMode(0);

        goodsList = order.getGoodsList();
        refreshGoodsList();
    }

    /**
     * 刷新物品列表
     */
    private void refreshGoodsList() {

    }

    /**
     * 按钮点击不可用
     */
    private void disableConfirmButton() {
        orderPaymentConfirm.setClickable(false);
    }

    @OnClick({R.id.ll_bill_payment_account, R.id.ll_bill_payment_wechat, R.id.order_payment_confirm})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bill_payment_account:
                selectPayMode(0);
                break;
            case R.id.ll_bill_payment_wechat:
                selectPayMode(1);
                break;
            case R.id.order_payment_confirm:
                // For balance payment, an SMS code dialog is shown and a code is requested; the
                // button is disabled only after the user enters a code, which is kept in smsCode.
                if (payMode == 0) {
                    new SmsCodeSender(getActivity(), new SmsCodeSender.SmsCodeListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onCodeEntered(String code) {
                            smsCode = code;
                            disableConfirmButton();
                        }
                    }).show().sendCode("BALANCE_PAY_SMS");
                } else if (payMode == 1) {
                    // For WeChat the button is disabled only if WeChat is installed; otherwise the
                    // click has no effect.
                    if (WeChatUtils.isWeChatInstalled(getActivity())) {
                        disableConfirmButton();
                    }
                } else if (payMode == 2) {

                }
                break;
        }
    }

    /**
     * Both check icons are updated so exactly one shows as checked, and the choice is mirrored
     * into order through PayModeUtils; a value other than 0 or 1 changes only the field.
     */
    private void selectPayMode(int payMode) {
        this.payMode = payMode;

        if (payMode == 0) {
            ivBillPaymentAccountCheck.setImageResource(R.mipmap.icon_checked);
            ivBillPaymentWechatCheck.setImageResource(R.mipmap.icon_unchecked);
            order.setPayMode(PayModeUtils.getPayMode(payMode));
        } else if (payMode == 1) {
            ivBillPaymentWechatCheck.setImageResource(R.mipmap.icon_checked);
            ivBillPaymentAccountCheck.setImageResource(R.mipmap.icon_unchecked);
            order.setPayMode(PayModeUtils.getPayMode(payMode));
        }
    }

    /**
     * The button is enabled again on either outcome so a failed payment can be retried; on
     * success, screens listening for RefreshEvent are told to reload before this one closes.
     */
    private void handlePayResult(boolean isSuccess) {

        enableConfirmButton();
        if (isSuccess) {
            EventBus.getDefault().post(new RefreshEvent());
            onBackPressed();
        }
    }

    private void enableConfirmButton() {
        orderPaymentConfirm.setClickable(true);
    }

    @Subscribe
    public void onThirdPayFinish(ThirdPayResultEvent event) {
        // Null events are ignored.
        if (event != null) {
            handlePayResult(event.isSuccess());
        }
    }

}
