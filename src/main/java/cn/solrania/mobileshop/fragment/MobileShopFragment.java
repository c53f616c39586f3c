/*
 * Shows a map on which the user picks a delivery point, sees nearby service vehicles and switches
 * between immediate ("current") and reserved ("future") pickup. A point reaches mapAddressInfo
 * from a location event, from a finished map drag or from an address-picker event. From there it
 * goes two ways: a reverse geocode fills the address text and candidate list and saves the
 * shipping info into the App singleton, and a nearby cloud search returns through
 * onCloudSearchResult, which draws vehicle markers and feeds their count into the notice bubble.
 * The reserve type stored in App decides which circles and which notice are shown, and the
 * animateNextMove/userMovedMap flags tie a relocation request to the geocode result it causes.
 */
package cn.solrania.mobileshop.fragment;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.HomeActivity;
import cn.solrania.mobileshop.base.BaseFragment;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.event.AddressSelection;
import cn.solrania.mobileshop.event.BlankMarker;
import cn.solrania.mobileshop.event.IndexHolder;
import cn.solrania.mobileshop.event.InitStatus;
import cn.solrania.mobileshop.event.LatLngResult;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.event.TimeHolder;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.model.AreaModel;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.MapAddressInfo;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.AddressModel;
import cn.solrania.mobileshop.popup.AddressPickerPopup;
import cn.solrania.mobileshop.popup.TimePickerPopup;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.MapOverlayManager;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 移动商店
 */
public class MobileShopFragment extends BaseFragment implements CloudConfig.CloudSearchListener,
        BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    /**
     * Centre pin drawn over the map; initData shifts it up by half of its measured size so that
     * its tip, not its middle, marks the map centre.
     */
    @BindView(R.id.map_mid)
    ImageView ivMid;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.line_current)
    View lineCurrent;
    @BindView(R.id.line_future)
    View lineFuture;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.iv_future)
    TextView tvFuture;
    @BindView(R.id.badge_cart)
    TextView badgeCart;

    @BindView(R.id.map_item_address_tv)
    TextView mapAddress;
    @BindView(R.id.map_item_time_tv)
    TextView mapTimeTv;
    @BindView(R.id.map_item_time)
    LinearLayout mapTime;
    @BindView(R.id.map_buy)
    LinearLayout mapBuy;
    /**
     * Taken from bmapView in initMap; every overlay, info window and location layer in this class
     * goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Inflated lazily on first use and then shared by showNotifyWindow and showFutureNotify, so
     * both bubbles reuse one view.
     */
    private View notifyView;
    private GeoCoder geoCoder;
    /**
     * Created once and shared by both notice methods; when it finishes it hides whatever info
     * window is showing, roughly four seconds after the last start.
     */
    private CountdownTimer notifyTimer;
    private HomeActivity homeActivity;
    /**
     * earliestTime is now plus 120 minutes, clamped by the time picker; selectedTime stays null
     * until a TimeHolder event arrives.
     */
    private DateUtils.MyTime earliestTime, selectedTime;
    private TimePickerPopup timePicker;
    private AddressPickerPopup addressPicker;
    /**
     * Last count passed to showNotifyWindow, kept so that switching back to "current" can re-show
     * the bubble without a new search.
     */
    private int carCount;

    /**
     * 点击重新定位时设置为true，下一次定位时以动画移动地图
     */
    private boolean animateNextMove = false;
    /**
     * Set when any map movement starts; read in onLocationReceived to decide whether
     * animateNextMove survives to skip the next reverse-geocode result.
     */
    private boolean userMovedMap = false;
    /**
     * The same list instance is handed to AddressPickerPopup and refreshed before each show; it is
     * cleared and refilled by the selection and geocode paths.
     */
    private List<String> addressList = new ArrayList<>();
    /**
     * Single source of the chosen point; location fixes, map drags and picker selections all
     * overwrite its LatLng, and most drawing and searching reads it back.
     */
    private MapAddressInfo mapAddressInfo = new MapAddressInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobileshop;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // The host must be a HomeActivity, otherwise this cast throws ClassCastException.
        homeActivity = (HomeActivity) getBaseActivity();
        // Subscribers are registered before the map exists, so an event delivered early would find
        // baiduMap still null; initMap must also run before initData.
        registerEventBus();
        initMap();
        initData();
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page analytics are started and ended here, following the pager's visibility hint rather
        // than the lifecycle.
        if (isVisibleToUser) {
            // 保存页面访问数据
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the cart can change on other screens.
        badgeCart.setText(getCartCount());
        // Re-registers this fragment as the cloud-search listener with the current area's geotable
        // id; searches made before this have no listener.
        CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
    }

    /**
     * 初始化 地图View
     */
    private void initMap() {
        baiduMap = bmapView.getMap();
        // Zoom is set first, and the centre is set to a fixed default that stays until the first
        // location or drag replaces it.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));//设置地图缩放
        // The map view's second child is hidden only when it is an image or zoom control; any
        // other child there is left alone.
        View scale = bmapView.getChildAt(1);
        if (scale != null && (scale instanceof ImageView || scale instanceof ZoomControls)) {
            scale.setVisibility(View.INVISIBLE);
        }
        bmapView.showScaleControl(false);//隐藏比例尺控件
        bmapView.showZoomControls(false);//隐藏缩放按钮
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//屏蔽手势旋转
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//屏蔽俯视手势
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.758055, 113.673318)));//地图中心点

        //构建Geocoder并设置监听
        geoCoder = GeoCoder.newInstance();
        // Results of reverseGeoCode calls made in onMapStatusChangeFinish come back to
        // onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    private void initData() {
        addressPicker = new AddressPickerPopup(getBaseActivity(), addressList, "");
        timePicker = new TimePickerPopup(getBaseActivity());
        // timePicker has to exist before this call, because updateTimeText asks it to clamp the
        // earliest time.
        updateTimeText(true);
        // Negative translation moves the pin up; for a measured size of 60 px it moves up 30 px.
        ivMid.setTranslationY(0 - ScreenUtils.measureViewSize(ivMid, false) / 2);
    }

    /**
     * 切换送车类型，立即取车和预约取车
     */
    private void switchReserveType(String type) {
        // Nothing happens when the requested type is already the stored one, so repeated taps
        // don't redraw circles or re-show the notice.
        if (!type.equals(App.getInstance().getReserve().getReserveType())) {
            if ("current".equals(type)) {
                tvCurrent.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineCurrent.setVisibility(View.VISIBLE);
                tvFuture.setTextColor(getResources().getColor(R.color.color_font_light));
                lineFuture.setVisibility(View.INVISIBLE);

                mapTime.setVisibility(View.GONE);
                // The reserve model is stored before showNotifyWindow because that method refuses
                // to show anything while the stored type is "future".
                App.getInstance().setReserve(new ReserveModel("current", "尽快"));
                showNotifyWindow(mapAddressInfo.getLatLng(), carCount);
            } else if ("future".equals(type)) {
                tvCurrent.setTextColor(getResources().getColor(R.color.color_font_light));
                lineCurrent.setVisibility(View.INVISIBLE);
                tvFuture.setTextColor(getResources().getColor(R.color.color_font_dark));
                lineFuture.setVisibility(View.VISIBLE);

                mapTime.setVisibility(View.VISIBLE);
                // Stores the selected time's text, or an empty string when none has been picked,
                // before showFutureNotify, which skips its work while the stored type is
                // "current".
                App.getInstance().setReserve(new ReserveModel("future", selectedTime != null ? selectedTime.text : ""));
                showFutureNotify(mapAddressInfo.getLatLng());
            }
            badgeCart.setText(getCartCount());
            // isMove is false here: "current" redraws its circle in place, and "future" swaps the
            // current circle for all area circles.
            updateReserveCircles(type, false);
        }
    }

    /**
     * 显示用户当前位置
     * @param pt 当前位置坐标
     */
    private void showLocationAvatar(LatLng pt) {
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(pt.latitude)
                .longitude(pt.longitude)
                .build();
        baiduMap.setMyLocationData(locationData);
        final View markerView = View.inflate(homeActivity, R.layout.layout_map_location, null);
        final ImageView avatar = (ImageView) markerView.findViewById(R.id.iv_avatar);
        // For a logged-in user the avatar loads asynchronously; both the success and the failure
        // callback call setLocationMarker, so a marker is set either way.
        if (App.getInstance().isLoggedIn()) {
            ImageLoader2.loadAvatar(getBaseActivity(), App.getInstance().getAccount2().getAccount(), new GlideDrawableImageViewTarget(avatar) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    avatar.setImageDrawable(resource);
                    setLocationMarker(markerView);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    avatar.setImageResource(R.mipmap.icon_location_avatar);
                    setLocationMarker(markerView);
                }
            });
        } else {
            avatar.setImageResource(R.mipmap.icon_location_avatar);
            setLocationMarker(markerView);
        }
    }

    /**
     * 设置用户当前位置标记属性
     *
     * @param markerView 控件
     */
    private void setLocationMarker(View markerView) {
        // The view is captured as a bitmap at this moment, so the avatar image must already be
        // set; this is why it is only called after the image is in place.
        BitmapDescriptor bitmapData = BitmapDescriptorFactory.fromView(markerView);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, bitmapData);
        baiduMap.setMyLocationConfiguration(configuration);
    }

    /**
     * 更新地图上的服务范围覆盖物
     * @param type 预约类型
     * @param isMove 地图是否移动
     */
    private void updateReserveCircles(String type, boolean isMove) {
        // "current" clears every area circle and, after a move, the old current circle, then draws
        // a new one at the chosen point.
        if ("current".equals(type)) {
            MapOverlayManager.getInstance().removeByPrefix("reserve_");
            if(isMove){
                MapOverlayManager.getInstance().remove("current_");
            }
            drawCurrentCircle();
        } else if ("future".equals(type)) {
            // For "future", area circles are fixed, so a map move changes nothing; only a type
            // switch removes the current circle and draws all areas.
            if(!isMove){
                MapOverlayManager.getInstance().remove("current_");
                dispatchLazyLoad();
            }
        }
    }

    /**
     * 在地图上显示所有服务区域
     */
    public void dispatchLazyLoad() {
        // A null area list draws nothing; each area's circle is tagged with its id so the whole
        // group can later be cleared with the "reserve_" prefix.
        if (App.getInstance().getArea().getAreaList() != null) {
            for (AreaModel.AreaEntity area : App.getInstance().getArea().getAreaList()) {
                LatLng point = new LatLng(area.getLatitude(), area.getLongitude());
                CircleOptions circle = new CircleOptions();
                circle.radius(area.getRadius())
                        .stroke(new Stroke(2, getResources().getColor(R.color.color_map)))
                        .fillColor(getResources().getColor(R.color.color_map))
                        .center(point);
                MapOverlayManager.getInstance().addOverlay(baiduMap, circle, "reserve_" + area.getAreaId());
            }
        }
    }

    /**
     * 在地图上显示立即取车的范围图
     */
    public void drawCurrentCircle() {
        // No circle is drawn until a point is known; the radius comes from the area config, the
        // centre from mapAddressInfo.
        if (mapAddressInfo.getLatLng() != null) {
            CircleOptions circle = new CircleOptions();
            circle.radius(App.getInstance().getArea().getMapRadius())
                    .stroke(new Stroke(2, getResources().getColor(R.color.color_map)))
                    .fillColor(getResources().getColor(R.color.color_map))
                    .center(mapAddressInfo.getLatLng());
            MapOverlayManager.getInstance().addOverlay(baiduMap, circle, "current_");
        }
    }

    /**
     * 显示地图上方的提醒气泡

     * @param latLng 气泡位置坐标
     * @param carCount 车辆数([-1, ..)]
     */
    private void showNotifyWindow(LatLng latLng, int carCount) {
        // The count is stored even when the bubble isn't shown, so a later switch to "current" can
        // use it.
        this.carCount = carCount;
        if (latLng != null && !"future".equals(App.getInstance().getReserve().getReserveType())) {
            if (notifyView == null) {
                notifyView = View.inflate(homeActivity, R.layout.layout_map_notify, null);
            }
            TextView tipsView = (TextView) notifyView.findViewById(R.id.map_notify_tv);
            // A count of -1 means the city is not served (searchNearbyShops passes it); 0 means
            // served but no vehicle in range; both mark out of range with their own message, and
            // only a positive count clears the flag.
            if (carCount < 0) {
                tipsView.setText(R.string.map_notify_no_service);
                App.getInstance().setOutOfRange(true, getString(R.string.map_notify_no_service));
            } else {
                ViewUtils.setColorSpans(homeActivity, tipsView, getString(R.string.map_notify, carCount), R.color
                        .colorPrimary_red, String.valueOf(carCount));
                if (carCount == 0) {
                    App.getInstance().setOutOfRange(true, getString(R.string.map_notify_no_car));
                } else {
                    App.getInstance().setOutOfRange(false, "");
                }
            }
            try {
                // The bubble is placed 100 px above the point; failures while showing it are
                // printed and otherwise ignored, and the timer still starts.
                InfoWindow notifyWindow = new InfoWindow(notifyView, latLng, -100);
                baiduMap.showInfoWindow(notifyWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timer object is reused across calls; each call starts it again and hides the
            // bubble when it finishes.
            if (notifyTimer == null) {
                notifyTimer = new CountdownTimer(4000, 1000, new CountdownTimer.TimerListener() {
                    @Override
                    public void onTick2(String hours, String mins, String secs) {

                    }

                    @Override
                    public void onFinished() {
                        baiduMap.hideInfoWindow();
                    }
                });
            }
            notifyTimer.start();
        }
    }

    /**
     * 预约取车时超出服务范围提醒
     * @param latLng 气泡位置坐标
     */
    private void showFutureNotify(LatLng latLng) {
        // Runs only while the stored type is not "current", so calls from the drag and picker
        // paths do nothing in immediate mode.
        if (latLng != null && !"current".equals(App.getInstance().getReserve().getReserveType())) {
            if (notifyView == null) {
                notifyView = View.inflate(homeActivity, R.layout.layout_map_notify, null);
            }
            TextView tipsView = (TextView) notifyView.findViewById(R.id.map_notify_tv);
            // The service area is looked up by the current city name; no match means the city is
            // not served.
            AreaModel.AreaEntity area = App.getInstance().findAreaEntity(App.getInstance().getCityName());
            if (area == null) {
                tipsView.setText(R.string.map_notify_no_service);
                App.getInstance().setOutOfRange(true, getString(R.string.map_notify_no_service));
            } else {
                // Distance in metres from the area centre; e.g. radius 5000 and distance 3200
                // counts as inside, so the flag is cleared, the bubble hidden and the method
                // returns before the timer starts, while 6100 shows the out-of-range notice.
                double dis = DistanceUtil.getDistance(new LatLng(area.getLatitude(), area.getLongitude()), latLng);
                if (dis < area.getRadius()) {
                    App.getInstance().setOutOfRange(false, "");
                    baiduMap.hideInfoWindow();
                    return;
                } else {
                    ViewUtils.setColorSpans(homeActivity, tipsView, getString(R.string.map_notify_no_distance), R.color
                            .colorPrimary_red, "超出");
                    App.getInstance().setOutOfRange(true, getString(R.string.map_notify_no_distance));
                }
            }
            try {
                InfoWindow notifyWindow = new InfoWindow(notifyView, latLng, -100);
                baiduMap.showInfoWindow(notifyWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notifyTimer == null) {
                notifyTimer = new CountdownTimer(4000, 1000, new CountdownTimer.TimerListener() {
                    @Override
                    public void onTick2(String hours, String mins, String secs) {

                    }

                    @Override
                    public void onFinished() {
                        baiduMap.hideInfoWindow();
                    }
                });
            }
            notifyTimer.start();
        }
    }

    /**
     * 在地图上按距离显示车辆位置
     * @param data 所有车辆位置信息
     * @return 服务范围内的车辆数
     */
    private int sortAndCountShops(final List<LatLng> data) {
        // Sorts the caller's list in place, nearest first; the metre difference is truncated to
        // int, so points less than one metre apart compare as equal (1200.7 vs 1200.2 gives 0).
        Collections.sort(data, new Comparator<LatLng>() {
            @Override
            public int compare(LatLng o1, LatLng o2) {
                return (int) (DistanceUtil.getDistance(o1, mapAddressInfo.getLatLng()) - DistanceUtil.getDistance(o2,
                        mapAddressInfo.getLatLng()));
            }
        });
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            LatLng latLng = data.get(i);

            // Each vehicle gets a freshly inflated view rendered into its own marker bitmap.
            View distanceView = View.inflate(homeActivity, R.layout.layout_map_distance, null);
            ImageView ivDistance = (ImageView) distanceView.findViewById(R.id.iv_dist);
            ImageView ivOverlay = (ImageView) distanceView.findViewById(R.id.iv_overlay);
            Double distance = DistanceUtil.getDistance(mapAddressInfo.getLatLng(), latLng);
            // Only vehicles inside the map radius are counted and get the coloured icon; e.g.
            // radius 3000 and distances 800, 2500, 4100 give a count of 2, and the third icon is
            // grey.
            if (distance < App.getInstance().getArea().getMapRadius()) {
                count++;
                ivOverlay.setImageResource(R.mipmap.icon_mobile_shop);
            } else {
                ivOverlay.setImageResource(R.mipmap.icon_mobile_shop_gray);
            }
            // After sorting, index 0 is the nearest vehicle, and only its marker shows the
            // distance indicator.
            if (i == 0) {
                ivDistance.setVisibility(View.VISIBLE);
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(distanceView);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
            // Tags run from "lbs_car_0" upwards so onCloudSearchResult can clear the whole batch
            // by prefix before drawing the next.
            MapOverlayManager.getInstance().addOverlay(baiduMap, option, "lbs_car_" + i);
        }
        return count;
    }

    /**
     * 请求周边的服务车辆

     * @param city     当前城市名称
     * @param location 服务点位置坐标
     */
    private void searchNearbyShops(String city, LatLng location) {
        // Cities not in the served list skip the search and show the "no service" bubble through
        // the -1 count.
        if (App.getInstance().containsCity(city)) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = App.getInstance().getArea().getWebAk();
            // Integer.parseInt throws NumberFormatException if the configured geotable id isn't
            // numeric.
            info.geoTableId = Integer.parseInt(App.getInstance().getArea().getGeotableId());
            info.radius = App.getInstance().getArea().getSearchRadius();
            // The location string puts longitude first, then latitude.
            info.location = location.longitude + "," + location.latitude;
            info.pageSize = 20;
            info.sortby = "distance:1";
            // The request is asynchronous; its results arrive in onCloudSearchResult, which needs
            // the listener registered in onResume or onInitFinish.
            CloudConfig.getInstance().searchNearby(info);
        } else {
            showNotifyWindow(location, -1);
        }
    }

    /**
     * 弹出输入框完成地址填写
     */
    private void showAddressPicker() {
        // The picker gets the current point and a refreshed list each time, since both change
        // between shows.
        addressPicker.setMapAddress(mapAddressInfo);
        addressPicker.updateCurrentList(addressList);
        addressPicker.showPopupWindow();
    }

    /**
     * 弹出时间选择器
     */
    private void showTimePicker() {
        // Passes the lower bound and the current selection, which may be null before any time is
        // picked.
        timePicker.setTime(earliestTime, selectedTime).showPopupWindow();
    }

    /**
     * 获取当前位置名称（去掉前缀文字）
     */
    private String getMapAddressText() {
        String addressStr = mapAddress.getText().toString();
        // Removes the prefix that setAddressText adds, so the two must use the same string
        // resource; blank text gives "".
        return EmptyUtils.isBlank(addressStr) ? "" : addressStr.replace(getString(R.string.map_addr), "");
    }

    /**
     * 更新当前位置名称
     */
    private void setAddressText(String address) {
        mapAddress.setText(getString(R.string.map_addr) + address);
    }

    /**
     * 更新时间显示
     * @param earliest 是否重置为最早可选时间
     */
    private void updateTimeText(boolean earliest) {
        // Recomputed when missing or when a reset is asked for: e.g. at 14:10 the candidate is
        // 16:10, which the picker then clamps into opening hours.
        if (earliestTime == null || earliest) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 120);
            earliestTime = DateUtils.toMyTime(timePicker.clampToOpenHours(calendar).getTime());
        }
        // A reset only shows the "choose a time" prompt and leaves the reserve model untouched;
        // otherwise the selected time, or else the earliest, is shown and the reserve is stored as
        // "future".
        if (earliest) {
            mapTimeTv.setText(R.string.map_time_choose);
        } else {
            if (selectedTime == null) {
                mapTimeTv.setText(getString(R.string.map_time, earliestTime.text));
            } else {
                mapTimeTv.setText(getString(R.string.map_time, selectedTime.text));
            }
            App.getInstance().setReserve(new ReserveModel("future", selectedTime != null ? selectedTime.text : ""));
        }
    }

    /**
     * 重新定位后Update UI
     *
     * @param location 定位信息
     */
    private void onLocationReceived(BDLocation location) {
        // A null fix is ignored and leaves the previous point in place.
        if (location != null) {
            mapAddressInfo.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            // Set by the relocate button: without an earlier drag the flag is cleared now; after a
            // drag it is kept and userMovedMap is reset, so the next successful reverse geocode
            // consumes the flag instead of replacing the address.
            if (animateNextMove) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mapAddressInfo.getLatLng()));
                if (!userMovedMap) {
                    animateNextMove = false;
                } else {
                    userMovedMap = false;
                }
            } else {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mapAddressInfo.getLatLng()));
            }
            // Address text and candidate list come from the fix itself, not from a reverse
            // geocode.
            mapAddressInfo.setStatus(MapAddressInfo.STATUS_LOC).setAddrLoc(location.getAddress());
            updateAddressList(location.getAddress().district, location.getPoiList());
            showLocationAvatar(mapAddressInfo.getLatLng());
            // Starts the vehicle search around the fix, which in turn updates markers and the
            // bubble.
            searchNearbyShops(location.getCity(), mapAddressInfo.getLatLng());
        }
    }

    /**
     * 计算购物车中商品数量
     */
    private String getCartCount() {
        // Sums item quantities, not cart lines: entries with counts 2 and 3 give "5".
        int count = 0;
        List<CartModel> carts = App.getInstance().loadCart();
        for (CartModel cart : carts) {
            count += cart.getCount();
        }
        // Returned as a String because TextView.setText(int) would treat a number as a resource
        // id.
        return "" + count;
    }

    /**
     * 保存送车信息，以便下单时使用
     *
     * @param reset      是否使用所选地址
     * @param agencyBean 所选地址
     */
    private void saveShipInfo(boolean reset, AddressModel agencyBean) {
        // Without reset the map point and displayed address are saved, with phone and name only
        // when logged in; with reset and a non-null address the saved address is copied whole;
        // reset with null changes nothing.
        if (!reset) {
            App.getInstance().getMapAddress().clear();
            // Needs a non-null point in mapAddressInfo here.
            App.getInstance().getMapAddress().setLat(mapAddressInfo.getLatLng().latitude);
            App.getInstance().getMapAddress().setLng(mapAddressInfo.getLatLng().longitude);
            App.getInstance().getMapAddress().setMapAddress(getMapAddressText());
            if (App.getInstance().isLoggedIn()) {
                App.getInstance().getMapAddress().setPhone(App.getInstance().getAccount2().getTel());
                App.getInstance().getMapAddress().setShipName(App.getInstance().getAccount2().getTrueName());
            }
        } else if (agencyBean != null) {
            App.getInstance().getMapAddress().clear();
            App.getInstance().getMapAddress().setLat(agencyBean.getLatitude());
            App.getInstance().getMapAddress().setLng(agencyBean.getLongitude());
            App.getInstance().getMapAddress().setMapAddress(agencyBean.getMapAddress());
            App.getInstance().getMapAddress().setPhone(agencyBean.getPhone());
            App.getInstance().getMapAddress().setShipName(agencyBean.getName());
            App.getInstance().getMapAddress().setShipAddress(agencyBean.getAddress());
        }
    }

    /**
     * 跳转WebPage之前先检查是否已获取到当前位置
     *
     * @param title 页面标题
     * @param href  页面路径
     */
    private void checkLocationThenGo(String title, String href) {
        // Web pages need a known point, so without one the user only gets a toast.
        if (mapAddressInfo.getLatLng() == null) {
            showMessage("获取位置失败，请重试");
        } else {
            openApiWebPage(title, href);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.map_cart, R.id.map_buy, R.id.map_item_time, R.id.map_reloc, R.id.ly_current, R.id.ly_future, R
            .id.map_item_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_reloc:
                // Relocation only proceeds when location permission is granted; the flag makes the
                // next fix handled in onLocationReceived animate the map.
                if (getBaseActivity().checkPermissionsOrShowDialog("未得到位置授权，无法使用地图", new
                        String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    animateNextMove = true;
                    EventBus.getDefault().post(new ReservedSlot());
                }
                break;
            case R.id.map_cart:
                checkLocationThenGo("购物车", "/html/order/shoppingCart");
                AnalyticsUtils.onEventWithLabel(getBaseActivity(), "cart", "地图首页");
                break;
            case R.id.map_item_time:
                showTimePicker();
                break;
            case R.id.map_item_address:
                showAddressPicker();
                break;
            case R.id.ly_current:
                switchReserveType("current");
                break;
            case R.id.ly_future:
                switchReserveType("future");
                break;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Any movement start marks the map as moved and hides the bubble, so it never points at an
        // old position.
        userMovedMap = true;
        baiduMap.hideInfoWindow();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The new centre becomes the chosen point at once, before the asynchronous reverse geocode
        // refines the address.
        mapAddressInfo.setLatLng(mapStatus.target);
        updateReserveCircles(App.getInstance().getReserve().getReserveType(), true);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failed or null results are ignored, so the previous address text stays.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Consumes the skip left by a relocation made after a drag, so that one result does
            // not overwrite the address from the fix.
            if (animateNextMove) {
                animateNextMove = false;
            } else {
                // In normal drags the activity's city, the future notice, the point and the
                // address list are all updated from the geocode result, and then a new search
                // starts.
                homeActivity.setCity(result.getAddressDetail().city);
                showFutureNotify(result.getLocation());
                mapAddressInfo.setStatus(MapAddressInfo.STATUS_LBS).setAddrLBS(result.getAddressDetail())
                        .setLatLng(result.getLocation());
                updateAddressList(result.getAddressDetail().district, result.getPoiList());
                searchNearbyShops(result.getAddressDetail().city, mapAddressInfo.getLatLng());
            }
        }
    }

    @Override
    public void onCloudSearchResult(CloudSearchResult cloudSearchResult, int i) {
        // Old vehicle markers are cleared first, so even an empty or null result leaves the map
        // without stale vehicles.
        MapOverlayManager.getInstance().removeByPrefix("lbs_car_");
        if (cloudSearchResult != null && cloudSearchResult.poiList != null && cloudSearchResult.poiList.size() > 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for (CloudPoiInfo poiInfo : cloudSearchResult.poiList) {
                Map<String, Object> extras = poiInfo.extras;
                if (extras != null && extras.size() != 0) {
                    // A missing or non-Integer "status" or "receivestate", or a null city, throws
                    // while unboxing or comparing; the catch drops only that vehicle.
                    try {
                        String city = poiInfo.city;
                        int carStatus = (Integer) extras.get("status");
                        int serving = (Integer) extras.get("receivestate");
                        // Only vehicles in the chosen city with both values equal to 1 are kept;
                        // if none pass, the count becomes 0.
                        if (city.equals(mapAddressInfo.getCity())//地址在当前城市
                                && 1 == carStatus
                                && 1 == serving
                                ) {
                            latLngList.add(new LatLng(poiInfo.latitude, poiInfo.longitude));
                        }
                    } catch (Exception e) {
                        // 数据格式不符时跳过该车辆
                    }
                }
            }
            showNotifyWindow(mapAddressInfo.getLatLng(), sortAndCountShops(latLngList));
        } else {
            // A null or empty result reports 0 vehicles, which marks the point out of range.
            showNotifyWindow(mapAddressInfo.getLatLng(), 0);
        }
    }

    @Subscribe
    public void onInitFinish(InitStatus event) {
        // Runs only once initialisation reports ready: the fix is applied, the search listener
        // registered and "current" selected, which does nothing if "current" is already stored.
        if (event.isReady()) {
            onLocationReceived(event.getLocation());
            CloudConfig.getInstance().init(App.getInstance().getArea().getGeotableId(), this);
            switchReserveType("current");
        }
    }

    /**
     * 定位结果回调，更新当前位置标记

     * @param event 定位事件
     */
    @Subscribe
    public void onLocation(LocationResult event) {
        if (event.isSuccess()) {
            onLocationReceived(event.getLocation());
        }
    }

    @Subscribe
    public void onSelected(AddressSelection event) {
        if (event != null) {
            // Type 1 sets text and point only, without moving the map; type 2 (a saved address,
            // skipped when null) and type 3 (a POI) move the map, redraw circles, notify, search
            // and replace the list with one entry.
            if (event.getType() == 1) {
                setAddressText(event.getKeyword());
                mapAddressInfo.setLatLng(event.getLatLng());
                saveShipInfo(false, null);
            } else if (event.getType() == 2) {
                if (event.getAddress() == null) {
                    return;
                }
                LatLng latLng = new LatLng(event.getAddress().getLatitude(), event.getAddress().getLongitude());
                setAddressText(event.getAddress().getMapAddress() + event.getAddress().getAddress());
                mapAddressInfo.setLatLng(latLng);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                updateReserveCircles(App.getInstance().getReserve().getReserveType(), true);
                showFutureNotify(mapAddressInfo.getLatLng());
                searchNearbyShops(event.getAddress().getCity(), latLng);
                addressList.clear();
                addressList.add(event.getAddress().getMapAddress() + event.getAddress().getAddress());
                // A saved address keeps its own contact details, while a POI falls back to the map
                // point and the account data.
                saveShipInfo(true, event.getAddress());
            } else if (event.getType() == 3) {
                PoiInfo poiInfo = event.getPoiInfo();
                setAddressText(poiInfo.address + poiInfo.name);
                mapAddressInfo.setLatLng(poiInfo.location);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poiInfo.location));
                updateReserveCircles(App.getInstance().getReserve().getReserveType(), true);
                showFutureNotify(mapAddressInfo.getLatLng());
                searchNearbyShops(poiInfo.city, poiInfo.location);
                addressList.clear();
                addressList.add(poiInfo.address + poiInfo.name);
                saveShipInfo(false, null);
            }
        }

        // The picker is dismissed in a posted runnable, after this subscriber returns; this also
        // runs when the event is null or its type is unknown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                addressPicker.dismiss();
            }
        });
    }

    /**
     * 时间选择后更新UI
     *
     * @param event 时间选择器选中的时间
     */
    @Subscribe(priority = 1)
    public void onTimeSelected(TimeHolder event) {
        // Priority 1 makes EventBus deliver this before default-priority subscribers on the same
        // thread, so the new time is stored first.
        selectedTime = event.getTime();
        updateTimeText(false);
    }

    @Subscribe
    public void onAddressChanged(LatLngResult event) {
        // Invalid results are ignored; valid ones move the map and circles without a new search.
        if (event.isValid()) {
            mapAddressInfo.setLatLng(event.getLatLng());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(event.getLatLng()));
            updateReserveCircles(App.getInstance().getReserve().getReserveType(), true);
        }
    }

    @Subscribe
    public void onAccountChanged(BlankMarker event) {
        // Rebuilds the location marker so the avatar matches the new account; nothing happens
        // until a point is known.
        if (mapAddressInfo.getLatLng() != null) {
            showLocationAvatar(mapAddressInfo.getLatLng());
        }
    }

    @Subscribe
    public void onChangeSendType(IndexHolder event) {
        // Index 0 selects "current", 1 selects "future", and any other index is ignored.
        if (event.getIndex() == 0) {
            switchReserveType("current");
        } else if (1 == event.getIndex()) {
            switchReserveType("future");
        }
    }

    @Override
    protected void showMessage(String msg) {
        homeActivity.showToast(msg);
    }

    @Override
    public void onDestroy() {
        // The geocoder is released and nulled before the superclass teardown.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }

    /**
     * 完善地址列表
     * @param areaName 区县名
     * @param data POI列表
     */
    private void updateAddressList(String areaName, List<?> data) {
        // areaName must not be null, since the StringBuffer constructor throws on null.
        StringBuffer mapAddr = new StringBuffer(areaName);
        // Both fix POIs and geocode POIs are accepted: district "D" with POIs A and B gives text
        // "DA" and list ["DA","DB"]; with no POIs the list is kept and the text is the district
        // alone.
        if (data != null && data.size() > 0) {
            addressList.clear();
            if (data.get(0) instanceof Poi) {
                mapAddr.append(((Poi) data.get(0)).getName());
            } else if (data.get(0) instanceof PoiInfo) {
                mapAddr.append(((PoiInfo) data.get(0)).name);
            }
            for (Object obj : data) {
                if (obj instanceof Poi) {
                    addressList.add(areaName + ((Poi) obj).getName());
                } else if (obj instanceof PoiInfo) {
                    addressList.add(areaName + ((PoiInfo) obj).name);
                }
            }
        }
        setAddressText(mapAddr.toString());
        // Every address refresh also saves the map point as the shipping info.
        saveShipInfo(false, null);
    }

}
