/*
 * Base activity that every screen of the shop extends. onCreate builds the screen inside the
 * RelativeLayout with id root from layout_base, in this order: a title bar inflated from
 * layout_title, a hidden feedback popup, the subclass layout from getLayoutId, and an EmptyView
 * status overlay placed below the title. It then calls initView so subclasses can set up their
 * views. The class also binds BDLocationService when needsLocation allows it, and receives
 * EventBus events once registerEventBus has been called. It runs a permission flow that shares
 * reqCode and tip between checkPermissions and onRequestPermissionsResult, and undoes its
 * registrations in onDestroy.
 */
package cn.solrania.mobileshop.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.EditPhoneActivity;
import cn.solrania.mobileshop.activity.FeedbackActivity;
import cn.solrania.mobileshop.activity.LoginActivity;
import cn.solrania.mobileshop.activity.MainActivity;
import cn.solrania.mobileshop.activity.WebviewActivity;
import cn.solrania.mobileshop.common.ActivityStack;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.EmptyView;
import cn.solrania.mobileshop.customview.ToastUtils;
import cn.solrania.mobileshop.event.AccountResult;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.event.VacantMarker;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.popup.SharePopup;
import cn.solrania.mobileshop.service.BDLocationService;
import cn.solrania.mobileshop.utils.LocationHelper;

import com.dralanex.kdlibrary.View.ProgressDialog;
import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils2;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements EmptyView.OperationListener {

    /**
     * Set by getInflater, which the title bar setup calls first; initContentView reads this field
     * directly, so it is only non-null after getTitleView has run.
     */
    private LayoutInflater inflater;// 加载器
    private View titleView; // 标题栏
    private View contentView; // 内容视图
    private RelativeLayout rootLayout; // 根布局
    private ImageView titleLeftIcon;
    private RelativeLayout titleLeftLayout; // 左标题
    private RelativeLayout titleCloseLayout; // 关闭标题布局
    private TextView titleCloseText; // 关闭标题
    private TextView titleText; // 中间文字标题
    private ImageView titleImage; // 中间图片标题
    private TextView titleRightText; // 右标题文字
    private ImageView titleRightIcon; // 右标题图标
    /**
     * A single listener shared by the left, close, right icon and right text views; it tells them
     * apart by identity in onClick.
     */
    private TitleClickListener titleClickListener; // 标题栏点击事件
    private ProgressDialog progressDialog; // 进度框
    /**
     * Stays null until the service connection delivers its binder, so callers of getLocationBinder
     * must handle null until onLocationBound has fired.
     */
    private BDLocationService.LocationBinder locationBinder; // 定位服务绑定
    private BDLocationService.LocationConnection locationConnection;
    /**
     * Computed while the instance is being constructed; getActivity returns this, so it is the
     * simple name of the concrete subclass.
     */
    protected String className = getActivity().getClass().getSimpleName(); // 类名
    /**
     * Either 0 or the system status bar height, set by initTitleBar depending on whether a title
     * background is configured; showToast subtracts it from the title height.
     */
    protected int statusBarHeight; // 状态栏高度
    /**
     * Created lazily by getStatusView and laid out by setContentMargins; showStatusMessage reads
     * the field directly, which works because onCreate has already created it through
     * layoutBelowTitle.
     */
    protected EmptyView statusView; // 空数据容器View
    private ConfirmDialog confirmDialog; // 提示框
    private SharePopup sharePopup;
    private Handler handler;
    /**
     * Stored by checkPermissions together with tip so onRequestPermissionsResult can match the
     * callback to the last request and reuse its message.
     */
    private int reqCode;
    private String tip;

    /**
     * Called once at the end of onCreate, after the content view is bound and shown; subclasses
     * override initViews for their own setup.
     */
    protected void initView() { // 初始化布局
        initViews();
    }

    protected void initViews() {
    }

    /**
     * Layout inflated into the content area by initContentView; ButterKnife binds to it right
     * after.
     */
    protected abstract int getLayoutId(); // 获取内容layoutid

    // 事件监听
    class TitleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Checks which title view was clicked by reference; the right icon and the right text
            // both lead to onTitleRightClick.
            if (v == getTitleLeftLayout()) {
                onTitleLeftClick();
            } else if (v == getTitleRightIcon() || v == getTitleRightText()) {
                onTitleRightClick();
            } else if (v == getTitleCloseLayout()) {
                onTitleCloseClick();
            }
        }
    }

    /**
     * Holds the LocationHelper created in onCreate; its listener shows the feedback popup and
     * later hides it again.
     */
    private LocationHelper screenshotObserver;
    private View feedbackAlertView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps below depend on their order. setContentView must come before anything that
        // calls getRootLayout, because that method looks up R.id.root. initTitleBar must run
        // before initContentView, both to fill the inflater field and so the title becomes the
        // root's first child. layoutBelowTitle creates statusView before showContent hides it.
        super.onCreate(savedInstanceState);

        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 添加到堆栈
        ActivityStack.getInstance().push(this.getClass().getSimpleName(), getActivity());

        // 锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 是否沉浸式
        if (isSplashScreen() || getTitleBgResId() != -1) {
            // Called only for splash screens or when a title background resource is set. With the
            // default -1, a splash screen hides its title view here.
            applyTitleBackground(getTitleBgResId());
        }

        // 加载布局
        setContentView(R.layout.layout_base);

        // 初始化标题栏
        initTitleBar();

        // 初始化反馈弹框
        initFeedbackAlert();

        // 初始化内容
        initContentView();

        // 绑定定位服务
        if (needsLocation()) {
            // Binding is on by default; onDestroy unbinds locationConnection unconditionally.
            bindLocationService();
        }

        // 定位工具类
        screenshotObserver = LocationHelper.create(getActivity());
        // Each onOutOfRange callback shows the feedback popup for the given image url and starts a
        // new CountdownTimer. The timer hides the popup again when it finishes.
        screenshotObserver.setListener(new LocationHelper.LocationListener() {
            @Override
            public void onOutOfRange(final String imageUrl) {
                showFeedbackAlert(imageUrl);
                // The timer is built with 5000L and 1L; only onFinished does any work here, while
                // onTick2 is left empty.
                new CountdownTimer(5000L, 1L, new CountdownTimer.TimerListener() {
                    @Override
                    public void onTick2(String h, String m, String s) {
                    }

                    @Override
                    public void onFinished() {
                        getFeedbackAlertView().setVisibility(View.GONE);
                    }
                }).start();
            }
        });
        // The helper is started here, and no matching stop call appears in this class.
        screenshotObserver.start();

        // 状态视图位于标题下
        layoutBelowTitle();

        // 显示内容
        showContent();

        // 动画切换
        if (getIntent().getIntExtra("side", 0) == 1) {
            // Matches openActivitySideways and openActivitySidewaysWithBundle, which put side=1
            // into the extras. Any other value, or a missing extra, keeps the default transition.
            overridePendingTransition(R.anim.side_right, R.anim.side_stay); // 侧边跳转
        }

        // Runs after the content is visible, so subclass setup sees bound views and a hidden
        // status overlay.
        initView();

        // Created last in onCreate, so getHandler returns null to anything that calls it earlier,
        // including initView.
        handler = new Handler();
    }

    /**
     * The connection is stored in a field so onDestroy can pass the same object to unbindService.
     */
    private void bindLocationService(){
        locationConnection= new BDLocationService.LocationConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The IBinder is cast straight to the service's LocationBinder, then handed to
                // subclasses through onLocationBound.
                locationBinder = (BDLocationService.LocationBinder) service;
                onLocationBound(locationBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(new Intent(getActivity(), BDLocationService.class), locationConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 定位服务绑定回调
     */
    protected void onLocationBound(BDLocationService.LocationBinder binder) {

    }

    /**
     * 获取定位服务
     */
    protected BDLocationService.LocationBinder getLocationBinder() {
        // Null until the service connects; stopLocating checks for that before using it.
        return locationBinder;
    }

    /**
     * 停止定位
     */
    protected void stopLocating() {
        if (locationBinder != null) {
            locationBinder.getService().stopLocating();
        }
    }

    protected void stopLocation() {
        stopLocating();
    }

    /**
     * 是否需要绑定定位服务
     */
    protected boolean needsLocation() {
        // Subclasses return false to skip binding the location service in onCreate.
        return true;
    }

    /**
     * 开始定位, 结果以LocationResult事件返回
     */
    protected void startLocation() {
        // Only posts a ReservedSlot event on the default bus. The LocationResult reaches
        // onLocationResult through onLocationEvent only if this activity has called
        // registerEventBus.
        EventBus.getDefault().post(new ReservedSlot());
    }

    protected void requestLocation() {
        startLocation();
    }

    /**
     * EventBus delivers this only while the activity is registered; it just forwards the result to
     * the overridable hook.
     */
    @Subscribe
    public void onLocationEvent(BDLocationService.LocationResult result) {
        onLocationResult(result);
    }

    /**
     * 定位结果回调(需registerEventBus)
     */
    protected void onLocationResult(BDLocationService.LocationResult result) {
    }

    /**
     * <p>
     * 打开Activity
     *
     * @param cls 要打开的class
     */
    public void openActivity(Class<?> cls) {
        // An empty Bundle is attached, so the target always receives an extras bundle, even an
        // empty one.
        Intent intent = new Intent(getActivity(), cls).putExtras(new Bundle());
        getActivity().startActivity(intent);
    }

    /**
     * 打开Activity且等待传回结果
     *
     * @param cls         代打开的class
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getActivity(), cls).putExtras(new Bundle());
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 打开Activity且带参
     *
     * @param cls    目标class
     * @param bundle 携带参数
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        // putExtras copies the given bundle's entries into the intent; a null bundle is not
        // checked here.
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void navigateToActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    /**
     * @param cls         目标class
     * @param requestCode 请求吗
     * @param bundle      携带参数
     */
    public void openActivityForResultWithBundle(Class<?> cls, final int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 打开一个链接
     *
     * @param title 标题
     * @param url   url
     */
    public void openWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        openActivityWithBundle(WebviewActivity.class, bundle);
    }

    /**
     * 打开Api页面
     *
     * @param title 页面标题
     * @param url   url
     */
    public void openApiWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", "https://shop.example/api" + url);
        openActivityWithBundle(WebviewActivity.class, bundle);
    }

    /**
     * api页面
     *
     * @param title  页面标题
     * @param url    url
     * @param bundle 其他携带
     */
    public void openApiWebPageWithBundle(String title, String url, Bundle bundle) {
        // Writes title and url into the caller's bundle, overwriting any keys with those names the
        // caller already set.
        bundle.putString("title", title);
        bundle.putString("url", "https://shop.example/api" + url);
        openActivityWithBundle(WebviewActivity.class, bundle);
    }

    /**
     * 侧边打开Activity
     *
     * @param cls 目标class
     */
    public void openActivitySideways(Class<?> cls) {
        // side=1 makes the new activity run its sideways enter animation in its own onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("side", 1);
        getActivity().startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    /**
     * 侧边打开Activity
     *
     * @param cls    目标class
     * @param bundle 携带参数
     */
    public void openActivitySidewaysWithBundle(Class<?> cls, Bundle bundle) {
        // Modifies the caller's bundle in place by adding side=1.
        bundle.putInt("side", 1);
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 是否沉浸式
     *
     * @return 是否沉浸式
     */
    protected boolean isSplashScreen() {
        return false;
    }

    /**
     * 获得标题栏背景资源ID
     */
    protected int getTitleBgResId() {
        // Defaults to getThemeColor, which returns -1. -1 means no title background, which in turn
        // means no translucent status bar and a zero-height status spacer.
        return getThemeColor();
    }

    protected int getThemeColor() {
        return -1;
    }

    /**
     * 默认带标题栏
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        // The spacer view at the top of the title layout is sized below so the title content sits
        // under a translucent status bar.
        View statusBar = getTitleView().findViewById(R.id.view_title_statu_bg);
        getTitleLeftLayout().setOnClickListener(getTitleClickListener());
        getTitleCloseLayout().setOnClickListener(getTitleClickListener());
        getTitleRightIcon().setOnClickListener(getTitleClickListener());
        getTitleRightText().setOnClickListener(getTitleClickListener());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        // With a background set, the spacer takes the real status bar height. Without one it
        // collapses to 0 and the title view keeps its layout background.
        if (getTitleBgResId() != -1) {
            lp.height = ScreenUtils.getStatusBarHeight(getActivity());
            getTitleView().setBackgroundResource(getTitleBgResId());
        } else {
            lp.height = 0;
        }
        // Adds rather than assigns, so statusBarHeight ends up as 0 or the status bar height after
        // this single call from onCreate.
        statusBarHeight += lp.height;
        statusBar.setLayoutParams(lp);
        // Gives the title view a fixed id so initContentView's BELOW rule has an id to point to.
        getTitleView().setId(1);
        // The title is added before the feedback popup, the content view and the status overlay,
        // so those later views draw on top of it.
        getRootLayout().addView(getTitleView());
        if (!hasTitleBar()) {
        }
    }

    /**
     * 配置标题下显示
     *
     * @return 基类
     */
    public BaseActivity layoutBelowTitle() {
        // The top margin equals the status bar height, counted only when a title background is
        // set, plus the title_height dimension. For example, a status bar of 60 px and a
        // title_height of 120 px give a top margin of 180 px.
        int top = 0;
        if (getTitleBgResId() != -1)
            top += ScreenUtils.getStatusBarHeight(getActivity());
        top += getResources().getDimensionPixelSize(R.dimen.title_height);

        setContentMargins(top, 0);
        return this;
    }

    /**
     * 设置内容margin
     *
     * @param top    顶部
     * @param bottom 底部
     */
    private void setContentMargins(int top, int bottom) {
        // Registers this activity for the EmptyView callbacks onViewClick and onActionClick.
        getStatusView().setOnOperationListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = top;
        lp.bottomMargin = bottom;
        getStatusView().getRootView().setLayoutParams(lp);
        // Added after the content view, so when the overlay is visible it covers the content from
        // the top margin down.
        getRootLayout().addView(getStatusView().getRootView());
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        // Inflated with a null parent, so the layout parameters from the layout root are replaced
        // by the match_parent ones below.
        contentView = inflater.inflate(getLayoutId(), null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchors the content below whatever view is child 0 of the root; with initTitleBar having
        // run first, that is the view it added.
        lp.addRule(RelativeLayout.BELOW, getRootLayout().getChildAt(0).getId());
        contentView.setLayoutParams(lp);
        getRootLayout().addView(contentView);
        // Binding happens after the content has been added, so ButterKnife can find views from
        // getLayoutId's layout through findViewById.
        ButterKnife.bind(this);
    }

    /**
     * 沉浸式标题
     *
     * @param resId 标题栏背景
     */
    protected void applyTitleBackground(int resId) {
        // Translucent status needs API 19 or later; on older versions only the visibility and
        // background changes below take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // -1 is the shared marker for "no title background" used throughout this class; here it
        // hides the whole title view.
        if (resId == -1) {
            getTitleView().setVisibility(View.GONE);
        } else {
            getTitleView().setBackgroundResource(resId);
            getTitleView().setVisibility(View.VISIBLE);
        }
    }

    public Handler getHandler(){
        return handler;
    }

    public View getTitleLayout() {
        // Returns the inner title row, not the whole title view, so hiding it keeps the status bar
        // spacer in place.
        return getTitleView().findViewById(R.id.rl_title);
    }

    private RelativeLayout getTitleLeftLayout() {
        // This getter and the ones below share one pattern: find the view in the title layout on
        // first call and keep the reference.
        if (titleLeftLayout == null) {
            titleLeftLayout = (RelativeLayout) getTitleView().findViewById(R.id.ly_title_left);
        }
        return titleLeftLayout;
    }

    private ImageView getTitleLeftIcon() {
        if (titleLeftIcon == null) {
            titleLeftIcon = (ImageView)getTitleView().findViewById(R.id.iv_title_left);
        }
        return titleLeftIcon;
    }

    private RelativeLayout getTitleCloseLayout() {
        if (titleCloseLayout == null) {
            titleCloseLayout = (RelativeLayout) getTitleView().findViewById(R.id.ly_title_close);
        }
        return titleCloseLayout;
    }

    private TextView getTitleCloseText(){
        if (titleCloseText == null) {
            titleCloseText = (TextView) getTitleView().findViewById(R.id.tv_title_close);
        }
        return titleCloseText;
    }

    protected TextView getTitleText() {
        if (titleText == null) {
            titleText = (TextView) getTitleView().findViewById(R.id.tv_title_content);
        }
        return titleText;
    }

    protected ImageView getTitleImage() {
        if (titleImage == null) {
            titleImage = (ImageView) getTitleView().findViewById(R.id.iv_title_content);
        }
        return titleImage;
    }

    protected ImageView getTitleRightIcon() {
        if (titleRightIcon == null) {
            titleRightIcon = (ImageView) getTitleView().findViewById(R.id.iv_title_right);
        }
        return titleRightIcon;
    }

    protected TextView getTitleRightText() {
        if (titleRightText == null) {
            titleRightText = (TextView) getTitleView().findViewById(R.id.tv_title_right);
        }
        return titleRightText;
    }

    protected RelativeLayout getRootLayout() {
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) findViewById(R.id.root);
        }
        return rootLayout;
    }

    protected View getTitleView() {
        if (titleView == null) {
            // Inflated with a null parent on first use; it is not attached until initTitleBar adds
            // it to the root layout.
            titleView = getInflater().inflate(R.layout.layout_title, null);
        }
        return titleView;
    }

    protected LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        return inflater;
    }

    protected Activity getActivity() {
        // Subclasses and inner listeners use this to reach the activity as a Context.
        return this;
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        return progressDialog;
    }

    public ProgressDialog getLoadingView() {
        return getProgressDialog();
    }

    public View getContentView() {
        return contentView;
    }

    public int getTitleHeight() {
        // Measures with UNSPECIFIED specs so the height is available even before the first layout
        // pass, including the status bar spacer's height.
        getTitleView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getTitleView().getMeasuredHeight();
    }

    /**
     * Returns true only for a logged-in user who is either remembered or passes true as the first
     * argument. A user who is not logged in is sent to LoginActivity. A logged-in user who is not
     * remembered is sent to EditPhoneActivity with type 12, unless the first argument is true. For
     * example, checkLogin() for a logged-in, non-remembered user returns false and opens
     * EditPhoneActivity, while checkLogin(true) returns true.
     */
    protected boolean checkLogin(boolean... fromPreference) {
        if (!App.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return false;
        } else {
            // An empty varargs array counts as false, so only an explicit true skips the
            // remembered check.
            boolean inPreference = !EmptyUtils.isEmpty(fromPreference) && fromPreference[0];
            if (!inPreference && !App.getInstance().isRemembered()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 12);
                openActivityWithBundle(EditPhoneActivity.class, bundle);
                return false;
            } else {
                return true;
            }
        }
    }

    protected void setDarkTitleStyle() {
        // Switches the status bar to dark mode and the back icon, title and close text to their
        // dark colours; setLightTitleStyle reverses each of these.
        ScreenUtils.applyStatusBarDarkMode(this);
        getTitleLeftIcon().setImageResource(R.mipmap.icon_return_dark);
        getTitleText().setTextColor(getResources().getColor(R.color.color_font_dark));
        getTitleCloseText().setTextColor(getResources().getColor(R.color.color_font_dark));
    }

    protected void setLightTitleStyle() {
        ScreenUtils.clearStatusBarDarkMode(this);
        getTitleLeftIcon().setImageResource(R.mipmap.icon_return_light);
        getTitleText().setTextColor(getResources().getColor(R.color.colorPrimary_white));
        getTitleCloseText().setTextColor(getResources().getColor(R.color.colorPrimary_white));
    }

    /**
     * 设置标题是否可见
     *
     * @param titleVisible 是否可见
     */
    protected void setTitleVisible(boolean titleVisible) {
        getTitleLayout().setVisibility(titleVisible ? View.VISIBLE : View.GONE);
    }

    protected void initToolbar() {
        setTitleVisible(true);
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容id
     */
    @Override
    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    @Override
    public void setTitle(CharSequence title) {
        // Shows the text title container and hides the image title, so the text and image titles
        // are never shown together after this call.
        getTitleView().findViewById(R.id.ly_title_content).setVisibility(View.VISIBLE);
        getTitleText().setText(title);
        getTitleText().setVisibility(View.VISIBLE);
        getTitleImage().setVisibility(View.GONE);
    }

    protected void showTitleClose() {
        getTitleCloseLayout().setVisibility(View.VISIBLE);
    }

    public BaseActivity hideTitleLeftIcon() {
        getTitleLeftIcon().setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏右边的按钮
     */
    protected void hideTitleRight() {
        View v = getTitleView().findViewById(R.id.ly_title_right);
        v.setVisibility(View.GONE);
    }

    public BaseActivity setTitleRightIcon(int resId) {
        // Shows the right container with the icon and hides the right text, because the icon and
        // the text share that slot.
        getTitleView().findViewById(R.id.ly_title_right).setVisibility(View.VISIBLE);
        getTitleRightIcon().setImageResource(resId);
        getTitleRightIcon().setVisibility(View.VISIBLE);
        getTitleRightText().setVisibility(View.GONE);
        return this;
    }

    /**
     * 注册事件总线
     */
    protected void registerEventBus() {
        // EventBus's register throws if the subscriber is already registered, so this check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry under the simple class name, the same key onCreate pushed.
        ActivityStack.getInstance().remove(this.getClass().getSimpleName());
        // Unbinds the connection stored by bindLocationService.
        unbindService(locationConnection);
        // Cancels OkHttpUtils requests tagged with this activity so their callbacks do not reach a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(getActivity());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewClick(EmptyView.EmptyState state) {
    }

    @Override
    public void onActionClick(EmptyView.EmptyState action) {
        // Only the noData state's action button does anything here; it opens FeedbackActivity.
        if (EmptyView.EmptyState.noData == action)
            openActivity(FeedbackActivity.class);
    }

    /**
     * 点击其他地方让软键盘收起来
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone in those cases.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            // 获得当前视图组件在窗口的绝对坐标
            view.getLocationInWindow(location);
            // Bounds are in window coordinates from getLocationInWindow, and the comparison with
            // the touch point is strict. For an EditText with left 100 and width 200, right is
            // 300, so a touch at x 300 counts as outside.
            int left = location[0], top = location[1],
                    right = left + view.getWidth(),
                    bottom = top + view.getHeight();
            // 判断触屏坐标是否在当前视图内
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a gesture can hide the keyboard; the event is still passed on
        // through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {// 获得当前焦点view，判断该触屏点是否在该视图内
                KeyboardUtils2.hideKeyboard(this);// 在视图外，收起键盘
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go straight to the window and fall back to onTouchEvent, which is the
            // same path Activity uses for non-down events.
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * Lazily creates the single shared listener that initTitleBar attaches to the four title
     * views.
     */
    private TitleClickListener getTitleClickListener() {
        if (titleClickListener == null) {
            titleClickListener = new TitleClickListener();
        }
        return titleClickListener;
    }

    /**
     * 标题栏右侧点击事件
     */
    public void onTitleRightClick() {
    }

    /**
     * 标题栏左侧点击事件
     */
    public void onTitleLeftClick() {
        // Both the left button and the close button finish the activity by default; subclasses
        // override either one to change that.
        finish();
    }

    /**
     * 标题关闭点击事件
     */
    public void onTitleCloseClick() {
        finish();
    }

    public EmptyView getStatusView() {
        if (statusView == null) {
            statusView = new EmptyView(getActivity());
        }
        return statusView;
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Hides the status overlay and shows the content. It relies on contentView already
        // existing, which holds from initContentView onward.
        getStatusView().hide();
        getContentView().setVisibility(View.VISIBLE);
    }

    public void hideStatusView() {
        showContent();
    }

    public void showContentView() {
        showContent();
    }

    /**
     * 显示状态
     *
     * @param state 状态
     */
    public void showStatusView(EmptyView.EmptyState state) {
        // The content and the overlay are toggled together so only one of them is visible at a
        // time.
        getContentView().setVisibility(View.GONE);
        getStatusView().showEmpty(state);
    }

    /**
     * 显示加载信息
     *
     * @param message 加载信息
     */
    public void showStatusMessage(String... message) {
        getContentView().setVisibility(View.GONE);
        // The first message is used when one is passed; with none, the overlay shows its default
        // loading state.
        if (!EmptyUtils.isEmpty(message)) {
            statusView.showLoading(message[0]);
        } else {
            statusView.showLoadingState();
        }
    }

    public void showToast(String msg) {
        // The offset is the title height minus statusBarHeight. For example, a 200 px title view
        // with a 60 px status bar gives 140. The title height is 0 before the first layout pass.
        ToastUtils.show(getActivity(), msg, getTitleView().getHeight() - statusBarHeight);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public SharePopup getLoadingDialog() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(getActivity());
        }
        return sharePopup;
    }

    /**
     * Returns true only for a successful response. A redirect logs the user out, runs checkLogin
     * and finishes this activity. Any other failure shows its message when toast is true and the
     * message is not blank.
     */
    protected boolean handleApiResult(ApiResponse response, boolean toast) {
        if (response.isSuccess()) {
            return true;
        }
        // checkLogin runs after logout, so whether it opens LoginActivity depends on the state App
        // reports at that point.
        if (response.isRedirect()) {
            App.getInstance().logout();
            checkLogin();
            finish();
            return false;
        }
        // MainActivity has its own showToast, so the message goes through that activity's version
        // instead of the base one.
        if (toast && !EmptyUtils.isBlank(response.getMessage())) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showToast(response.getMessage());
            } else {
                showToast(response.getMessage());
            }
        }
        return false;
    }

    protected void showRequestError() {
        // Distinguishes a server or data error from a missing network connection and shows the
        // matching string resource.
        if (NetworkUtils.isConnected(getActivity()))
            showToastRes(R.string.err_data);
        else
            showToastRes(R.string.no_net);
    }

    /**
     * The popup is attached at the right edge, vertically centred, and starts hidden; only
     * showFeedbackAlert makes it visible.
     */
    private void initFeedbackAlert() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        getFeedbackAlertView().setLayoutParams(lp);
        getRootLayout().addView(getFeedbackAlertView());
        getFeedbackAlertView().setVisibility(View.GONE);
    }

    private void showFeedbackAlert(final String imageUrl) {
        getFeedbackAlertView().setVisibility(View.VISIBLE);
        // Needed because the content and status views are added to the root after the popup and
        // would otherwise cover it.
        getFeedbackAlertView().bringToFront();
        getFeedbackAlertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("image", imageUrl);
                openActivityWithBundle(FeedbackActivity.class, bundle);
                getFeedbackAlertView().setVisibility(View.GONE);
            }
        });
    }

    public View getFeedbackAlertView() {
        if (feedbackAlertView == null) {
            feedbackAlertView = getInflater().inflate(R.layout.layout_feedback_alert, null);
        }
        return feedbackAlertView;
    }

    public void requestPermission(int reqCode, String tip, String... permissions) {
        checkPermissions(reqCode, tip, permissions);
    }

    /**
     * Saves reqCode and tip for the permission result callback. If every permission is already
     * held, onPermissionsGranted(true) runs at once and no system request is made.
     */
    public void checkPermissions(int reqCode, String tip, String... permissions) {
        this.reqCode = reqCode;
        this.tip = tip;
        if (hasAllPermissions(permissions)) {
            onPermissionsGranted(true);
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, reqCode);
        }
    }

    /**
     * Returns true when all permissions are held. Otherwise it shows a dialog with tip and returns
     * false. The dialog and its listener are created on the first call and reused; later calls
     * only change the text.
     */
    public boolean checkPermissionsOrShowDialog(final String tip, String... permissions) {
        boolean tag;
        if (!hasAllPermissions(permissions)) {
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(getActivity(), tip);
                confirmDialog.setConfirmClickListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Since API 9 the app details screen is opened through its settings action
                        // with a package uri. Older versions use the component and extra shown in
                        // the other branch.
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setClassName("com.android.settings",
                                    "com.android.settings.InstalledAppDetails");

                            intent.putExtra("com.android.settings.ApplicationPkgName",
                                    getPackageName());
                        }
                        startActivity(intent);
                        confirmDialog.dismiss();
                    }
                });
            }
            // Set on every call, so a reused dialog always shows the latest tip.
            confirmDialog.setContent(tip);
            confirmDialog.show();
            tag = false;
        } else
            tag = true;
        return tag;
    }

    public void onPermissionsGranted(boolean hasPermission) {
    }

    /**
     * Stops at the first missing permission. An empty array yields true.
     */
    private boolean hasAllPermissions(String... permissions) {
        boolean tag = false;
        for (String p : permissions) {
            if (!hasPermission(p)) {
                return tag;
            }
        }
        tag = true;
        return tag;
    }

    private boolean hasPermission(String p) {
        // Below API 23 permissions are granted at install time, so every check returns true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // For apps targeting API 23 or later, the plain runtime check is used. Otherwise
        // PermissionChecker is used, which also takes the app-op state into account.
        if (WeChatUtils.getTargetSdkVersion(getActivity()) >= 23) {
            return ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(getActivity(), p) == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handled only when requestCode matches the code saved by the last
        // checkPermissions call; other codes are ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == reqCode) {
            boolean granted = true;
            // Any denied entry counts as a refusal. An empty grantResults array leaves granted
            // true.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                onPermissionsGranted(true);
            } else {
                // The saved tip becomes the first part of the dialog message that points the user
                // to the app's permission settings.
                showPermissionSettingsDialog(tip);
            }
        }
    }

    private void showPermissionSettingsDialog(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button opens the app details settings in a new task that is kept out of
        // history and recents. The negative button only dismisses the dialog.
        builder.setMessage(tip + "，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Subscribe
    public void onLoginStatusChanged(AccountResult result) {
        // Passes result.isValid() through onLoginStateChanged to onLoginChanged, the hook
        // subclasses override.
        onLoginStateChanged(result.isValid());
    }

    protected void onLoginStateChanged(boolean logged) {
        onLoginChanged(logged);
    }

    protected void onLoginChanged(boolean loggedIn) {
    }

    @Subscribe
    public void onNetworkStatusChanged(VacantMarker marker) {
        // The event's contents are not read; connectivity is checked again when the event arrives,
        // and the answer is passed to onNetworkChanged.
        if (NetworkUtils.isConnected(getActivity())) {
            onNetworkChanged(true);
        } else {
            onNetworkChanged(false);
        }
    }

    protected void onNetworkChanged(boolean connected) {
    }

    public void checkNetworkState() {
        if (NetworkUtils.isConnected(getActivity())) {
            showToast("网络打开");
            showContent();
        } else {
            showToast("网络关闭");
            // MainActivity keeps its content visible when offline; every other screen switches to
            // the noNetwork overlay.
            if (!(getActivity() instanceof MainActivity))
                showStatusView(EmptyView.EmptyState.noNetwork);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the subclass's simple name, paired between
        // onResume and onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
