/*
 * Shows the goods passed in under "goods" for conversion, lets the user change each quantity, and
 * keeps a running item count and total reward value. The button starts a server check. When the
 * check answers "y", a WeChat authorization request is sent. An OptionalText event then leads to a
 * user info fetch, a confirmation dialog and an SMS captcha, and the verified captcha feeds the
 * submit request. When the server rejects a check or a submit, its message is shown, and
 * confirming it replaces the local goods with the server's list. updateTotals rebuilds
 * productReqs, productNames and totalPrice, which both requests read, so they match the latest
 * recount.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.callback.OnCountChangedListener;
import cn.solrania.mobileshop.adapter.GradevinGoodsAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.customview.WechatOAuthDialog;
import cn.solrania.mobileshop.event.OptionalText;
import cn.solrania.mobileshop.event.UnusedMarker;
import cn.solrania.mobileshop.model.req.GradevinProductReq;
import cn.solrania.mobileshop.model.resp.ConvertSubmitRespModel;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.presenter.CaptchaPresenter;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.ToastUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GradevinConvertActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lv_goods)
    ListViewForScrollView lv;
    @BindView(R.id.tv_totalCount)
    TextView tvTotalCount;
    @BindView(R.id.tv_totalValue)
    TextView tvTotalValue;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Two-decimal string of the summed reward value, written by updateTotals and sent as
     * allRewardPrice by both requests.
     */
    private String totalPrice;
    /**
     * One request entry per listed product, in list order, cleared and refilled on every recount.
     */
    private List<GradevinProductReq> productReqs;
    private List<GradevinProductModel> products;
    private List<String> productNames;
    private GradevinGoodsAdapter goodsAdapter;
    /**
     * Quantities the user has changed, keyed by list position; a position with no entry, or with
     * 0, counts as 1 in a later recount.
     */
    private Map<Integer, Integer> quantities;
    /**
     * Created on the first confirmation of the WeChat dialog and reused afterwards, so later
     * confirmations go through the same presenter.
     */
    private CaptchaPresenter smsHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert;
    }

    @Override
    protected void initView() {
        setTitle("确认变现商品");
        registerEventBus();
        ViewUtils.setColorSpans(getActivity(), tvTips, getString(R.string.convert_tips), R.color.colorPrimary_red, getString(R.string.convert_tips_1)
                , getString(R.string.convert_tips_2));
        productReqs = new ArrayList<>();
        quantities = new HashMap<>();
        productNames = new ArrayList<>();
        // The launching Intent must carry extras holding a serializable list under "goods";
        // without extras getExtras() returns null and this line throws.
        products = (List<GradevinProductModel>) getIntent().getExtras().getSerializable("goods");
        // The adapter is given the same list instance that updateTotals iterates, so both see the
        // same positions.
        goodsAdapter = new GradevinGoodsAdapter(this, products, 3);
        goodsAdapter.setOnCountChangedListener(new OnCountChangedListener() {
            @Override
            public void onCountChanged(int position, int quantity) {
                // Passes the position and new quantity together so updateTotals records the change
                // before recounting.
                updateTotals(position, quantity);
            }
        });
        lv.setAdapter(goodsAdapter);
        // Recount with no change, so every item starts at quantity 1 in the totals.
        updateTotals();
    }

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }


    // position holds the changed item's index and its new quantity, or nothing for a plain recount
    private void updateTotals(int... position) {
        // Both lists are rebuilt from scratch so they stay index-aligned with products.
        productReqs.clear();
        productNames.clear();
        int totalQ = 0;
        double totalV = 0;

        for (int i = 0; i < products.size(); i++) {
            GradevinProductModel product = products.get(i);
            int quantity = 1;
            // A change is recorded only when exactly two values are passed and the index matches;
            // e.g. updateTotals(2, 5) stores 5 for position 2 and uses 5 for that item in this
            // pass.
            if (position != null && position.length == 2 && i == position[0]) {
                quantities.put(i, position[1]);
                quantity = position[1];
            }
            // A stored 0 is skipped here, so an item set to 0 counts 0 only in the call that set
            // it and falls back to 1 in later recounts.
            if (quantities.get(i) != null && quantities.get(i) != 0) {
                quantity = quantities.get(i);
            }
            totalQ += quantity;
            // parseDouble throws on a null or non-numeric reward price; e.g. "12.50" with quantity
            // 3 adds 37.5 to the total.
            totalV += Double.parseDouble(product.getRewardPrice()) * quantity;
            // Each entry carries the quantity, the product id and the product's reward rebate.
            productReqs.add(new GradevinProductReq(quantity, product.getGradevinProductId(),product.getRewardRebate()));
            productNames.add(product.getName());
        }

        tvTotalCount.setText(totalQ + "");
        // The same formatted string is both displayed and sent, so the shown total and the
        // requested total agree.
        totalPrice = PhoneFormatter.formatDecimal(totalV, 2);
        tvTotalValue.setText(ViewUtils.formatPrice("￥" + totalPrice));
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Disabled at once so a second tap cannot start another check while this one is pending.
        btn.setClickable(false);
        checkConvert();
    }


    private void checkConvert() {
        getProgressDialog().showLoading();
        // Parameters are staged through RequestHelper just before the postJson call that sends
        // them; every request in this screen follows that order.
        RequestHelper.addParam("allRewardPrice", totalPrice);
        RequestHelper.addParam("productList", productReqs);
        RequestHelper.postJson(getActivity(), "https://shop.example/api/reward/checkReward", true).build().execute(
                new JsonResultCallback(ConvertSubmitRespModel.class) {
                    @Override
                    public void onResult(ApiResponse response, Object data, int errCode) {
                        getProgressDialog().hideLoading();
                        // Re-enabled on every answer; it is disabled again only when the WeChat
                        // request is about to go out.
                        btn.setClickable(true);
                        if (handleApiResult(response, true)) {
                            if (data != null) {
                                final ConvertSubmitRespModel convertSubmitRespModel = (ConvertSubmitRespModel) data;
                                // Only "y" counts as accepted; any other value, null included,
                                // goes to the dialog branch.
                                if ("y".equals(convertSubmitRespModel.getCheckAllRewardPrice())) {
                                    // Stays unclickable until onWxAuthResult or the user info
                                    // fetch re-enables it.
                                    btn.setClickable(false);
                                    if (WeChatUtils.isWeChatInstalled(getActivity())) {
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "shop_wx_login";
                                        // sendReq returns without a result and no callback is
                                        // attached here, so the button stays disabled after this
                                        // call.
                                        App.getInstance().getWxApi().sendReq(req);
                                    } else {
                                        btn.setClickable(true);
                                        // Without WeChat installed the flow stops here, with the
                                        // button usable again.
                                        ToastUtils.show(getActivity(), R.string.notify_login_no_wechat, 3000);
                                    }
                                } else {
                                    btn.setClickable(true);
                                    // The dialog shows the server's error message; confirming
                                    // adopts the server's product list and recounts.
                                    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), convertSubmitRespModel.getErrorMessage());
                                    dialog.setConfirmClickListener(new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                           applyProductList(convertSubmitRespModel);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int errCode) {
                        // Re-enabled before the error is shown so the user can retry.
                        btn.setClickable(true);
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    /**
     * Sends the verified captcha together with the total and product entries as they stand now, so
     * a recount made after the check is what gets submitted.
     */
    private void submitConvert(String captcha) {
        getProgressDialog().showLoading();
        RequestHelper.addParam("allRewardPrice", totalPrice);
        RequestHelper.addParam("captcha", captcha);
        RequestHelper.addParam("productList", productReqs);
        RequestHelper.postJson(getActivity(), "https://shop.example/api/reward/submit", true).build().execute(
                new JsonResultCallback(ConvertSubmitRespModel.class) {
                    @Override
                    public void onResult(ApiResponse response, Object data, int errCode) {
                        getProgressDialog().hideLoading();
                        if (handleApiResult(response, true)) {
                            if (data != null) {
                                final ConvertSubmitRespModel convertSubmitRespModel = (ConvertSubmitRespModel) data;
                                if ("y".equals(convertSubmitRespModel.getCheckAllRewardPrice())) {
                                    // On acceptance a UnusedMarker is posted on the default
                                    // EventBus, the result screen opens with type "convert", and
                                    // this screen finishes.
                                    EventBus.getDefault().post(new UnusedMarker());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "convert");
                                    openActivityWithBundle(GradevinResultActivity.class, bundle);
                                    finish();
                                    // Logged after finish(), which only schedules closing, so the
                                    // activity can still be passed to the analytics call.
                                    AnalyticsUtils.onEventWithKeyValue(getActivity(), "convert_submit", "商品", productNames.toString());
                                } else {
                                    // A rejected submit gets the same dialog and product-list
                                    // handling as a rejected check.
                                    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), convertSubmitRespModel.getErrorMessage());
                                    dialog.setConfirmClickListener(new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            applyProductList(convertSubmitRespModel);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int errCode) {
                        getProgressDialog().hideLoading();
                        showRequestError();
                    }
                });
    }

    @Subscribe
    public void onWxAuthResult(OptionalText result) {
        if (result.isTextSet()) {
            fetchWechatUserInfo(result.getText());
        } else {
            btn.setClickable(true);
        }
    }

    private void fetchWechatUserInfo(String code) {
        // The code is the only parameter of the user info request.
        RequestHelper.addParam("code", code);
        RequestHelper.postJson(getActivity(), "https://shop.example/api/account/fetchUserInfoApp", true).build().execute(
                new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object data, int errCode) {
                        // Re-enabled once the fetch answers, whatever the outcome.
                        btn.setClickable(true);
                        if (handleApiResult(response, true)) {
                            // The dialog shows the nickname and avatar URL read from the response.
                            final WechatOAuthDialog dialog = new WechatOAuthDialog(getActivity(),
                                    JsonUtils.getString(response, "nickName"), JsonUtils.getString(response, "headImgUrl"));
                            dialog.setConfirmClickListener(new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The presenter is built once; its captcha callback is the
                                    // only path into submitConvert.
                                    if (smsHelper == null) {
                                        smsHelper = new CaptchaPresenter(getActivity(), new CaptchaPresenter.CaptchaCallback() {
                                            @Override
                                            public void onCaptchaSubmitted(String phoneNum) {

                                            }

                                            @Override
                                            public void onCaptchaVerified(String captcha) {
                                                submitConvert(captcha);
                                            }
                                        });
                                    }
                                    // Every confirmation asks for a new SMS code of type
                                    // "COMMON_CODE_SMS", then closes the dialog.
                                    smsHelper.requestCaptcha("COMMON_CODE_SMS");
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int errCode) {
                        showRequestError();
                        btn.setClickable(true);

                    }
                });
    }

    /**
     * A null or empty server list leaves goods and quantities as they are. Otherwise the list is
     * replaced in place, every stored quantity is dropped because positions no longer refer to the
     * same items, and a plain recount resets each item to 1.
     */
    private void applyProductList(ConvertSubmitRespModel convertSubmitRespModel) {
        if (convertSubmitRespModel.getProductList()==null||convertSubmitRespModel.getProductList().size()==0){
            return;
        }
        products.clear();
        quantities.clear();
        products.addAll(convertSubmitRespModel.getProductList());
        goodsAdapter.setProducts(products);
        updateTotals();
    }
}
