/*
 * Hosts the shop's main screen: a countdown splash shown over a five-slot bottom tab bar. The four
 * outer slots page through four fragments, and the middle slot opens another activity. Start-up
 * checks permissions, registers for EventBus, shows the splash, builds the tabs, requests the area
 * list and checks for updates. Location comes from the bound location service, or later as a
 * LocationResult event. Each result is written into the App's shared map address, and the first
 * one while awaitingLocation is set triggers the home index request, which updates the App's area
 * and account and then refreshes the JWT.
 */
package cn.solrania.mobileshop.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.event.InitStatus;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.event.TabPosition;
import cn.solrania.mobileshop.event.TextOption;
import cn.solrania.mobileshop.fragment.CartFragment;
import cn.solrania.mobileshop.fragment.MineFragment;
import cn.solrania.mobileshop.fragment.OrderFragment;
import cn.solrania.mobileshop.fragment.homeFragment;
import cn.solrania.mobileshop.model.AreaModel;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.resp.HomeIndexModel;
import cn.solrania.mobileshop.presenter.AppUpdater;
import cn.solrania.mobileshop.service.BDLocationService;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dralanex.kdlibrary.View.CountDownProgressView;
import com.dralanex.kdlibrary.View.NoScrollViewPager;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.dralanex.kdlibrary.util.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @Override protected boolean needsLocation() {
        return true;
    }

    /** 获取定位信息 */
    @Override protected void onLocationBound(BDLocationService.LocationBinder binder) {
        // A missing binder, or a binder with no fix yet, defers the home request: awaitingLocation
        // makes the next LocationResult event load it. Otherwise the home index is requested for
        // the service's city right away, and the fix is applied and published through InitStatus.
        if (binder == null || binder.getLocation() == null) {
            awaitingLocation = true;
            requestLocation();
        } else {
            loadHomeIndex(binder.getCity());
            applyLocation(binder.getLocation());

            EventBus.getDefault().post(InitStatus.getInstance().setLocation(binder
                .getLocation()));
        }
    }

    /** 系统状态变化 */
    @Override protected void onNetworkChanged(boolean connected) {
        // Only a regained connection does anything. It requests location again with
        // awaitingLocation set, so the home index reloads once the fix arrives, and it repeats the
        // area list request and the update check. A lost connection is ignored.
        if (connected) {
            awaitingLocation = true;
            requestLocation();
            loadAreaList();

            new AppUpdater(this).checkUpdate();
        }
    }

    /** 登录状态变化时重新加载首页数据 */
    @Override protected void onLoginChanged(boolean loggedIn) {
        // Reloads the home index for the current city on a login change unless jwtExpired is set.
        // refreshJwt sets that flag just before logging out, so a change seen while it is set does
        // not reload. The flag is cleared in both cases.
        if (getLocationBinder() != null && !jwtExpired) {
            loadHomeIndex(getLocationBinder().getCity());
        }
        jwtExpired = false;
    }

    /**
     * 启动页
     */
    @BindView(R.id.ly_boot) View lyBoot;
    @BindView(R.id.iv) ImageView bootImage;
    @BindView(R.id.skip) CountDownProgressView skip;

    @BindView(R.id.ly_main) View lyMain;
    @BindView(R.id.viewpager) NoScrollViewPager vp;
    @BindView(R.id.ly_tab_mid) AutoLinearLayout lyTabMid;
    @BindView(R.id.tv_tab_mid) TextView tvTabMid;
    @BindView(R.id.iv_tab_mid) ImageView ivTabMid;
    /**
     * Parallel arrays indexed by tab slot 0 to 4 and filled in initTabs from the layout; the
     * TabConfig arrays use the same indexing.
     */
    private ImageView[] tabIcons;
    private TextView[] tabTexts;
    private View[] tabLayouts;

    /**
     * 底部tab对应的页面
     **/
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @BindView(R.id.badge_cart) TextView badgeCart; // 购物车badge

    /**
     * Per-slot settings for the five tabs, every array indexed by slot 0 to 4. Adding or removing
     * a tab means changing each array together with the layout ids in initTabs.
     */
    private static class TabConfig {
        /**
         * 普通tab图标
         **/
        public static int[] normalIcons = new int[] {
                R.mipmap.icon_main_home, R.mipmap.icon_main_order,
                R.mipmap.icon_main_gradevin, R.mipmap.icon_main_cart,
                R.mipmap.icon_main_mine };

        /**
         * 选中tab图标
         **/
        public static int[] selectedIcons = new int[] {
                R.mipmap.icon_main_home_press, R.mipmap.icon_main_order_press,
                R.mipmap.icon_main_gradevin,
                R.mipmap.icon_main_cart_press, R.mipmap.icon_main_mine_press };

        /**
         * tab标题
         **/
        public static int[] tabTitleIds = new int[] { R.string.main_tab1,
            R.string.main_tab2, R.string.main_tab3,
            R.string.main_tab4, R.string.main_tab5 };

        /**
         * 标题栏文字
         **/
        public static String[] tabTitles = new String[] { "优选商城", "我的订单",
            "我的酒柜", "购物车", "我的" };

        /**
         * 标题栏背景颜色
         **/
        public static int[] tabColors = new int[] {
                R.color.colorPrimary_white,
                R.color.color_title, R.color.color_title,
                R.color.color_title, R.color.color_title };

        /** 标题栏样式标记 **/
        public static boolean[] tabFlags = new boolean[] { true, false, false,
            false, false };

        /** 标题栏类型：1和-1不显示标题栏，0显示 **/
        public static int[] tabKinds = {-1, 0, 0, 0, 1 };
    }

    @Override protected int getThemeColor() {
        return R.color.colorPrimary_white;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化页面
     */
    @Override protected void initView() {

        checkPermissions(1, "android.permission.ACCESS_COARSE_LOCATION",
            new String[] { "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE" });

        // Registered at start-up so the @Subscribe handlers below are active before the requests
        // that follow begin.
        registerEventBus();

        hideTitleLeftIcon();

        showBootScreen();

        // Runs after showBootScreen, so its selectTab(0) decides the title bar state: slot 0 has
        // kind -1, which keeps the title hidden.
        initTabs(); // 初始化

        loadAreaList();
        new AppUpdater(this).checkUpdate();

        CloudManager.getInstance().init(CloudConfig.getListener()); // 云端数据

    }

    /**
     * 显示启动页并开始倒计时
     */
    private void showBootScreen() {
        setTitleVisible(false);

        lyBoot.setVisibility(View.VISIBLE);
        // 根据屏幕宽度选择启动图
        bootImage.setVisibility(View.VISIBLE);
        // A clickable image consumes taps, so they do not reach the tabs and pages beneath the
        // splash.
        bootImage.setClickable(true);
        int screenWidth = ScreenUtils.getScreenWidth((Context) this);
        // Picks the splash image by screen width in pixels. A width of at most 680 uses the 720
        // image; any wider screen, for example 720 or 1440, gets the 1080 image whatever its
        // height.
        if (screenWidth <= 680) {
            bootImage.setImageResource(R.mipmap.bg_welcome720);
        } else if (screenWidth >= 1000) {
            int screenHeight = ScreenUtils.getScreenHeight((Context) this);
            if (screenHeight > 2000) {
                bootImage.setImageResource(R.mipmap.bg_welcome1080);
            } else {
                bootImage.setImageResource(R.mipmap.bg_welcome1080);
            }
        } else {
            bootImage.setImageResource(R.mipmap.bg_welcome1080);
        }
        bootImage.setScaleType(ImageView.ScaleType.FIT_XY);

        skip.setProgressType(CountDownProgressView.ProgressType.COUNT);
        // The countdown reports progress, and reaching exactly 100 hides the splash. Tapping skip
        // stops the countdown and hides the splash at once.
        skip.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override public void onProgress(int progress) {
                if (progress == 100)
                    hideBootScreen();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                skip.stop();
                hideBootScreen();
            }
        });

        skip.start();

    }

    /**
     * 隐藏启动页
     */
    private void hideBootScreen() {
        // Only the splash container is hidden; the title bar stays as the last updateTabUi call
        // left it.
        lyBoot.setVisibility(View.GONE);
    }

    /**
     * 初始化底部tabx的信息
     */
    private void initTabs() {

        tabIcons = new ImageView[] {
                (ImageView) findViewById(R.id.iv_tab1),
                (ImageView) findViewById(R.id.iv_tab2),
                (ImageView) findViewById(R.id.iv_tab3),
                (ImageView) findViewById(R.id.iv_tab4),
                (ImageView) findViewById(R.id.iv_tab5) };

        tabTexts = new TextView[] {
                (TextView) findViewById(R.id.tv_tab1),
                (TextView) findViewById(R.id.tv_tab2),
                (TextView) findViewById(R.id.tv_tab3),
                (TextView) findViewById(R.id.tv_tab4),
                (TextView) findViewById(R.id.tv_tab5) };

        tabLayouts = new View[] { findViewById(R.id.ly_tab1),
            findViewById(R.id.ly_tab2),
            findViewById(R.id.ly_tab3),
            findViewById(R.id.ly_tab4),
            findViewById(R.id.ly_tab5) };

        // Each slot stores its index as a tag so the shared listener can read back which slot was
        // tapped. The middle slot's own layout ignores taps (5 / 2 = 2). The separate lyTabMid
        // view handles that slot and opens GradevinActivity instead of switching pages.
        for (int i = 0; i < tabLayouts.length; ++i) {

            tabTexts[i].setText(TabConfig.tabTitleIds[i]);
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    if (tag != (tabLayouts.length / 2)) {
                        selectTab(tag);
                    }
                }
            });

            // 中间的tab打开酒柜页面
            if (i == tabLayouts.length / 2) {
                tvTabMid.setText(TabConfig.tabTitleIds[i]);
                ivTabMid.setImageResource(TabConfig.normalIcons[i]);

                lyTabMid.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        openActivity(GradevinActivity.class);
                    }
                });
            }

        }

        // 各tab对应的页面
        fragments.add(new homeFragment());
        // Page order must match the outer slots: page 0 for slot 0, page 1 for slot 1, page 2 for
        // slot 3 and page 3 for slot 4.
        fragments.add(new OrderFragment());
        fragments.add(CartFragment.newInstance(""));
        fragments.add(new MineFragment());

        vp = (NoScrollViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
            fragments));
        // With four pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild fragments.
        vp.setOffscreenPageLimit(3);

        // 默认选中第一个tab
        selectTab(0);

        // 更新购物车信息
        updateCartBadge();

    }

    /**
     * 加载首页配置
     */
    private void loadHomeIndex(String city) {
        // 追加城市信息
        RequestHelper.putParam("city",
            (EmptyUtils.isBlank(city)) ? "郑州市" : city);
        // 请求网络

        (App.getInstance().isLoggedIn()
            // 已登录
            ? RequestHelper.buildRequest(getActivity(),
                "https://shop.example/api_shop/home/index", true)
            // 游客
            : RequestHelper.buildRequest(getActivity(),
                "https://shop.example/api_shop/home/index", false))
            .build().execute(new JsonResultCallback(
            HomeIndexModel.class) {
            // The request sends the given city, or the fixed default city when that is blank, and
            // its auth flag follows login state. Only a result accepted by handleApiResult is
            // used. Non-null data copies the map and search radii, WebAk and geotable id into the
            // App's area model, stores the account info and posts home-ready through InitStatus. A
            // logged-in user then gets a JWT refresh, so a refresh follows every successful home
            // load.
            @Override public void onResult(ApiResponse response, Object obj, int id) {
                if (handleApiResult(response, false)) {
                    HomeIndexModel item = (HomeIndexModel) obj;
                    if (item != null) {
                        AreaModel area = App.getInstance().getArea();
                        area.setMapRadius(item.getMapRadius());
                        area.setSearchRadius(item.getSearchRadius());
                        area.setWebAk(item.getWebAk());
                        area.setGeotableId(item.getGeotableId());
                        App.getInstance().setArea(area);

                        App.getInstance().setAccount(item.getAccountInfo());

                        EventBus.getDefault()
                            .post(InitStatus.getInstance()
                                .setHomeReady(true));
                    }

                    if (App.getInstance().isLoggedIn())
                        refreshJwt();
                }
            }

            @Override public void onError(okhttp3.Call call, Exception e, int id) {

            }

        });
    }

    /**
     * 获取开通城市列表
     */
    private void loadAreaList() {

        // Sent without the auth flag. On success the parsed areaList is stored in the App's area
        // model and area-ready is posted through InitStatus.
        RequestHelper.buildRequest(getActivity(),
            "https://shop.example/api_shop/home/areaList",
            false).build().execute(new JsonResultCallback() {
                @Override public void onResult(ApiResponse response, Object obj, int id) {
                    if (handleApiResult(response, false)) {
                        List areaList = (List) JsonUtils
                            .parseList(response, "areaList",
                                AreaModel.AreaEntity.class);
                        AreaModel area = App.getInstance().getArea();
                        area.setAreaList(areaList);
                        App.getInstance().setArea(area);

                        EventBus.getDefault()
                            .post(InitStatus.getInstance()
                                .setAreaReady(true));
                    }

                }

                @Override public void onError(okhttp3.Call call, Exception e, int id) {

                }
            });

    }

    /** 刷新JWT，失败则退出登录 */
    private void refreshJwt() {

        // Sent with the auth flag. A blank jwtAuth leaves the stored value unchanged. A rejected
        // response sets jwtExpired before logout, so onLoginChanged skips its reload.
        RequestHelper.buildRequest(getActivity(),
            "https://shop.example/api_shop/account/refreshJwt",
            true).build().execute(new JsonResultCallback() {
                @Override public void onResult(ApiResponse response, Object obj, int id) {
                    if (handleApiResult(response, false)) {
                        String authStr = JsonUtils.getString(response,
                            "jwtAuth");
                        if (!EmptyUtils.isBlank(authStr)) {
                            App.getInstance()
                                .storeValue(authStr);
                        }
                    } else {
                        jwtExpired = true;
                        App.getInstance().logout();
                    }
                }
                @Override public void onError(okhttp3.Call call, Exception e, int id) {

                }
            });
    }

    /** 保存定位结果到收货地址 */
    private void applyLocation(BDLocation location) {
        // With a fix, the shared map address is cleared and refilled from it: coordinates, a
        // district-plus-POI address and, for a logged-in user, the phone and name from the
        // account.
        if (location != null) {
            App.getInstance().setCityName(location.getCity());
            App.getInstance().getMapAddress().clear();
            App.getInstance().getMapAddress()
                .setLat(location.getLatitude());
            App.getInstance().getMapAddress()
                .setLng(location.getLongitude());
            App.getInstance()
                .getMapAddress()
                .setMapAddress(
                    buildMapAddress(location.getDistrict(),
                        location.getPoiList()));
            if (App.getInstance().isLoggedIn()) {
                App.getInstance().getMapAddress()
                    .setPhone(App.getInstance().getAccount().getTel());
                App.getInstance()
                    .getMapAddress()
                    .setShipName(
                        App.getInstance().getAccount()
                            .getTrueName());
            }

            // rangeOut is only set to true in this method: when the city has no area entry, when
            // the fix lies beyond the area's radius, or when there is no fix at all. The distance
            // is compared directly with getRadius(), so both values must use the same unit.
            // Example: a radius of 5000 and a distance of 6200 marks the address out of range,
            // while 4800 leaves the flag untouched here.
            AreaModel.AreaEntity area = App.getInstance().findAreaEntity(
                App.getInstance().getCityName());
            // areaList列表中是否开通了用户当前的城市，
            if (area == null) {
                App.getInstance().getMapAddress().setRangeOut(true);
            } else {

                // 超出该城市的配送半径
                LatLng center = new LatLng(area.getLatitude(), area
                    .getLongitude());
                LatLng curr = new LatLng(location.getLatitude(),
                    location.getLongitude());

                double distance = DistanceUtil
                    .getDistance(center, curr);
                if (distance > area.getRadius())
                    App.getInstance().getMapAddress()
                        .setRangeOut(true);
            }
        } else {
            // 定位失败，使用默认城市
            App.getInstance().setCityName("郑州市");
            // Without a fix the fixed default city is used. Its coordinates are copied only if
            // that city has an area entry, but the address is marked out of range either way.
            AreaModel.AreaEntity defaultArea = App.getInstance().findAreaEntity("郑州市");
            if (defaultArea != null) {
                App.getInstance().getMapAddress()
                    .setLat(defaultArea.getLatitude());
                App.getInstance().getMapAddress()
                    .setLng(defaultArea.getLongitude());
            }
            App.getInstance().getMapAddress().setRangeOut(true);
        }

    }

    /**
     * 拼接区县名与第一个POI名称作为地图地址
     */
    private String buildMapAddress(String districtStr, List<?> poiList) {
        // Returns an empty string when the district is blank or the POI list is empty. Otherwise
        // it returns the district followed directly by the first POI's name, with no separator;
        // for example, district "A" and first POI "B" give "AB". A first element that is neither
        // Poi nor PoiInfo yields just the district.
        String mapAddress = "";
        if (EmptyUtils.isBlank(districtStr)
            || EmptyUtils.isEmpty(poiList)) {
            return mapAddress;
        }

        StringBuffer namePool = new StringBuffer(districtStr);
        List<String> poiPool = new ArrayList<String>();

        int size = (poiList == null) ? 0 : poiList.size();

        if (size > 0) {
            poiPool.clear();
            if (poiList.get(0) instanceof Poi) {
                namePool.append(((Poi) poiList.get(0)).getName());
            } else if (poiList.get(0) instanceof PoiInfo) {
                namePool.append(((PoiInfo) poiList.get(0)).name);
            }

            for (Object obj : poiList) {
                if (obj instanceof Poi) {
                    poiPool.add(districtStr
                        + ((Poi) obj).getName());
                } else if (obj instanceof PoiInfo) {
                    poiPool.add(districtStr
                        + ((PoiInfo) obj).name);
                }
            }
        }
        mapAddress = namePool.toString();
        return mapAddress;
    }

    /**
     * Slot indexes run 0 to 4, and the pages skip the middle slot, so any slot above 2 maps to
     * slot minus one. Slot 3 shows page 2 (cart) and slot 4 shows page 3, while slots 0 and 1 map
     * unchanged.
     */
    public void selectTab(int position) {
        updateTabUi(position);

        // 更新文字颜色
        for (int i = 0; i < tabTexts.length; ++i) {
            if (i == position) {
                tabTexts[i]
                    .setTextColor(getResources().getColor(
                        R.color.colorPrimary_gold));
            } else {
                tabTexts[i]
                    .setTextColor(getResources().getColor(
                        R.color.color_font_nav));
            }
        }

        // 更新图标
        for (int i = 0; i < tabIcons.length; ++i) {
            if (i == position) {
                tabIcons[i]
                    .setImageResource(TabConfig.selectedIcons[i]);
            } else {
                tabIcons[i]
                    .setImageResource(TabConfig.normalIcons[i]);
            }
        }

        // 更新页面
        vp.setCurrentItem((position > (tabLayouts.length / 2)) ? position - 1
            : position);

    }

    private void updateTabUi(int position) {
        // Kinds 1 and -1 both hide the title bar and clear its background, differing only in light
        // versus dark style. Kind 0 shows the bar with the slot's color and title, and tabFlags
        // picks dark or light. Slot 0 is -1, slot 4 is 1 and the rest are 0.
        if (TabConfig.tabKinds[position] == 1) { // 不显示标题栏
            setTitleVisible(false);
            applyTitleBackground(-1);
            setLightTitleStyle();
        } else if (TabConfig.tabKinds[position] == -1) { // 不显示标题栏
            setTitleVisible(false);
            applyTitleBackground(-1);
            setDarkTitleStyle();
        } else {
            setTitleVisible(true);
            applyTitleBackground(TabConfig.tabColors[position]);
            setTitle(TabConfig.tabTitles[position]);
            if (TabConfig.tabFlags[position]) {
                setDarkTitleStyle();
            } else {
                setLightTitleStyle();
            }

        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isDown = false;

        // The back key never reaches super.onKeyDown, and the method returns false for it; other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 返回键
        {
            exitOnDoubleBack();
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }

        return isDown;
    }

    /**
     * 两秒内连按返回键退出程序
     */
    private void exitOnDoubleBack() {

        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window, while a press within the window exits. Example: with a hint at t, a press at
        // t+1500 exits, and a press at t+2500 shows the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        } else {
            App.getInstance().exitApp();
        }

    }

    /** 定位完成后需要加载首页数据 */
    private boolean awaitingLocation;
    /** JWT刷新失败 */
    private boolean jwtExpired;

    /**
     * Sums item counts, not entries, across the cached cart: entries with counts 2 and 3 show 5.
     * The badge is hidden at 0, and the null check skips the view update when the badge is not
     * bound.
     */
    public void updateCartBadge() {
        int count = 0;
        List<CartModel> cache = App.getInstance().loadCart(new String[0]);
        for (CartModel item : cache) {
            count += item.getCount();
        }
        if (badgeCart != null) {
            badgeCart.setVisibility((count == 0) ? View.GONE
                : View.VISIBLE);
            badgeCart.setText(count + "");
        }

    }

    /** 定位结果回调 */
    @Subscribe public void onLocation(LocationResult result) {
        // Every result updates the shared map address, but only the first result while
        // awaitingLocation is set loads the home index; clearing the flag blocks further loads
        // until it is set again. On success the result's getAddress() is passed as the city. On
        // failure the fixed default city is used, and applyLocation(null) marks the address out of
        // range.
        if (result.isSuccess()) {
            applyLocation(result.getLocation());
            if (awaitingLocation) {
                InitStatus.getInstance()
                    .setLocation(result.getLocation());
                loadHomeIndex(result.getAddress());
                awaitingLocation = false;
            }
        } else {
            showToast("网络异常，定位失败");
            applyLocation((BDLocation) null);
            if (awaitingLocation) {
                loadHomeIndex("郑州市");
                awaitingLocation = false;
            }
        }
    }

    /** 重新定位时提示 */
    @Subscribe public void onRelocation(ReservedSlot event) {
        ToastUtils.show(getActivity(), "正在重新定位...");
    }

    /**
     * 购物车变化时更新角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onCartChangedMessage(
        TextOption event) {
        // Only events whose label contains "future" refresh the badge; all others are ignored.
        if (event.getLabel().contains("future")) {
            updateCartBadge();
        }
    }

    /**
     * 切换tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onChangeTab(TabPosition event) {
        // The index goes straight to selectTab, which indexes the five-slot arrays, so it must be
        // 0 to 4.
        if (event != null) {

            selectTab(event.getTabIndex());
        }
    }
}
