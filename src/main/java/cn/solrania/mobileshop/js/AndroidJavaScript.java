/*
 * Passes calls both ways between the page in a WebView and the native side. The methods marked
 * @JavascriptInterface are called from page script, parse JSON arguments into models where needed,
 * and post an OrderRequest or ShareInfo on the default EventBus, so subscribers do the native
 * work; none of them touches views. The plain public methods go the other way and call functions
 * on the page's androidH5 object through javascript: URLs, with string arguments passed through
 * escapeJs.
 */
package cn.solrania.mobileshop.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.solrania.mobileshop.event.OrderRequest;
import cn.solrania.mobileshop.event.ShareInfo;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.OutOfRangeModel;
import cn.solrania.mobileshop.model.RedeemModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.ShareModel;
import cn.solrania.mobileshop.utils.JsonUtils;

import com.dralanex.kdlibrary.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AndroidJavaScript {

    /**
     * Read only in setJwtAuth, to fetch the stored token.
     */
    private Activity activity;
    private WebView web;

    public AndroidJavaScript(Activity activity, WebView web) {
        this.activity = activity;
        this.web = web;
    }

    /**
     * WebView calls these methods on a background thread rather than the UI thread, which is why
     * each one only posts an event. items is a JSON array parsed into CartModel entries.
     */
    @JavascriptInterface
    public void saveShoppingData(String type, String items) {
        EventBus.getDefault().post(new OrderRequest(true, type, (List<CartModel>) JsonUtils.fromJsonArray(items, CartModel.class)));
    }

    /***
     * 编辑配送地址
     */
    @JavascriptInterface
    public void editSendAddress() {
        // Subscribers react to the flag set on the request, not to the method name; here that flag
        // is needInvoice.
        EventBus.getDefault().post(new OrderRequest().setNeedInvoice(true));
    }

    @JavascriptInterface
    public void payment(String code) {
        EventBus.getDefault().post(new OrderRequest(true, code));
    }

    @JavascriptInterface
    public void paymentInbound(String remark) {
        EventBus.getDefault().post(new OrderRequest().setNeedReceipt(true).setRemarks(remark));
    }

    @JavascriptInterface
    public void paymentScoreOrder(String couponCode, String payType) {
        // payType is JSON parsed into a RedeemModel, while couponCode is passed on unchanged.
        RedeemModel redeem = (RedeemModel) JsonUtils.fromJson(payType, RedeemModel.class);
        EventBus.getDefault().post(new OrderRequest().setUrgent(true).setCouponCode(couponCode).setRedeem(redeem));
    }

    /***
     * 分享
     */
    @JavascriptInterface
    public void showShare(String title, String url) {
        EventBus.getDefault().post(new ShareInfo(true, title, url));
    }

    /**
     * Overload that takes the whole share payload as one JSON string instead of a separate title
     * and url.
     */
    @JavascriptInterface
    public void showShare(String shareInfo) {
        EventBus.getDefault().post(new ShareInfo(true, (ShareModel) JsonUtils.fromJson(shareInfo, ShareModel.class)));
    }

    /***
     * 隐藏Toolbar
     */
    @JavascriptInterface
    public void hideTitleBar() {
        EventBus.getDefault().post(new OrderRequest().setPriority(true));
    }

    @JavascriptInterface
    public void redirect() {
        EventBus.getDefault().post(new OrderRequest().setSelfPickup(true));
    }

    /***
     * 联系客服
     */
    @JavascriptInterface
    public void contactCustomer() {
        EventBus.getDefault().post(new OrderRequest().setUseBalance(true));
    }

    @JavascriptInterface
    public void recharge() {
        EventBus.getDefault().post(new OrderRequest().setUseCoupon(true));
    }

    /***
     * 邀请好友
     */
    @JavascriptInterface
    public void invite() {
        EventBus.getDefault().post(new OrderRequest().setUseIntegral(true));
    }

    /***
     * 地图主页
     */
    @JavascriptInterface
    public void mapIndex() {
        EventBus.getDefault().post(new OrderRequest().setSendGift(true));
    }

    @JavascriptInterface
    public void backToFuture() {
        EventBus.getDefault().post(new OrderRequest().setBackToFuture(true));
    }

    @JavascriptInterface
    public void orderList() {
        EventBus.getDefault().post(new OrderRequest().setExpressDelivery(true));
    }

    @JavascriptInterface
    public void deliverCity(String city) {
        EventBus.getDefault().post(new OrderRequest().setAgreed(true).setAddress(city));
    }

    @JavascriptInterface
    public void fastMenuClick(String message) {
        EventBus.getDefault().post(new OrderRequest().setInvoiceTitle(message));
    }

    @JavascriptInterface
    public void gotoWebPage(String rack,String title) {
        // Drops a call that arrives within 1000 ms of the last accepted one. If a call was
        // accepted at t=5000, a call at 5800 is ignored and a call at 6001 passes. The first call
        // always passes because the timestamp starts at 0.
        if ((System.currentTimeMillis() - lastNavigationTime) > 1000) {//1秒内只处理一次
            lastNavigationTime = System.currentTimeMillis();
            EventBus.getDefault().post(new OrderRequest().setReceiver(rack,title));
        }
    }

    @JavascriptInterface
    public void gotoShoppingCart(String rack) {
        // Shares lastNavigationTime with gotoWebPage, so an accepted page open within the last
        // second also blocks this call, and the reverse.
        if ((System.currentTimeMillis() - lastNavigationTime) > 1000) {//1秒内只处理一次
            lastNavigationTime = System.currentTimeMillis();
            EventBus.getDefault().post(new OrderRequest().setGiftMessage(rack));
        }
    }


    /**
     * Epoch milliseconds of the last call to either navigation method that posted its event.
     */
    private long lastNavigationTime = 0;

    @JavascriptInterface
    public void confirm(String type,String item) {
        EventBus.getDefault().post(new OrderRequest().setCart(type, (ArrayList<CartModel>) JsonUtils.fromJsonArray(item, CartModel.class)));
    }

    /***
     * java代理 -------------------------------------------------------------------------------------
     */
    public void setJwtAuth() {
        loadJs("setJwtAuth", PreferenceUtils.getInstance(activity).getToken());
    }

    public void setUrl(String json) {
        loadJs("toH5", json);
    }

    public void setShoppingData(List<CartModel> carts) {
        loadJs("setShoppingData", JsonUtils.toJson(carts));
    }

    /***
     * 刷新购物车
     */
    public void refreshShoppingCart() {
        // Takes no argument, so it builds the URL directly without escaping.
        web.loadUrl("javascript:androidH5.refreshShoppingCart()");
    }

    /***
     * 刷新城市
     */
    public void refreshCurrentCity(String json) {
        loadJs("refreshCurrentCity", json);
    }

    public void setSendType(ReserveModel reserve) {
        // A null reserve falls back to the reserve held by App.getInstance().
        loadJs("setSendType", reserve == null ? App.getInstance().getReserve().getReserveType() : reserve.getReserveType());
    }

    /***
     * 配送日期
     */
    public void setSendTime(ReserveModel reserve) {
        loadJs("setSendTime", reserve == null ? App.getInstance().getReserve().getUpReserveDate() : reserve.getUpReserveDate());
    }

    public void setSendAddress(MapAddressModel address, String type) {
        // Sends two separately escaped, quoted arguments, so it cannot use loadJs, which sends
        // one.
        web.loadUrl("javascript:androidH5.setSendAddress('" + escapeJs(JsonUtils.toJson(address)) + "','" + escapeJs(type) + "')");
    }

    /***
     * 当前地址is否可达
     */
    public void setSendAddressCheck(OutOfRangeModel outOfRangeModel) {
        loadJs("setSendAddressCheck", JsonUtils.toJson(outOfRangeModel));
    }

    /***
     * 兑换积分
     */
    public void scoreOrderSuccess(String status) {
        loadJs("scoreOrderSuccess", status);
    }

    /***
     * 停止定时
     */
    public void clearInterval() {
        web.loadUrl("javascript:androidH5.clearInterval()");
    }

    private void loadJs(String method, String args) {
        // The argument always goes inside single quotes, so the page receives a string. A null
        // args comes back null from escapeJs, and string concatenation then writes the text null
        // between the quotes.
        web.loadUrl("javascript:androidH5." + method + "('" + escapeJs(args) + "')");
    }

    // 转义单引号字符串中的特殊字符
    private static String escapeJs(String s) {
        // Backslashes are doubled first so the backslashes added later for quotes and line breaks
        // are not doubled again: a'b\ becomes a\'b\\. Raw line breaks are escaped because they are
        // not allowed inside a single-quoted JavaScript string.
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
