/*
 * Builds the shop's home screen: a two-page pager with a custom tab strip, a left account drawer
 * and a right drawer that opens only on request. It keeps shared app state in step with the
 * server. The home-index request fills the area settings and the account, then posts readiness
 * events. The area-list request posts its own readiness event. If logged in, a token refresh runs
 * after a successful home index, and a failed refresh logs the user out. Location arrives in one
 * of two ways. If the location service is bound with a fix, the home index loads at once.
 * Otherwise the load is deferred until a `LocationResult` event arrives. Click handlers gate most
 * drawer items behind a login check, touch handlers swap pressed icons, and EventBus subscribers
 * react to skin, order and relocation events.
 */
package cn.solrania.mobileshop.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.MyPagerAdapter;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.ToastUtils;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;
import cn.solrania.mobileshop.event.CountHolder;
import cn.solrania.mobileshop.event.DormantMarker;
import cn.solrania.mobileshop.event.InitStatus;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.PendingMarker;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.fragment.GradevinFragment;
import cn.solrania.mobileshop.fragment.HelpFragment;
import cn.solrania.mobileshop.fragment.MobileShopFragment;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.AreaModel;
import cn.solrania.mobileshop.model.GradevinSkin;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.model.resp.AddressListModel;
import cn.solrania.mobileshop.model.resp.HomeIndexModel;
import cn.solrania.mobileshop.popup.PosterPopup;
import cn.solrania.mobileshop.presenter.AppUpdater;
import cn.solrania.mobileshop.service.BDLocationService;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.baidu.mapapi.cloud.CloudManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dralanex.kdlibrary.util.EmptyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the gradevin fragment's host, which lets that fragment hand over a share id and ask
 * for the right-hand drawer to be opened.
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener,
        GradevinFragment.Host {
    private MobileShopFragment mobileShopFragment;
    private GradevinFragment gradevinFragment;
    private HelpFragment helpFragment;
    private List<Fragment> fragments;
    private DrawerLayout drawerLayout;
    @BindView(R.id.iv_userAvatar)
    CircleImageView ivUserAvatar;
    private PosterPopup posterPopup;
    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.line_tab3)
    View lineTab3;
    @BindView(R.id.ly_rank)
    LinearLayout lyRank;
    @BindView(R.id.ly_share)
    View lyShare;
    @BindView(R.id.ly_title)
    RelativeLayout lyTitle;
    /**
     * Set when the location service binds without a fix. The next `LocationResult` then loads the
     * home index once and clears the flag.
     */
    private boolean locationPending;
    /**
     * Share id last supplied by the gradevin fragment; appended to the share link built in
     * `showSharePopup`.
     */
    private String shareCode;
    /**
     * Set only when a token refresh fails. It stops the following login-state change from
     * reloading the home index, and that change then clears it.
     */
    private boolean jwtExpired;
    @BindView(R.id.red_right)
    View redRight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.viewpager)
    ViewPagerForScroll viewpager;
    /**
     * Index of the page last passed to `onPageSelected`. Re-applying it repaints the tabs, for
     * example after a skin change.
     */
    private int currentTab = 0;
    /**
     * Time in milliseconds of the back press that showed the exit hint; 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Gates the delayed automatic poster popup in `updatePosters(true)`. It is cleared there so
     * the popup shows at most once per set.
     */
    private boolean posterPending=false;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onLoginStateChanged(boolean isLoggedIn) {
        if (isLoggedIn) {
            loadAddressList();
        }
        if (getLocationBinder() != null && !jwtExpired) {
            loadHomeIndex(getLocationBinder().getCity());
        }
        jwtExpired = false;
    }

    @Override
    protected void initView() {
        checkPermissionsOrShowDialog("未得到位置授权，无法使用地图", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        registerEventBus();
        initFragments();
        initPagerAndDrawer();
        loadAreaList();
        new AppUpdater(this).checkUpdate();
    }

    @Override
    protected void onLocationBound(BDLocationService.LocationBinder binder) {
        if (binder != null && binder.getLocation() != null) {
            loadHomeIndex(binder.getCity());
            confirmCityChange(binder.getCity());
            EventBus.getDefault().post(InitStatus.getInstance().setLocation(binder.getLocation()));
        } else {
            locationPending = true;
            stopLocating();
        }
    }

    private void initFragments() {
        //初始化Cloud
        CloudManager.getInstance().init(CloudConfig.getInstance());
        //创建Fragment集合对象,并添加到页面集合
        fragments = new ArrayList<>();
        //创建Fragment对象
        mobileShopFragment = new MobileShopFragment();
        gradevinFragment = new GradevinFragment();
        helpFragment = new HelpFragment();
        //添加到页面集合
        fragments.add(mobileShopFragment);
        fragments.add(gradevinFragment);
        //Tab3暂不开放
        findViewById(R.id.ly_tab3).setVisibility(View.GONE);
        findViewById(R.id.ly_help).setVisibility(View.GONE);
        findViewById(R.id.ly_drink).setVisibility(View.GONE);
        findViewById(R.id.ly_circle).setVisibility(View.GONE);
        findViewById(R.id.ly_bargain).setVisibility(View.GONE);
        findViewById(R.id.ly_bargain_list).setVisibility(View.GONE);
    }

    private void initPagerAndDrawer() {
        setTitleVisible(false);
        //ViewPager界面初始化
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));//设置适配器
        // A limit of 2 keeps every page in the two-item list alive, so switching tabs does not
        // recreate either fragment.
        viewpager.setOffscreenPageLimit(2);//页面缓存两个
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The right-hand drawer starts locked closed, so edge swipes cannot open it; it is opened
        // only by code through `openDrawer`.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Unlocking while the gradevin drawer is open lets the user swipe it shut.
                // `onDrawerClosed` then locks it again, so swipes can only close it.
                if (drawerView.equals(findViewById(R.id.drawer_gradevin)))
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView.equals(findViewById(R.id.drawer_gradevin)))
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            }
        });
        initTopNavItems();
        initSkinShareItems();
        tvCity.setText(App.getInstance().getCityName());
        // Paints the tab strip for the initial page 0, because `setCurrentItem(0)` on a fresh
        // pager may not fire `onPageSelected`.
        selectCurrentTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up profile or login changes made in other screens.
        showAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cloud manager initialised in `initFragments`.
        CloudManager.getInstance().destroy();
    }

    private void confirmCityChange(final String cityName) {
        // Prompts only for a real, different city. Blank names, the literal text "null" in any
        // case, and the city already shown are all ignored. For example, with "A" displayed, "a"
        // still prompts because the text comparison is case-sensitive.
        if (!EmptyUtils.isBlank(cityName) && !"null".equalsIgnoreCase(cityName) && !tvCity.getText().toString().equals(cityName)) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), Html.fromHtml(getString(R.string.city_change_notify, cityName)));
            dialog.setConfirmClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Keeps the saved city list free of duplicates, and a newly accepted city goes
                    // to the front so it ranks first.
                    if (!App.getInstance().getCityNames().contains(cityName))//新城市才保存
                        App.getInstance().getCityNames().add(0, cityName);
                    App.getInstance().setCityName(cityName);
                    tvCity.setText(cityName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Public entry for other code to change the city without a confirmation prompt; it updates the
     * stored and displayed names together.
     */
    public void setCity(String cityName) {
        App.getInstance().setCityName(cityName);
        tvCity.setText(cityName);
    }

    private void showAccountInfo() {
        // When logged in, it fills avatar, name, phone and rank, with fixed fallback texts for a
        // blank nickname, phone or rank. When logged out, it restores the default avatar and the
        // sign-in label and hides phone and rank.
        if (App.getInstance().isLoggedIn()) {
            tvUserPhone.setVisibility(View.VISIBLE);
            AccountModel account = App.getInstance().getAccount2();
            // The custom target sets the drawable itself and swaps in the default avatar on
            // failure, so a broken avatar URL never leaves the previous user's image.
            ImageLoader2.loadAvatar(getActivity(), account.getAccount(), account.getHeadImg(), new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(ivUserAvatar) {
                @Override
                public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivUserAvatar.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    ivUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }
            });
            if (!EmptyUtils.isBlank(account.getNickName())) {
                tvUserName.setText(account.getNickName());
            } else
                tvUserName.setText("新用户");
            if (!EmptyUtils.isBlank(account.getTel())) {
                tvUserPhone.setText(PhoneFormatter.format(account.getTel()));
            } else
                tvUserPhone.setText("未绑定手机号");
            lyRank.setVisibility(View.VISIBLE);
            tvRank.setText(EmptyUtils.isBlank(account.getRank()) ? "列兵" : account.getRank());
        } else {
            ivUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
            tvUserName.setText("登录/注册");
            tvUserPhone.setVisibility(View.GONE);
            lyRank.setVisibility(View.GONE);
        }
    }

    private void showPosters(HomeIndexModel result) {
        // A null result (request error) or an empty poster list hides the right-hand entry point
        // entirely.
        if (result == null || EmptyUtils.isEmpty(result.getPosters())) {
            findViewById(R.id.ly_right).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.ly_right).setVisibility(View.VISIBLE);
        posterPopup = new PosterPopup(getActivity(), result.getPosters());
        // Builds the popup each time new posters arrive. Passing true only shows it if an
        // automatic display is pending.
        updatePosters(true);
    }

    private void updatePosters(final boolean show) {
        // With `show` true and a pending flag, the popup is posted to the next loop pass rather
        // than shown inline. This lets the current layout pass finish first. With `show` false (a
        // tap on the right-hand button), the red dot is hidden and any existing popup is shown
        // directly.
        if (show&&posterPending) {
            posterPending=false;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    posterPopup.showPopupWindow();
                }
            });
        } else if (!show) {
            redRight.setVisibility(View.GONE);
            if (posterPopup != null) {
                posterPopup.showPopupWindow();
            }
        }
    }

    private void loadHomeIndex(String citySelected) {
        // A blank city falls back to a fixed default city name. The parameter is registered on the
        // helper before the request is created from it.
        RequestHelper.addParam("city", EmptyUtils.isBlank(citySelected) ? "郑州市" : citySelected);
        (App.getInstance().isLoggedIn() ? RequestHelper.createRequest(getActivity(), "https://shop.example/api/home/index", true)
                : RequestHelper.createRequest(getActivity(), "https://shop.example/api/home/index", false))
                .build().execute(new JsonResultCallback(HomeIndexModel.class) {
            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                // Only a result accepted by `handleApiResult` updates state. On an error, posters
                // are hidden and nothing else changes.
                if (handleApiResult(response, false)) {
                    HomeIndexModel homeIndex = (HomeIndexModel) result;
                    showPosters(homeIndex);
                    // Copies the radius, key and table settings into the shared area model and
                    // stores the account, then announces that home data is ready. An empty body
                    // skips all of this but still allows the token refresh below.
                    if(result!=null)
                    {
                        AreaModel model=App.getInstance().getArea();
                        model.setMapRadius(homeIndex.getMapRadius());
                        model.setSearchRadius(homeIndex.getSearchRadius());
                        model.setWebAk(homeIndex.getWebAk());
                        model.setGeotableId(homeIndex.getGeotableId());
                        App.getInstance().setArea(model);
                        App.getInstance().setAccount(homeIndex.getAccountInfo());
                        EventBus.getDefault().post(InitStatus.getInstance().setHomeReady(true));
                    }
                    if (App.getInstance().isLoggedIn()) {
                        // The refresh runs only after a successful home load. A failure in it logs
                        // the user out, which `refreshJwt` handles.
                        refreshJwt();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                showPosters((HomeIndexModel) null);
            }
        });
    }

    private void loadAreaList() {
        // Fetches the area list without the login flag. It merges the list into the shared area
        // model and posts `areaReady` so listeners waiting on init status can proceed. Errors are
        // ignored and leave the model unchanged.
        RequestHelper.createRequest(getActivity(), "https://shop.example/api/home/areaList", false).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                if (handleApiResult(response, false)) {
                    List<AreaModel.AreaEntity> areaList = (List<AreaModel.AreaEntity>) JsonUtils.parseList(response, "areaList", AreaModel.AreaEntity.class);
                    AreaModel area = App.getInstance().getArea();
                    area.setAreaList(areaList);
                    App.getInstance().setArea(area);
                    EventBus.getDefault().post(InitStatus.getInstance().setAreaReady(true));
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }
        });
    }

    private void loadAddressList() {
        RequestHelper.createRequest(getActivity(), "https://shop.example/api/account/address/list", true).build().execute(new JsonResultCallback(AddressListModel.class) {
            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                AddressListModel data = (AddressListModel) result;
                if (handleApiResult(response, true)) {
                    if (data != null) {

                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }
        });
    }

    private void refreshJwt() {
        // Stores any non-blank token returned. A rejected refresh marks `jwtExpired` before
        // logging out, so the resulting login-state change does not reload the home index. It then
        // repaints the drawer header in its logged-out form.
        RequestHelper.createRequest(getActivity(), "https://shop.example/api/account/refreshJwt", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                if (handleApiResult(response, false)) {
                    String jwt = JsonUtils.getString(response, "jwtAuth");
                    if (!EmptyUtils.isBlank(jwt)) {
                        App.getInstance().storeValue(jwt);
                    }
                } else {// 刷新失败，退出登录
                    jwtExpired = true;
                    App.getInstance().logout();
                    showAccountInfo();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }
        });
    }

    private void showSharePopup() {
        // The share link depends on `shareCode`, which the gradevin fragment supplies through
        // `setShareId`; it is null until then.
        getLoadingDialog().setShareUrl("http://shop.example/api/html/shareGradevin/" + shareCode);
        String nickName;
        // Prefers the nickname and falls back to the phone number. Any exception while reading the
        // account, such as a missing account object, yields a fixed first-person label instead.
        try {
            nickName = App.getInstance().getAccount2().getNickName();
            if (EmptyUtils.isBlank(nickName))
                nickName = App.getInstance().getAccount2().getTel();
        } catch (Exception e) {
            nickName = "我";
        }
        getLoadingDialog().setShareInfoWithResId(getString(R.string.share_gradevin_wechat_title, nickName)
                , getString(R.string.share_gradevin_wechat_desc), R.mipmap.icon_share_gradevin);
        getLoadingDialog().setEntrance("我的酒柜");
        getLoadingDialog().showPopupWindow();
    }

    @Override
    public void setShareId(boolean isPleasant, String shareId) {
        shareCode = shareId;
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    private void selectCurrentTab() {
        onPageSelected(currentTab);
    }

    @OnClick({R.id.ly_tab1, R.id.ly_tab2, R.id.ly_tab3, R.id.ly_left, R.id.ly_right, R.id.ly_city, R.id.ly_header, R.id
            .ly_score, R.id.ly_wallet, R.id.ly_address, R.id.ly_invoice, R.id.ly_invite, R.id.ly_setting, R.id
            .ly_rank, R.id.ly_order, R.id.ly_inbound, R.id.ly_convert, R.id.ly_deliver, R.id.ly_gift, R.id
            .ly_gradevin_close, R.id.ly_bargain_list, R.id.ly_drink, R.id.ly_skin, R.id.ly_share, R.id.ly_circle,
            R.id.ly_bargain, R.id.ly_help})
    public void myOnclick(View v) {
        // Items that need a login close the drawer they sit in when `checkLogin` fails.
        // Left-drawer account items close `START`, and gradevin items close `END`. The analytics
        // event is sent before the login check, so it is logged even for logged-out taps.
        switch (v.getId()) {
            case R.id.ly_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.ly_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.ly_tab3:
                // Selects page index 2; the pager holds only the two fragments added in
                // `initFragments`.
                viewpager.setCurrentItem(2);
                break;
            case R.id.ly_score: {// 积分商城
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "积分商城");
                AnalyticsUtils.onEventWithLabel(getActivity(), "score_store", "地图首页");
                if (checkLogin()) {
                    openApiWebPage("积分商城", "/html/integral/index");
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_wallet: {// 我的钱包
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "我的钱包");
                if (checkLogin()) {
                    openActivity(WalletActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_address: // 我的收货地址
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "我的收货地址");
                if (checkLogin()) {
                    openActivity(AddressListActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            case R.id.ly_invoice: { // 发票申请
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "发票申请");
                if (checkLogin()) {
                    openApiWebPage("发票申请", "/html/invoice/application");
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_setting: // 设置
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "设置");
                openActivity(SettingActivity.class);
                break;
            case R.id.ly_invite: // 邀请
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "邀请有奖");
                AnalyticsUtils.onEventWithLabel(getActivity(), "invite", "地图首页");
                if (checkLogin()) {
                    openActivity(InvitePrizeActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            case R.id.ly_left:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.ly_right:
                updatePosters(false);
                break;
            case R.id.ly_convert: //变现单
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "变现单");
                if (checkLogin()) {
                    openActivity(BillConvertActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_skin: { // 换肤
                openActivity(SkinActivity.class);
                break;
            }
            case R.id.ly_deliver: { //提货单
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "提货单");
                if (checkLogin()) {
                    openActivity(BillDeliverActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            }
            case R.id.ly_gift: { // 礼品单
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "礼品单");
                if (checkLogin()) {
                    openActivity(BillGiftActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            }
            case R.id.ly_gradevin_close:
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.ly_inbound: //入柜单
                AnalyticsUtils.onEventWithLabel(getActivity(), "gradevin", "入柜单");
                if (checkLogin()) {
                    openActivity(BillInboundActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_share: // 分享
                if (checkLogin()) {
                    showSharePopup();
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.ly_city: { //选择城市
                // Request code 1010 is matched in `onActivityResult` to refresh the city label.
                openActivityForResult(CityActivity.class, 1010);
                break;
            }
            case R.id.ly_drink: { //佐酒点
                showToast("请等待后续开放");
                break;
            }
            case R.id.ly_circle: { //酒友圈
                showToast("请等待后续开放");
                break;
            }
            case R.id.ly_bargain: { //砍价
                showToast("请等待后续开放");
                break;
            }
            case R.id.ly_header: {// 个人资料
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "个人资料");
                // The profile entry is the only one that calls the login check with an argument.
                if (checkLogin(true)) {
                    openActivity(PersonalActivity.class);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_rank: {// 会员中心
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "会员中心");
                if (checkLogin()) {
                    openApiWebPage("会员主页", "/html/account/memberHomePage");
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_order: { // 我的订单
                AnalyticsUtils.onEventWithLabel(getActivity(), "account", "我的订单");
                // This branch only closes the drawer when logged out; a logged-in tap records
                // analytics and opens nothing.
                if (!checkLogin()) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_bargain_list: { // 我的砍价
                if (checkLogin()) {
                    openApiWebPage("我的砍价", "https://shop.example/wx/app/newBargain/showMyBargainList");
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.ly_help: {//帮助
                showToast("请等待后续开放");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is reloaded from the stored city for any result code, so a cancelled picker
        // just shows the unchanged city.
        if (requestCode == 1010) {
            tvCity.setText(App.getInstance().getCityName());
        }
    }

    private void updateTabColors(boolean isDarkTheme) {
        // Resets the whole strip. The dark variant takes the background and unselected text
        // colours from the current gradevin skin, the light one from app resources, and every
        // indicator line is hidden. `onPageSelected` then highlights a single tab.
        findViewById(R.id.ly_tab).setBackgroundColor(
                isDarkTheme ? Color.parseColor(GradevinSkin.get().getColor_tab()) : getResources().getColor(R.color
                        .colorPrimary_white));
        tvTab1.setTextColor(isDarkTheme ?
                Color.parseColor(GradevinSkin.get().getColor_tab_unselect()) :
                getResources().getColor(R.color.color_font_light));
        tvTab2.setTextColor(isDarkTheme ?
                Color.parseColor(GradevinSkin.get().getColor_tab_unselect()) :
                getResources().getColor(R.color.color_font_light));
        tvTab3.setTextColor(isDarkTheme ?
                Color.parseColor(GradevinSkin.get().getColor_tab_unselect()) :
                getResources().getColor(R.color.color_font_light));
        lineTab1.setVisibility(View.INVISIBLE);
        lineTab2.setVisibility(View.INVISIBLE);
        lineTab3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 uses the light strip with a resource colour. Page 1 uses the skin's dark strip
        // and its selected colour. Page 2 uses the light strip but still takes the selected colour
        // from the skin. Positions outside 0–2 change nothing but are still saved as `currentTab`.
        switch (position) {
            case 0:
                updateTabColors(false);
                tvTab1.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineTab1.setVisibility(View.VISIBLE);
                break;
            case 1:
                updateTabColors(true);
                tvTab2.setTextColor(Color.parseColor(GradevinSkin.get().getColor_tab_select()));
                lineTab2.setVisibility(View.VISIBLE);
                break;
            case 2:
                updateTabColors(false);
                tvTab3.setTextColor(Color.parseColor(GradevinSkin.get().getColor_tab_select()));
                lineTab3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitOnDoubleBack() {
        // A second press within 2000 ms exits. For example, a first press at 10000 ms finds a gap
        // of over 2000 since 0, so it shows the hint and stores 10000. A press at 11500 gives a
        // gap of 1500 and calls `exitApp`. A press at 12500 gives 2500, so the hint shows again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            App.getInstance().exitApp();
        }
    }

    private void initTopNavItems() {
        // Attaches pressed-state icon swapping to the top navigation items. Only the first item's
        // hot badge is shown.
        findViewById(R.id.ly_drink).setOnTouchListener(this);
        findViewById(R.id.ly_circle).setOnTouchListener(this);
        findViewById(R.id.ly_invite).setOnTouchListener(this);
        findViewById(R.id.ly_score).setOnTouchListener(this);
        findViewById(R.id.ly_bargain).setOnTouchListener(this);
        findViewById(R.id.iv_drink_hot).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_circle_hot).setVisibility(View.GONE);
        findViewById(R.id.iv_invite_hot).setVisibility(View.GONE);
        findViewById(R.id.iv_score_hot).setVisibility(View.GONE);
        findViewById(R.id.iv_bargain_hot).setVisibility(View.GONE);
    }

    private void initSkinShareItems() {
        // Same pressed-state handling for the skin and share items in the gradevin drawer; their
        // red dots start hidden.
        findViewById(R.id.ly_skin).setOnTouchListener(this);
        findViewById(R.id.ly_share).setOnTouchListener(this);
        findViewById(R.id.red_skin).setVisibility(View.GONE);
        findViewById(R.id.red_share).setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only down and up events swap icons. Other actions, such as a cancel after a drag, leave
        // the icon as it was at the last down event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() == R.id.ly_drink) {
                ((ImageView) findViewById(R.id.iv_drink)).setImageResource(R.mipmap.icon_home_nav_drink_press);
            } else if (view.getId() == R.id.ly_circle) {
                ((ImageView) findViewById(R.id.iv_circle)).setImageResource(R.mipmap.icon_home_nav_circle_press);
            } else if (view.getId() == R.id.ly_invite) {
                ((ImageView) findViewById(R.id.iv_invite)).setImageResource(R.mipmap.icon_home_nav_invite_press);
            } else if (view.getId() == R.id.ly_score) {
                ((ImageView) findViewById(R.id.iv_score)).setImageResource(R.mipmap.icon_home_nav_score_press);
            } else if (view.getId() == R.id.ly_bargain) {
                ((ImageView) findViewById(R.id.iv_bargain)).setImageResource(R.mipmap.icon_home_nav_bargain);
            } else if (view.getId() == R.id.ly_skin) {
                ((ImageView) findViewById(R.id.iv_skin)).setImageResource(R.mipmap.icon_home_gradevin_skin_press);
            } else if (view.getId() == R.id.ly_share) {
                ((ImageView) findViewById(R.id.iv_share)).setImageResource(R.mipmap.icon_home_gradevin_share_press);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (view.getId() == R.id.ly_drink) {
                ((ImageView) findViewById(R.id.iv_drink)).setImageResource(R.mipmap.icon_home_nav_drink);
            } else if (view.getId() == R.id.ly_circle) {
                ((ImageView) findViewById(R.id.iv_circle)).setImageResource(R.mipmap.icon_home_nav_circle);
            } else if (view.getId() == R.id.ly_invite) {
                ((ImageView) findViewById(R.id.iv_invite)).setImageResource(R.mipmap.icon_home_nav_invite);
            } else if (view.getId() == R.id.ly_score) {
                ((ImageView) findViewById(R.id.iv_score)).setImageResource(R.mipmap.icon_home_nav_score);
            } else if (view.getId() == R.id.ly_bargain) {
                ((ImageView) findViewById(R.id.iv_bargain)).setImageResource(R.mipmap.icon_home_nav_bargain);
            } else if (view.getId() == R.id.ly_skin) {
                ((ImageView) findViewById(R.id.iv_skin)).setImageResource(R.mipmap.icon_home_gradevin_skin);
            } else if (view.getId() == R.id.ly_share) {
                ((ImageView) findViewById(R.id.iv_share)).setImageResource(R.mipmap.icon_home_gradevin_share);
            }
        }
        // Returning false lets the touch go on to the click handling bound by `@OnClick`.
        return false;
    }
    @Override
    public void showToast(String tip) {
        // The third argument offsets the toast below the home title bar plus the base title view,
        // minus the status bar height.
        ToastUtils.show(getActivity(),tip,lyTitle.getHeight()+getTitleView().getHeight()-statusBarHeight);
    }

    @Subscribe
    public void onLocation(LocationResult location) {
        // A success offers the located address as the new city. A failure warns and offers the
        // default city instead. Either way, a deferred home load from `onLocationBound` runs once
        // with that city, and the pending flag is cleared.
        if (location.isSuccess()) {
            confirmCityChange(location.getAddress());
            if (locationPending) {
                InitStatus.getInstance().setLocation(location.getLocation());
                loadHomeIndex(location.getAddress());
                locationPending=false;
            }
        } else {
            showToast("网络异常，定位失败");
            confirmCityChange("郑州市");
            if (locationPending) {
                loadHomeIndex("郑州市");
                locationPending=false;
            }
        }
    }

    @Subscribe
    public void onRelocation(ReservedSlot reserved) {
            showToast("正在重新定位...");
    }

    @Subscribe
    public void onGradevinSkinChanged(CountHolder countHolder) {
        drawerLayout.closeDrawer(Gravity.END);
        selectCurrentTab();
    }

    @Subscribe
    public void onGradevinOrderHidden(PendingMarker countHolder) {
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Subscribe
    public void onGradevinSwitch(DormantMarker countHolder) {
        viewpager.setCurrentItem(1);
        drawerLayout.closeDrawer(Gravity.START);
    }
}
