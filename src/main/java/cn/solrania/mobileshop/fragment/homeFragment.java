/*
 * Hosts the shop's HTML home page in a WebView under a collapsing header that shows the delivery
 * address, a nearby-service summary and a search box. On first visibility it loads a bootstrap
 * page. When that page finishes, the fragment passes the JWT, address and cart to the page's
 * JavaScript bridge and then has the bridge open the index URL. Location events and map selections
 * set userLocation and run a cloud nearby search, and the result is reduced to a count and nearest
 * distance shown in the header. EventBus messages from the page are dispatched to app actions.
 * onOffsetChanged scales, fades and moves the header views as the app bar collapses.
 */
package cn.solrania.mobileshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.CartActivity;
import cn.solrania.mobileshop.activity.InvitePrizeActivity;
import cn.solrania.mobileshop.activity.MapActivity;
import cn.solrania.mobileshop.activity.RechargeActivity;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.event.InitStatus;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.OrderRequest;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.event.TextOption;
import cn.solrania.mobileshop.js.AndroidJavaScript;
import cn.solrania.mobileshop.utils.DistanceFormatUtils;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dralanex.kdlibrary.View.NestedScrollWebView;
import com.dralanex.kdlibrary.util.DimenAdapter;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class homeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        CloudConfig.CloudSearchListener {

    @BindView(R.id.space)
    View space;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.web)
    NestedScrollWebView web;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.view_title_statu_bg)
    View statusView;
    @BindView(R.id.ly_title)
    AutoRelativeLayout lyTitle;
    @BindView(R.id.ly_toolbar)
    AutoLinearLayout lyToolbar;
    @BindView(R.id.ly_addr)
    AutoLinearLayout lyAddr;
    @BindView(R.id.ly_search)
    AutoRelativeLayout lySearch;

    /**
     * Besides being the page the bridge opens, its host defines which URLs count as shop URLs in
     * isShopHost. While it is null no URL does.
     */
    private String indexUrl;
    private AndroidJavaScript javaScript;
    /**
     * The four ratios are pixels of movement per pixel of collapse. They are computed once in
     * onOffsetChanged and multiplied by the offset on every call.
     */
    private float searchTranslateYRatio;
    private float searchTranslateXRatio;
    private float descTranslateRatio;
    private float addrTranslateRatio;
    /**
     * Zero means the ratios have not been computed yet. The first offset callback after layout
     * fills it in.
     */
    private float lyAddrHeight = 0;
    /**
     * Both heights are set in setupCollapsingToolbar, and their difference is the collapse
     * distance used in every ratio.
     */
    private float toolbarHeight, titleHeight;
    /**
     * Created in initViews on the thread that runs it, so showNearbyInfo can post header updates
     * back to that thread from search callbacks.
     */
    private Handler handler;
    /**
     * The point that cloud results are measured against. It is set from a location event or from
     * the address chosen on the map.
     */
    private LatLng userLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        registerEventBus();
        setupCollapsingToolbar();
        initWebView();

        // Registers this fragment as the listener for cloud search results on the current area's
        // geotable.
        CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
        handler = new Handler();
    }

    @Override
    protected void onFirstVisible() {
        // indexUrl must be set before loadUrl, because loadUrl uses it to decide whether to attach
        // the jwtAuth header to the bootstrap request.
        indexUrl = "https://shop.example/api/html/index";
        loadUrl("https://shop.example/api/html/androidH5");
    }

    @Override
    protected void onNetworkChanged(boolean isNetworkAvailable) {
        // When the network returns, the bootstrap page is reloaded from scratch.
        if (isNetworkAvailable) {
            onFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this fragment as the cloud search listener on every resume.
        CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
    }

    private void setupCollapsingToolbar() {
        // 0.工具栏的高度
        toolbarHeight = ScreenUtils.measureViewSize(lyToolbar, false);
        // 1.statusBar
        ViewGroup.LayoutParams statusLayoutParams = statusView.getLayoutParams();
        // The status bar placeholder takes the real status bar height so the header starts below
        // it.
        statusLayoutParams.height = ScreenUtils.getStatusBarHeight(getBaseActivity());
        statusView.setLayoutParams(statusLayoutParams);
        // 2.appBar
        ViewGroup.LayoutParams appBarLayoutParams = appBar.getLayoutParams();
        // The app bar's height is fixed to the measured toolbar height. The difference from
        // titleHeight is the collapse distance.
        appBarLayoutParams.height = (int) toolbarHeight;
        appBar.setLayoutParams(appBarLayoutParams);
        // 3.space
        ViewGroup.LayoutParams spaceLayoutParams = space.getLayoutParams();
        spaceLayoutParams.height = DimenAdapter.scaledPx(getBaseActivity().getResources()
                .getDimensionPixelSize(R.dimen.title_height));
        // titleHeight is the scaled title bar height and also the height the header views are
        // centred into when collapsed.
        titleHeight = spaceLayoutParams.height;
        space.setLayoutParams(spaceLayoutParams);
        // 4.appBarOffsetChangedListener
        appBar.addOnOffsetChangedListener(this);
    }

    private void initWebView() {
        // 0.js
        javaScript = new AndroidJavaScript(getBaseActivity(), web);
        // 1.设置WebView属性，能够执行Javascript脚本
        web.requestFocusFromTouch();
        WebSettings setting = web.getSettings();
        setting.setJavaScriptEnabled(true);
        // Exposes the bridge object to page scripts under the name "android".
        web.addJavascriptInterface(javaScript, "android");
        setting.setDomStorageEnabled(true);
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http resources are refused inside https pages.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 2.添加事件监听，跳转到站内网页不使用系统的浏览器
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 进度条
                progressBar.setVisibility(View.VISIBLE);
                // Opening a WeChat authorization URL posts a self-pickup OrderRequest, which
                // onJavaScript handles by logging out and checking permissions.
                if (url.contains("open.weixin.qq.com")) {
                    EventBus.getDefault().post(new OrderRequest().setSelfPickup(true));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Only the bootstrap page hands over credentials and app data and then redirects
                // the bridge to indexUrl. Every other page is re-measured instead.
                if (url.contains("/html/androidH5")) {
                    // 传递JwtAuth到H5页面
                    javaScript.setJwtAuth();
                    // 同步地址、购物车等数据到H5页面
                    syncJavaScriptData();
                    // 加载首页
                    javaScript.setUrl(indexUrl);
                } else {
                    // 重新测量WebView
                    int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // Measuring with unspecified specs lets the WebView take its full content size
                    // inside the nested scroll container.
                    web.measure(size, expandSpec);
                    // 禁止页面中的EditText获取焦点
                    web.setFocusable(false);
                }
            }

            // Links not on the shop's https host go to an external app, except WeChat
            // authorization links. From Android 8.0 the WebView loads the rest itself without the
            // jwtAuth header. Below that, loadUrl reloads them with the header, and mailto: and
            // tel: links are consumed without opening anything. After each handled link the
            // bridge's interval is cleared.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站外网页交给系统浏览器打开，不在带JS接口的WebView中加载
                if (url.startsWith("http") && !isShopHost(url) && !url.contains("open.weixin.qq.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // 8.0及以上交给WebView自己加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return false;
                }
                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
                    loadUrl(url);
                }
                javaScript.clearInterval();
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }

        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press suppresses the WebView's default long-press behaviour.
                return true;
            }
        });
    }

    /**
     * Shop URLs get the stored JWT as a jwtAuth request header. Any other URL is loaded without
     * extra headers.
     */
    private void loadUrl(String url) {
        if (!isShopHost(url)) {
            web.loadUrl(url);
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("jwtAuth", PreferenceUtils.getInstance(getBaseActivity()).getJwtAuth());
        web.loadUrl(url, extraHeaders);
    }

    private boolean isShopHost(String url) {
        if (url == null || indexUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String shopHost = Uri.parse(indexUrl).getHost();
        return host != null && host.equalsIgnoreCase(shopHost)
                && "https".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /**
     * The reserve value is passed as both send type and send time, followed by the range check,
     * the stored cart and the map address with the city name.
     */
    private void syncJavaScriptData() {
        javaScript.setSendType(App.getInstance().getReserve());
        javaScript.setSendTime(App.getInstance().getReserve());
        javaScript.setSendAddressCheck(App.getInstance().getOutOfRange());
        javaScript.setShoppingData(App.getInstance().loadCart());
        javaScript.setSendAddress(App.getInstance().getMapAddress(), App.getInstance().getCityName());
    }

    public void showAddress(String address) {
        tvAddr.setText("送至：" + address);
    }

    /**
     * The first non-empty case wins: a non-blank desc is shown as is; otherwise a zero count shows
     * the no-service text; otherwise the count and distance are filled into the template and
     * highlighted in gold.
     */
    public void showNearbyInfo(final int num, final String distance, final String desc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!EmptyUtils.isBlank(desc)) {
                    tvDesc.setText(desc);
                } else if (num == 0) {
                    tvDesc.setText(R.string.map_notify_no_car);
                } else {
                    ViewUtils.setColorSpans(getBaseActivity(), tvDesc,
                            getString(R.string.home_lbs, num, distance), R.color.colorPrimary_gold,
                            num + "", distance);
                }
            }
        });
    }

    /**
     * 云图数据检索
     */
    private void searchNearby(String cityName) {
        // Cities the app does not serve are skipped, so the header keeps its previous text.
        if (App.getInstance().containsCity(cityName)) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = App.getInstance().getArea().getWebAk();
            // The geotable id is stored as a string and must parse as an int here.
            info.geoTableId = Integer.parseInt(App.getInstance().getArea().getGeotableId());
            info.radius = App.getInstance().findAreaEntity(cityName).getRadius();
            // The centre is the configured point of the area entity for that city, not
            // userLocation, and it is written longitude first as "lng,lat".
            info.location = App.getInstance().findAreaEntity(cityName).getLongitude() + "" + "," +
                    App.getInstance().findAreaEntity(cityName).getLatitude() + "";
            // Up to 40 points are returned, ordered by distance.
            info.pageSize = 40;
            info.sortby = "distance:1";
            // The listener is re-registered just before searching so the result reaches
            // onCloudSearchResult.
            CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
            CloudConfig.getInstance().nearbySearch(info);
        }
    }

    @OnClick({R.id.ly_addr, R.id.iv_search, R.id.ly_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_addr:
                // The map screen gets the reservation type and current address, and is opened with
                // request code 0, which onActivityResult checks.
                Bundle bundle = new Bundle();
                bundle.putString("type",
                        App.getInstance().getReserve().getReserveType());
                bundle.putString("home_address",
                        App.getInstance().getMapAddress().getMapAddress());
                bundle.putBoolean("limit", false);
                startPageForResult(MapActivity.class, 0, bundle);
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "main", "修改位置");
                break;
            case R.id.iv_search:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "main", "搜索");
                // Both search views record the same event and act only when checkPermissions
                // passes.
                if (checkPermissions()) {
                    showToast("搜索", "/html/product/search/" +
                            App.getInstance().getCityName());
                }
                break;
            case R.id.ly_search:
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "main", "搜索");
                if (checkPermissions()) {
                    showToast("搜索", "/html/product/search/" +
                            App.getInstance().getCityName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the map screen opened with request code 0 updates the page
        // city, the address line and the nearby summary.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            javaScript.refreshCurrentCity(App.getInstance().getCityName());
            showAddress(App.getInstance().getMapAddress().getMapAddress());
            // An out-of-range address shows its own description and skips the nearby search.
            if (App.getInstance().getOutOfRange().isOutOfRange()) {
                showNearbyInfo(0, "", App.getInstance().getOutOfRange().getOutOfDesc());
            } else {
                userLocation = new LatLng(App.getInstance().getMapAddress().getLat(),
                        App.getInstance().getMapAddress().getLng());
                searchNearby(App.getInstance().getCityName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A point counts only if it has extras, is in the current city and has status and receivestate
     * both equal to 1. A point whose check throws, for example a missing key or non-integer value,
     * is skipped silently. The smallest distance to userLocation is kept, with 0 meaning none yet.
     * For example, distances of 800, 350 and 500 metres leave 350. With no matching points the
     * count is 0, and showNearbyInfo then shows the no-service text.
     */
    @Override
    public void onCloudSearchResult(CloudSearchResult result, int error) {
        double distance = 0;
        List<LatLng> points = new ArrayList<>();
        if ((result != null) && (result.poiList != null) && (result.poiList.size() > 0)) {
            for (CloudPoiInfo info : result.poiList) {
                Map<String, Object> extras = info.extras;
                if ((extras == null) || (extras.size() == 0)) {
                    continue;
                }
                try {
                    if (info.city.equals(App.getInstance().getCityName()) &&
                            ((int) extras.get("status") == 1) &&
                            ((int) extras.get("receivestate") == 1)) {
                        LatLng point = new LatLng(info.latitude, info.longitude);
                        // 计算距离（米）
                        double temp = DistanceUtil.getDistance(point, userLocation);
                        // 离用户最近的距离（米）
                        distance = (distance == 0 || distance > temp) ? temp : distance;
                        points.add(point);
                    }
                } catch (Exception e) {
                }
            }
        }
        if (EmptyUtils.isEmpty(points)) {
            showNearbyInfo(0, DistanceFormatUtils.getInstance().formatDistance(0L), "");
        } else {
            showNearbyInfo(points.size(), DistanceFormatUtils.getInstance().formatDistance((long) distance), "");
        }
    }

    /**
     * verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed.
     * Fully expanded makes the search box clickable. Fully collapsed makes it unclickable and
     * shows the search icon. In between, the icon is hidden and clickability keeps its last value.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 1.click
        if (verticalOffset == 0) {
            lySearch.setClickable(true);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            lySearch.setClickable(false);
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            ivSearch.setVisibility(View.INVISIBLE);
        }
        // 2.justify
        if (lyAddrHeight == 0) {
            // Each translate is how far the view must move up to sit vertically centred in the
            // title bar, or for search also across to the screen's horizontal centre. Dividing by
            // the collapse distance gives movement per pixel of offset.
            lyAddrHeight = lyAddr.getHeight();
            float addrTranslate = lyAddr.getTop() - (titleHeight - lyAddr.getHeight()) / 2;
            float descTranslate = tvDesc.getY() - (titleHeight - tvDesc.getHeight()) / 2;
            float searchYTranslate = lySearch.getY() - (titleHeight - lySearch.getHeight()) / 2;
            float searchXTranslate = ScreenUtils.getScreenWidth(getBaseActivity()) / 2f
                    - (lySearch.getWidth() / 2f);
            addrTranslateRatio = addrTranslate / (toolbarHeight - titleHeight);
            descTranslateRatio = descTranslate / (toolbarHeight - titleHeight);
            searchTranslateYRatio = searchYTranslate / (toolbarHeight - titleHeight);
            searchTranslateXRatio = searchXTranslate / (toolbarHeight - titleHeight);
        }
        // ratio is 1 expanded and falls linearly. For example, with toolbarHeight 300 and
        // titleHeight 100, an offset of -100 gives 0.5 and -200 gives 0, where lyAddr has moved by
        // the full -addrTranslate.
        float ratio = 1 - -verticalOffset / (toolbarHeight - titleHeight);
        // 3.alpha
        lyTitle.setAlpha(ratio);
        // 4.translate
        lyAddr.setTranslationY(addrTranslateRatio * verticalOffset);
        // 5.scale
        tvDesc.setPivotX(0);
        // The description scales about its top-left corner, so it shrinks toward the address line.
        tvDesc.setPivotY(0);
        tvDesc.setScaleX(ratio);
        tvDesc.setScaleY(ratio);
        tvDesc.setAlpha(ratio);
        tvDesc.setTranslationY(descTranslateRatio * verticalOffset);
        // 6.scale2
        lySearch.setPivotX(lySearch.getWidth());
        // The search box is pivoted on its right edge, moves right and up as the offset grows more
        // negative, and shrinks and fades with ratio.
        lySearch.setTranslationX(-searchTranslateXRatio * verticalOffset);
        lySearch.setTranslationY(searchTranslateYRatio * verticalOffset);
        lySearch.setScaleX(ratio);
        lySearch.setScaleY(ratio);
        lySearch.setAlpha(ratio);
    }

    /**
     * 处理H5页面的JS事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJavaScript(final OrderRequest result) {
        // Only the first set flag of the request is handled, in the order checked here.
        if (result.isCheckedOut()) {
            // 购物车缓存
            App.getInstance().saveCart(result.getOrderNo(), result.getCartItems());
            // The cart is saved under the order number. A TextOption is posted unless the order
            // number contains "gradevin", and that TextOption reaches onCartChangedMessage.
            if (!result.getOrderNo().contains("gradevin")) {
                EventBus.getDefault().post(new TextOption(result.getOrderNo()).setSelected(false));
            }
        } else if (result.isSelfPickup()) {
            // Reached from the page's JavaScript and also from onPageStarted when a WeChat
            // authorization URL opens.
            App.getInstance().logout();
            checkPermissions();
        } else if (result.isUseBalance()) {
            WeChatUtils.openCustomerService(getBaseActivity(), App.getInstance().getServicePhone());
            AnalyticsUtils.onEventWithLabel(getBaseActivity(), "customer_service",
                    web.getTitle());
        } else if (result.isUseCoupon()) {
            if (checkPermissions()) {
                startPage(RechargeActivity.class);
            }
        } else if (result.isUseIntegral()) {
            if (checkPermissions()) {
                startPage(InvitePrizeActivity.class);
            }
        } else if (result.isSendGift()) {
            // TabPosition events pass a tab index on. Here it is a fixed 0, in the next branch 1,
            // and in the one after that it is looked up from the invoice title.
            EventBus.getDefault().post(new TabPosition(0));
        } else if (result.isExpressDelivery()) {
            EventBus.getDefault().post(new TabPosition(1));
        } else if (result.isInsured()) {
            EventBus.getDefault().post(new TabPosition(TabPosition.indexOfTab(result.getInvoiceTitle())));
        } else if (result.isPointsUsed()) {
            showDialog(result.getReceiverName(), result.getReceiverPhone());
        } else if (result.isGiftWrap()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", result.getGiftMessage());
            startPageWithBundle(CartActivity.class, bundle);
        }
    }

    /**
     * 初始化完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitFinish(InitStatus result) {
        // The initial location follows the same path as a later successful location result: the
        // address line, userLocation and a nearby search in the reported city.
        if (result.hasLocation()) {
            BDLocation location = result.getLocation();
            showAddress(App.getInstance().getMapAddress().getMapAddress());
            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            searchNearby(location.getCity());
        }
    }

    /**
     * 定位结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationResult result) {
        if (result.isSuccess()) {
            BDLocation location = result.getLocation();
            showAddress(App.getInstance().getMapAddress().getMapAddress());
            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            searchNearby(location.getCity());
        } else {
            // On failure only the address line changes. userLocation and the nearby summary keep
            // their previous values.
            showAddress("未获取到定位数据");
        }
    }

    /**
     * 更新购物车数据
     */
    @Subscribe
    public void onCartChangedMessage(TextOption result) {
        // With no thread mode set, this runs on the posting thread, which is the main thread when
        // onJavaScript posts the TextOption. Only labels containing "future" reload that cart and
        // push it to the page.
        if (result.getLabel().contains("future")) {
            javaScript.setShoppingData(App.getInstance().loadCart(result.getLabel()));
            javaScript.refreshShoppingCart();
        }
    }

}
