/*
 * Hosts an in-app shop page in a WebView. initView reads the "title" and "url" extras, sets up the
 * WebView and first loads a fixed transfer page. The jwtAuth header goes only to https URLs on
 * that page's host. When the transfer page finishes, the activity uses the AndroidJavaScript
 * bridge to push the token, delivery and cart data, and then passes the real target url with
 * setUrl. Actions from the page come back as EventBus events, such as OrderRequest, ShareInfo and
 * TextOption. These open native screens, update the saved cart or finish the activity. The title
 * bar's style follows each URL that starts loading, and back navigation walks the WebView history
 * until the page contains the starting url.
 */
package cn.solrania.mobileshop.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.event.IndexHolder;
import cn.solrania.mobileshop.event.MessageHolder;
import cn.solrania.mobileshop.event.OrderRequest;
import cn.solrania.mobileshop.event.ReservedSlotTwo;
import cn.solrania.mobileshop.event.ShareInfo;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.event.TextOption;
import cn.solrania.mobileshop.js.AndroidJavaScript;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.RedeemModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.popup.RedeemPopup;
import cn.solrania.mobileshop.presenter.ShareDialog;
import cn.solrania.mobileshop.utils.DialogUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.Logger;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewActivity extends BaseActivity {
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.web) WebView web;
    @BindView(R.id.ll_reloadUrl) LinearLayout llReloadUrl;

    /**
     * Intermediate page loaded before the real target. Its host is the only host that
     * loadUrlWithJwt sends the jwtAuth header to.
     */
    private static final String TRANSFER_URL = "https://shop.example/api/html/androidH5";

    /**
     * url is the target from the intent, possibly extended with the city name. title starts as the
     * intent title and is cleared once the transfer page finishes, so the target page's own title
     * can then replace it.
     */
    private String url, title;
    private RedeemPopup redeemPopup;//兑换商品popwindow
    /**
     * Kept in a field because the WebView callbacks and every EventBus handler below reuse it to
     * push data into the page.
     */
    private AndroidJavaScript javaScript;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // EventBus registration happens here, before any page loads, so the @Subscribe handlers
        // below can already hear events from the first page.
        DialogUtils.attach(getActivity());
        registerEventBus();
        showTitleClose();
        // The bar starts hidden. updateTitleBarForUrl shows it again once a page other than the
        // transfer page starts loading.
        setTitleVisible(false);

        title = getIntent().getStringExtra("title");
        setTitle(title);

        url = getIntent().getStringExtra("url");
        // Product index URLs get the city name appended as an extra path segment. For example,
        // .../html/product/index becomes .../html/product/index/<cityName>. Blank urls are left
        // unchanged.
        if (!EmptyUtils.isBlank(url) && url.contains("/html/product/index")) {
            url += "/" + App.getInstance().getCityName();
        }
        initWebView();
    }

    /**
     * 初始化WebView设置并加载中转页
     */
    private void initWebView() {
        javaScript = new AndroidJavaScript(this, web);
        web.requestFocusFromTouch();

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes the bridge to page scripts under the global name android. This works only
        // because JavaScript was enabled on the line above.
        web.addJavascriptInterface(javaScript, "android");

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Wide viewport plus overview mode lays pages out at their viewport width and zooms them
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // setMixedContentMode exists only from Lollipop. With this mode, http subresources on
        // https pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // While a page loads, the progress bar is shown and title clicks are ignored.
                // onPageFinished reverses both.
                progressBar.setVisibility(View.VISIBLE);
                getTitleView().setClickable(false);

                // Navigation to the weixin host is reported on EventBus as an OrderRequest flagged
                // as a weixin page. The transfer page leaves the title bar as it is, and every
                // other page restyles it.
                if (url.contains("open.weixin.qq.com")) {
                    EventBus.getDefault().post(new OrderRequest().setWeixinPage(true));
                } else if (!url.contains("/html/androidH5")) {
                    updateTitleBarForUrl(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                getTitleView().setClickable(true);

                /**
                 * 1.获取必要参数
                 * 2.调用h5方法传递token
                 */
                if (url.contains("/html/androidH5")) {
                    // Only the transfer page triggers the hand-off: token first, then page
                    // parameters, then the real target url. Clearing title afterwards lets
                    // onReceivedTitle use the target page's own title.
                    javaScript.setJwtAuth();
                    sendPageParams();
                    javaScript.setUrl(WebviewActivity.this.url);
                    WebviewActivity.this.title = "";
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // UNKNOWN_TYPE means no link or image was hit, as with a script-driven redirect,
                // so the stored title is set again.
                if (web.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    setTitle(title);
                }

                // Below Android O the activity loads the URL itself so it can attach the jwtAuth
                // header, and returning true stops WebView's own load. mailto: and tel: links are
                // not loaded at all. The bridge interval is cleared on each such navigation. From
                // O on, returning false lets WebView load the URL itself without the header.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (!(url.startsWith("mailto:") || url.startsWith("tel:"))) {
                        loadUrlWithJwt(url);
                    }
                    javaScript.clearInterval();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load. There is no prompt and no path that
                // proceeds.
                handler.cancel();
            }
        });
        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The document title is used only while no explicit title is set, that is, after
                // the transfer page cleared it or when the intent had none.
                if (EmptyUtils.isBlank(WebviewActivity.this.title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, which matches ProgressBar's default
                // maximum.
                progressBar.setProgress(newProgress);
            }
        });
        /**
         * 开始加载h5页面，页面返回中转页，再页面跳转到目标路径，把参数以js传递形式执行方法
         * view：
         *      1.获取必要参数
         *      2.调用h5方法传递token
         * data：
         *      3.加载目标路径
         */
        loadUrlWithJwt(TRANSFER_URL);
    }

    /**
     * 动态加载路径
     * @param url
     */
    private void loadUrlWithJwt(String url) {
        // Other hosts get an empty header map, so the token goes only with requests to the shop
        // host over https.
        Map<String, String> map = new HashMap<>();
        if (isShopHost(url)) {
            map.put("jwtAuth", PreferenceUtils.getInstance(getActivity()).getJwtAuth());
        }
        web.loadUrl(url, map);
    }

    private boolean isShopHost(String url) {
        String host = Uri.parse(url).getHost();
        String shopHost = Uri.parse(TRANSFER_URL).getHost();
        return host != null && shopHost != null && host.equalsIgnoreCase(shopHost)
                && "https".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    private void goBackOrFinish() {
        // The page's interval is stopped before either leaving or going back.
        javaScript.clearInterval();
        if (web.getUrl() == null) {
            finish();
        } else {
            String curUrl = web.getUrl().replaceAll("https", "http");
            String baseUrl = url.replaceAll("https", "http");
            if (curUrl.contains(baseUrl)) {
                finish();
            } else if (Uri.decode(curUrl).contains(Uri.decode(baseUrl))) {
                finish();
            } else if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 填充h5需要的必要参数数据
     */
    private void sendPageParams() {
        // An explicit "reserve" extra takes priority over the app-wide reservation. The same extra
        // check decides below which city name is sent.
        ReserveModel reserve = getIntent().getSerializableExtra("reserve") == null
                ? App.getInstance().getReserve()
                : (ReserveModel) getIntent().getSerializableExtra("reserve");

        //配送方式
        javaScript.setSendType(reserve);
        //配送时间
        javaScript.setSendTime(reserve);

        // Cart and product index pages get the range check, the cart for the current reserve type
        // and the address. The coupon list gets the same data but always with getCityName. Any
        // other page receives only the delivery type and time.
        if (url.contains("/html/order/shoppingCart") || url.contains("/html/product/index")) {
            //配送地址是否超范围
            javaScript.setSendAddressCheck(App.getInstance().getOutOfRange());
            //购物车列表
            javaScript.setShoppingData(App.getInstance().loadCart(new String[]{reserve.getReserveType()}));

            //配送地址
            if (getIntent().getSerializableExtra("reserve") != null) {
                //我的配送地址
                javaScript.setSendAddress(App.getInstance().getMapAddress(), App.getInstance().getCurrentCity());
            } else {
                //取首页传参
                javaScript.setSendAddress(App.getInstance().getMapAddress(), App.getInstance().getCityName());
            }
        } else if (url.contains("/html/product/couponList")) {
            javaScript.setSendAddressCheck(App.getInstance().getOutOfRange());
            //购物车列表
            javaScript.setShoppingData(App.getInstance().loadCart(new String[]{reserve.getReserveType()}));

            //配送地址
            javaScript.setSendAddress(App.getInstance().getMapAddress(), App.getInstance().getCityName());
        }
    }

    /**
     * 根据加载路径切换标题栏样式
     * @param pUrl 加载路径
     */
    private void updateTitleBarForUrl(String pUrl) {
        // Each page first resets to the visible default bar with the color_title background and no
        // left or right icon. Detail, evaluation and search pages then switch to dark text on
        // white, and search pages hide the bar again.
        setTitleVisible(true);
        hideTitleRight();
        hideTitleLeftIcon();
        applyTitleBackground(R.color.color_title);
        if (pUrl.contains("/product/detail") || pUrl.contains("/product/newDetail") || pUrl.contains("/newBargain/showNewBargain")) {
            setDarkTitleStyle();
            applyTitleBackground(R.color.colorPrimary_white);
        } else if (pUrl.contains("/product/evaluation")) {
            setDarkTitleStyle();//商品评价页：白底黑字
            applyTitleBackground(R.color.colorPrimary_white);
        } else if (pUrl.contains("/product/search")) {
            setDarkTitleStyle();//商品搜索页：白底黑字
            applyTitleBackground(R.color.colorPrimary_white);
            setTitleVisible(false);
        }
    }

    private void requestRedeem(final String orderId, final RedeemModel model) {
        // onJavaScript runs on the posting thread, so the popup work goes through getHandler()
        // instead. The popup is created once and rebound for each redeem.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (redeemPopup == null) {
                    redeemPopup = new RedeemPopup(getActivity());
                }
                redeemPopup.bind(orderId, model).showPopupWindow();
            }
        });
    }

    @OnClick(R.id.ll_reloadUrl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_reloadUrl:
                // Reloads whatever page is current rather than starting again from the transfer
                // page.
                web.reload();
                break;
        }
    }

    @Override
    public void onTitleRightClick() {
        // Sharing needs login. The short URL is requested for the current page, its callback fills
        // the SMS text, and the share popup is shown at once.
        if (checkLogin()) {
            /**
             * 分享
             */
            new ShareDialog(getActivity(), new ShareDialog.ShortUrlListener() {
                @Override
                public void onShortUrl(String url) {
                    getLoadingDialog().setSmsBody(getString(R.string.share_invite_sms, getLoadingDialog().getEntrance(), url));
                }
            }).requestShortUrl(web.getUrl());
            getLoadingDialog().showPopupWindow();
        }
    }

    @Override
    public void onTitleLeftClick() {
        goBackOrFinish();
    }

    @Override
    public void onBackPressed() {
        // The back key and the title back button share the same history-aware logic, while the
        // close button finishes directly.
        goBackOrFinish();
    }

    @Override
    public void onTitleCloseClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(priority = 1)
    public void onJavaScript(final OrderRequest request) {
        // With priority 1 this runs before default-priority subscribers and cancels further
        // delivery, so later subscribers do not receive the same OrderRequest. EventBus allows
        // cancelling only in POSTING mode, the default used here. Only the first true flag in the
        // chain below is handled.
        EventBus.getDefault().cancelEventDelivery(request);
        if (request.isSaveCart()) {
            App.getInstance().saveCart(request.getCartType(), request.getCartList());//前置购物车数据
            // Gradevin carts skip the select-all reset that other cart types get. For a "future"
            // cart, the posted TextOption also reaches onCartChangedMessage.
            if (!request.getCartType().contains("gradevin")) {
                EventBus.getDefault().post(new TextOption(request.getCartType()).setSelected(false));//取消原购物车全选状态
            }
        } else if (request.isSettle()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", App.getInstance().getReserve().getReserveType());
            // Settlement opens the map screen with the current reserve type and closes this page.
            openActivityWithBundle(MapActivity.class, bundle);
            finish();
            //去结算事件
            AnalyticsUtils.onEventWithLabel(getActivity(), "ship", "购物车");
        } else if (request.isPayOrder()) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", request.getOrderId());
            openActivityWithBundle(OrderPaymentActivity.class, bundle);
            finish();
        } else if (request.isIgnored()) {
            //无需处理
        } else if (request.isLogout()) {//登出
            App.getInstance().logout();
            checkLogin();
            finish();
        } else if (request.isContactService()) {//联系客服
            WeChatUtils.contactService(getActivity(), App.getInstance().getServicePhone());
            AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", web.getTitle());
        } else if (request.isRecharge()) {
            // Recharge and the invite prize page both need login; without it this page closes.
            if (checkLogin()) {
                openActivity(RechargeActivity.class);
            } else {
                finish();
            }
        } else if (request.isInvitePrize()) {//邀请有奖
            if (checkLogin()) {
                openActivity(InvitePrizeActivity.class);
            } else {
                finish();
            }
        } else if (request.isBackHome()) {
            finish();
            // Back home, product search and tab switch each close this page, go to login or main
            // and post a TabPosition: 0, 1, or the index of the named tab.
            App.getInstance().gotoLoginOrMain();
            EventBus.getDefault().post(new TabPosition(0));
        } else if (request.isGradevinPay()) {//赠酒评论&结算
            Bundle bundle = new Bundle();
            bundle.putString("inboundId", request.getInboundId());
            openActivityWithBundle(GradevinPaymentActivity.class, bundle);
        } else if (request.isRedeem()) {// 积分兑换
            requestRedeem(request.getRedeemOrderId(), request.getRedeemModel());
        } else if (request.isBackIndex()) {
            EventBus.getDefault().post(new IndexHolder(1));
            finish();
        } else if (request.isSwitchCity()) {//热门城市切换
            App.getInstance().setCurrentCity(request.getCity());
        } else if (request.isProductSearch()) {//商品搜索
            finish();
            App.getInstance().gotoLoginOrMain();
            EventBus.getDefault().post(new TabPosition(1));
        } else if (request.isSwitchTab()) {//首页tab切换
            finish();
            App.getInstance().gotoLoginOrMain();
            EventBus.getDefault().post(new TabPosition(TabPosition.indexOfTab(request.getTabName())));
        } else if (request.isOpenWeb()) {//新web版
            openApiWebPage(request.getWebTitle(), request.getWebUrl());
        } else if (request.isOpenCart()) {//跳转到购物车页面
            Bundle bundle = new Bundle();
            bundle.putString("type", request.getCartPageType());
            openActivityWithBundle(CartActivity.class, bundle);
        } else if (request.isOpenOrderConfirm()) {//跳转到切酒页面
            // Only the "future" confirm type opens the confirm screen; any other type does
            // nothing.
            if("future".equals(request.getConfirmType())){//切毛
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods",request.getGoods());
                openActivityWithBundle(OrderConfirmActivity.class,bundle);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShare(ShareInfo shareInfo) {
        // A share payload from the page is used when present. Otherwise the current page URL, the
        // product-detail entrance and a default description are used. Detail, new detail and
        // bargain pages get icon_share, and every other page gets icon_share_light.
        if (shareInfo.getShare() != null) {
            getLoadingDialog().setShareUrl(shareInfo.getShare().getLink());
            getLoadingDialog().setShareInfoWithUrl(shareInfo.getShare().getTitle(), shareInfo.getShare().getDesc(), shareInfo.getShare().getImgUrl());
        } else {
            getLoadingDialog().setShareUrl(web.getUrl()).setEntrance("商品详情");
            getLoadingDialog().setShareInfoWithUrl(shareInfo.getTitle(), getString(R.string.share_prod_wechat_desc), shareInfo.getImageUrl());
        }
        //商品详情，切毛，新切毛，砍价可分享
        if (web.getUrl().contains("/product/detail") || web.getUrl().contains("/product/newDetail") || web.getUrl().contains("/newBargain/showNewBargain")) {
            setTitleRightIcon(R.mipmap.icon_share);
        } else {
            setTitleRightIcon(R.mipmap.icon_share_light);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWeb(ReservedSlotTwo slot) {
        // Keeps only unchecked gradevin items, pushes that list to the page and saves it before
        // closing. For example, a cart of three items with one checked is left with two.
        List<CartModel> carts = new ArrayList<>();
        for (CartModel cart : App.getInstance().loadCart(new String[]{"gradevin"})) {
            if (!cart.isChecked()) {
                carts.add(cart);
            }
        }
        javaScript.setShoppingData(carts);
        App.getInstance().saveCart("gradevin", carts);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCartChangedMessage(TextOption message) {
        // Runs on the posting thread. Only labels containing "future" reload that label's saved
        // cart into the page and refresh it.
        if (message.getLabel().contains("future")) {
            javaScript.setShoppingData(App.getInstance().loadCart(new String[]{message.getLabel()}));
            javaScript.refreshShoppingCart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedeemSuccess(MessageHolder message) {
        Logger.debug("shopdev", "积分兑换成功 - " + message.getMessage());
        // Forwards the redeem result message to the page script.
        javaScript.scoreOrderSuccess(message.getMessage());
    }
}
