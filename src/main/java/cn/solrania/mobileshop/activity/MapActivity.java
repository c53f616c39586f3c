/*
 * Lets the user pick a point on a Baidu map by dragging it under a fixed centre pin, then returns
 * that address to the caller or stores it in App. Each time the map stops, the centre is
 * reverse-geocoded, which fills the address bar and the nearby-place list and starts a geotable
 * search for nearby vehicles. The results draw vehicle markers, range circles and a four-second
 * notice saying whether the point is inside a service area. The intent extra "type" sets the mode
 * ("current", "future", "ship", "address", "deliver"), and the mode decides which branches run.
 * These steps share the fields mapAddressInfo, city, addressList, outOfRange and mapAddressModel.
 * Confirming runs canSubmit first and then confirmAddress.
 */
package cn.solrania.mobileshop.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.event.AddressSelection;
import cn.solrania.mobileshop.event.BlankMarker;
import cn.solrania.mobileshop.event.LatLngResult;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.event.ReservedSlot;
import cn.solrania.mobileshop.model.AreaModel;
import cn.solrania.mobileshop.model.MapAddressInfo;
import cn.solrania.mobileshop.model.MapAddressModel;
import cn.solrania.mobileshop.model.OutOfRangeModel;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.AddressModel;
import cn.solrania.mobileshop.popup.AddressPickerPopup;
import cn.solrania.mobileshop.service.BDLocationService;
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
import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图选择预约送酒位置Activity
 */
public class MapActivity extends BaseActivity implements CloudConfig.CloudSearchListener,
        BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.map_mid)
    ImageView ivMid;
    @BindView(R.id.line_current)
    View lineCurrent;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.line_future)
    View lineFuture;
    @BindView(R.id.iv_future)
    TextView tvFuture;
    @BindView(R.id.map_item_time)
    LinearLayout mapTime;
    @BindView(R.id.map_item_time_tv)
    TextView mapTimeTv;
    @BindView(R.id.map_item_address_tv)
    TextView mapAddress;
    @BindView(R.id.map_buy)
    LinearLayout mapBuy;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.badge_cart)
    TextView badgeCart;

    /**
     * 百度地图
     */
    private BaiduMap baiduMap;
    /**
     * 逆地理编码
     */
    private GeoCoder geoCoder;

    /**
     * Set by the relocate button. While it is true, onLocationReceived animates to the fix instead
     * of jumping, and the next successful reverse-geocode result is dropped once, because
     * onLocationReceived has already refreshed the address list from the fix.
     */
    private boolean pendingRelocate = false;
    /**
     * Set whenever a map movement starts, including animations. onLocationReceived reads it during
     * a relocate: if it is true, only this flag is cleared and pendingRelocate stays set, so the
     * geocode fired when the animation finishes is swallowed.
     */
    private boolean mapMoved = false;

    /**
     * 地图上显示通知的View
     */
    private View notifyView;

    /**
     * 用户状态，current表示当前位置，future表示预定位置
     */
    private String mode;

    /**
     * 地图展示的地址，会跟随地图拖动改变
     */
    private List<String> addressList = new ArrayList<>();

    /**
     * 定位的城市
     */
    private String city;

    /**
     * 定位相关
     */
    private MapAddressInfo mapAddressInfo = new MapAddressInfo();

    /**
     * 是否在营业范围内
     */
    private OutOfRangeModel outOfRange = new OutOfRangeModel();

    /**
     * 最终数据结构封装
     */
    private MapAddressModel mapAddressModel;

    /**
     * 超出营业范围时是否禁止提交
     */
    private boolean limitRange;

    /**
     * 通知窗口自动隐藏计时器
     */
    private CountdownTimer countDownTimer;

    /**
     * 地址列表
     */
    private AddressPickerPopup addressPicker;

    /**
     * Read from the "reserve" extra only in ship and deliver modes; overlay refreshes in those
     * modes dereference it.
     */
    private ReserveModel reserveModel;
    /**
     * Set only in deliver mode; confirmAddress requires the chosen city to equal it.
     */
    private String targetCity;

    /**
     * When not blank, setMapAddressText shows this text once instead of its argument and then
     * clears it.
     */
    private String homeAddress;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Draws only the my-location marker from the binder's last fix; the camera and the selected
     * address are left unchanged.
     */
    @Override
    protected void onLocationBound(BDLocationService.LocationBinder binder) {
        if(binder != null && binder.getLocation() != null) {
            LatLng ll = new LatLng(binder.getLocation().getLatitude(), binder.getLocation().getLongitude());
            showMyLocation(ll);
        }
    }

    @Override
    protected void initView() {
        // Registered first so that location and selection events posted during the setup below
        // reach the @Subscribe methods.
        registerEventBus();
        // getExtras() must be non-null; every mode reads its arguments from it.
        mode = getIntent().getExtras().getString("type");
        limitRange = getIntent().getExtras().getBoolean("limit", false);
        homeAddress=getIntent().getExtras().getString("home_address");
        // Moves the pin up by half the size ScreenUtils measures for it. For a 60px pin the shift
        // is -30px, so the pin's lower edge, rather than its middle, sits on the map centre.
        ivMid.setTranslationY(0 - ScreenUtils.measureViewSize(ivMid, false) / 2);
        addressPicker = new AddressPickerPopup(this, addressList, mode);

        baiduMap = bmapView.getMap();
        // Initial zoom level 15; later centre changes keep this zoom.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        // Hides the MapView's second child only when it is an ImageView or ZoomControls; any other
        // kind of child stays visible.
        View child = bmapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        // Both listeners are attached before initMapCenter, whose reverse-geocode request must be
        // delivered to onGetReverseGeoCodeResult.
        baiduMap.setOnMapStatusChangeListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        findViewById(R.id.ly_mode).setVisibility(View.GONE);
        findViewById(R.id.map_cart).setVisibility(View.GONE);
        findViewById(R.id.badge_cart).setVisibility(View.GONE);

        // Must run before setupForMode: ship mode geocodes mapAddressInfo's point, and
        // drawCurrentRange draws nothing until that point is set.
        initMapCenter();
        setupForMode();
    }

    /**
     * 初始化地图中心位置，无位置时请求定位
     */
    private void initMapCenter() {
        // current and future modes start from the location App holds; the other modes start from
        // the "latlng" parcelable extra. A zero latitude or longitude counts as no position. In
        // that case the map stays uncentred and mapAddressInfo has no point, so canSubmit refuses
        // until a fix arrives.
        LatLng latLng;
        if ("current".equals(mode) || "future".equals(mode)) {
            latLng = new LatLng(App.getInstance().getLocation().getLat(), App.getInstance().getLocation().getLng());
        } else {
            latLng = getIntent().getExtras().getParcelable("latlng");
        }
        if (latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            mapAddressInfo.setLatLng(latLng);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        } else if (checkPermissionsOrShowDialog("未得到位置授权，无法使用地图", new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION })){
            // Posted only when location permission is granted; without it,
            // checkPermissionsOrShowDialog shows the given message.
            EventBus.getDefault().post(new ReservedSlot());
        }
    }

    /**
     * 根据内容展示固定布局
     */
    private void setupForMode() {
        // Every known mode hides the buy icon and the time row and relabels the button as confirm.
        // Overlays are drawn with isDrag=false, so future-type reserves show every area circle.
        // CloudConfig is initialised with this activity as listener, which routes nearby searches
        // to onSearchResult. Address mode skips both steps, and an unknown mode keeps the layout
        // unchanged.
        if ("future".equals(mode) || "current".equals(mode)) {
            setTitle("选择送酒位置");
            findViewById(R.id.iv_buy).setVisibility(View.GONE);
            tvBuy.setText(R.string.btn_confirm);
            tvBuy.setTextColor(getResources().getColor(R.color.colorPrimary_gold));
            findViewById(R.id.map_item_time).setVisibility(View.GONE);
            CloudConfig.getInstance().init(App.getInstance().getConfig().getGeotableId(), this);
            // The reserve type comes from App's current reservation here, and from the intent's
            // ReserveModel in ship and deliver modes.
            updateReserveOverlays(App.getInstance().getReserve().getReserveType(), false);

        } else if ("ship".equals(mode)) {
            setTitle("修改收货地址");
            findViewById(R.id.iv_buy).setVisibility(View.GONE);
            tvBuy.setText(R.string.btn_confirm);
            tvBuy.setTextColor(getResources().getColor(R.color.colorPrimary_gold));
            reserveModel = (ReserveModel) getIntent().getExtras().getSerializable("reserve");
            findViewById(R.id.map_item_time).setVisibility(View.GONE);
            updateReserveOverlays(reserveModel.getReserveType(), false);
            CloudConfig.getInstance().init(App.getInstance().getConfig().getGeotableId(), this);
            // Reverse-geocodes the starting point set by initMapCenter, so the address bar fills
            // in without any drag.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapAddressInfo.getLatLng()));

        } else if ("address".equals(mode)) {
            setTitle("收货地址");
            findViewById(R.id.iv_buy).setVisibility(View.GONE);
            tvBuy.setText(R.string.btn_confirm);
            tvBuy.setTextColor(getResources().getColor(R.color.colorPrimary_white));
            findViewById(R.id.map_item_time).setVisibility(View.GONE);
            findViewById(R.id.map_item_address_tv_left).setVisibility(View.GONE);
            addressPicker.hideUsualLayout();
        } else if ("deliver".equals(mode)) {
            setTitle("选择提货位置");
            findViewById(R.id.iv_buy).setVisibility(View.GONE);
            tvBuy.setText(R.string.btn_confirm);
            tvBuy.setTextColor(getResources().getColor(R.color.colorPrimary_gold));
            findViewById(R.id.map_item_time).setVisibility(View.GONE);
            targetCity = getIntent().getExtras().getString("city");
            reserveModel = (ReserveModel) getIntent().getExtras().getSerializable("reserve");
            updateReserveOverlays(reserveModel.getReserveType(), false);
            CloudConfig.getInstance().init(App.getInstance().getConfig().getGeotableId(), this);
        }
    }



    /**
     * Turns on the my-location layer at the given point, then builds its icon from a layout. For a
     * logged-in user the avatar loads asynchronously through Glide, and the icon is applied in
     * both the ready and the failed callback, with a default image on failure. Logged-out users
     * get the default image at once.
     */
    private void showMyLocation(LatLng latLng) {
        baiduMap.setMyLocationEnabled(true);
        MyLocationData data = new MyLocationData.Builder().latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(data);

        final View view = View.inflate(getActivity(), R.layout.layout_map_location, null);
        final ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        if(App.getInstance().isLogin()) {
            ImageLoader2.loadAvatar(getActivity(), App.getInstance().getAccount2().getAccount(), new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(avatar) {
                @Override
                public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> glideAnimation) {
                    avatar.setImageDrawable(resource);
                    setLocationIcon(view);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    avatar.setImageResource(R.mipmap.icon_location_avatar);
                    setLocationIcon(view);
                }
            });

        } else {
            avatar.setImageResource(R.mipmap.icon_location_avatar);
            setLocationIcon(view);
        }
    }

    /**
     * BitmapDescriptorFactory.fromView renders the view as it is now, which is why callers set the
     * avatar before calling this. NORMAL mode keeps the camera still when the location updates,
     * and false turns off the direction arrow.
     */
    private void setLocationIcon(View view) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, bitmap);
        baiduMap.setMyLocationConfiguration(configuration);
    }

    /**
     * Two reserve types are handled. For "current", all area circles are removed and a circle is
     * drawn around the selected point; after a drag, the old circle around the previous point is
     * removed first. For "future", the single circle is removed and every area circle is drawn,
     * but only when isDrag is false, because area circles do not depend on the map centre. Any
     * other type leaves the overlays unchanged.
     */
    private void updateReserveOverlays(String reserveType, boolean isDrag) {
        if ("current".equals(reserveType)) {
            //立即送酒模式
            MapOverlayManager.getInstance().removeOverlays("map_reserve_");
            if (isDrag) {
                MapOverlayManager.getInstance().removeOverlay("map_current_");
            }
            drawCurrentRange();
        } else if ("future".equals(reserveType) && !isDrag) {
            //如果是预约送酒模式
            MapOverlayManager.getInstance().removeOverlay("map_current_");
            drawReserveRanges();
        }
    }

    /**
     * 绘制当前位置的配送范围圆
     */
    public void drawCurrentRange() {
        // Draws nothing until a point is known. The radius comes from config and the overlay key
        // is fixed, so each call stands for the one circle around the selected point.
        if(mapAddressInfo.getLatLng() != null) {
            CircleOptions option = new CircleOptions();
            option.radius(App.getInstance().getConfig().getMapRadius()).stroke(new Stroke(2, getResources().getColor(R.color.color_map)))
                    .fillColor(getResources().getColor(R.color.color_map)).center(mapAddressInfo.getLatLng());
            MapOverlayManager.getInstance().addOverlay(baiduMap, option, "map_current_");
        }
    }

    /**
     * 绘制各营业区域的范围圆
     */
    public void drawReserveRanges() {
        // Draws one circle per configured area, keyed "map_reserve_" plus the area id, which is
        // the prefix removeOverlays clears in current mode. A null area list draws nothing.
        if(App.getInstance().getConfig().getAreaList() != null) {
            for (AreaModel.AreaEntity entity : App.getInstance().getConfig().getAreaList()) {
                LatLng location = new LatLng(entity.getLatitude(), entity.getLongitude());
                CircleOptions option = new CircleOptions();
                option.radius(entity.getRadius()).stroke(new Stroke(2, getResources().getColor(R.color.color_map)))
                        .fillColor(getResources().getColor(R.color.color_map)).center(location);
                MapOverlayManager.getInstance().addOverlay(baiduMap, option, "map_reserve_" + entity.getAreaId());
            }
        }
    }

    /**
     * 地图消息通知，可能会弹出已超过配送范围的通知，或是，可以下单的通知
     */
    private void showNotifyInfo(final LatLng latLng, final int count) {
        // count is the number of matching vehicles: -1 when searchNearbyCars found the city
        // unserved, 0 when the search returned nothing. The area is looked up by the selected
        // city, or by App's city name when that is blank. There are three outcomes: no area gives
        // out of range with the no-service text; a point farther than the area radius gives out of
        // range, e.g. 6200 m from the centre of a 5000 m area; otherwise the point is in range,
        // and the description is the no-vehicle text when count is 0 or empty when it is not.
        // Address mode shows no notice.
        if (!"address".equals(mode)) {
            if(notifyView == null) {
                notifyView = View.inflate(getActivity(), R.layout.layout_map_notify, null);
            }

            final TextView tv = (TextView) notifyView.findViewById(R.id.map_notify_tv);
            AreaModel.AreaEntity entity;
            if(EmptyUtils.isBlank(city)) {
                entity = App.getInstance().findAreaEntity(App.getInstance().getCityName());
            } else {
                entity = App.getInstance().findAreaEntity(city);
            }
            if (entity == null) {
                tv.setText(R.string.map_notify_no_service);
                outOfRange.setOutOfRange(true).setOutOfDesc(getString(R.string.map_notify_no_service_desc));

            } else {
                LatLng serviceLatLng = new LatLng(entity.getLatitude(), entity.getLongitude());
                if (DistanceUtil.getDistance(serviceLatLng, latLng) > entity.getRadius()) {
                    ViewUtils.setColorSpans(getActivity(), tv, getString(R.string.map_notify_no_distance), R.color.colorPrimary_red, "超出");
                    outOfRange.setOutOfRange(true).setOutOfDesc(getString(R.string.map_notify_no_distance_desc));
                } else {
                    ViewUtils.setColorSpans(getActivity(), tv, getString(R.string.map_notify, count), R.color.colorPrimary_red, String.valueOf(count));
                    if (count == 0) {
                        outOfRange.setOutOfRange(false).setOutOfDesc(getString(R.string.map_notify_no_car));
                    } else {
                        outOfRange.setOutOfRange(false).setOutOfDesc("");
                    }
                }
            }
            // The -100 y offset places the notice 100 pixels above the point.
            InfoWindow info = new InfoWindow(notifyView, latLng, -100);
            baiduMap.showInfoWindow(info);
            // One timer is created lazily and started again on each notice; after 4 s (ticking
            // every 1 s) it hides the window. Dragging the map also hides it, in
            // onMapStatusChangeStart.
            if(countDownTimer == null) {
                countDownTimer = new CountdownTimer(4 * 1000, 1000, new CountdownTimer.TimerListener() {
                    @Override
                    public void onTick2(String day, String hour, String minute) {

                    }

                    @Override
                    public void onFinished() {
                        baiduMap.hideInfoWindow();
                    }
                });
            }
            countDownTimer.start();
        }
    }

    /**
     * Sorts the list in place by distance to the selected point, nearest first, then adds one
     * marker per vehicle. Keys run "map_lbs_car_0", "_1" and so on, so key 0 is the nearest. The
     * comparator casts the metre difference to int, so two vehicles within one metre of each
     * other, e.g. 812.4 and 812.9 m, compare as equal. Returns how many markers were added.
     */
    private int showNearbyCars(List<LatLng> carList) {
        Collections.sort(carList, new Comparator<LatLng>() {
            @Override
            public int compare(LatLng lhs, LatLng rhs) {
                return (int) (DistanceUtil.getDistance(lhs, mapAddressInfo.getLatLng()) - DistanceUtil.getDistance(rhs, mapAddressInfo.getLatLng()));
            }
        });

        for(int i = 0; i < carList.size(); i ++) {
            LatLng cLatLng = carList.get(i);
            View view = View.inflate(getActivity(), R.layout.layout_map_distance, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_dist);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_overlay);
            imageView.setImageResource(R.mipmap.icon_mobile_shop);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            MarkerOptions options = new MarkerOptions().position(cLatLng).icon(bitmap);
            // Markers from earlier searches are cleared by onSearchResult, which removes the
            // "map_lbs_car_" prefix before calling this.
            MapOverlayManager.getInstance().addOverlay(baiduMap, options, "map_lbs_car_" + i);
        }
        return carList.size();
    }

    /**
     * 在服务城市内检索附近车辆，否则直接提示不在服务范围
     */
    private void searchNearbyCars() {
        // Only the four delivery modes search. A served city is searched around the centre of its
        // area rather than around the map point, with the area radius and at most 40 results in
        // ascending distance. An unserved city skips the search and posts the notice with count
        // -1.
        if ("current".equals(mode) || "future".equals(mode) || "ship".equals(mode) || "deliver".equals(mode)) {
            if(App.getInstance().containsCity(city)) {
                NearbySearchInfo searchInfo = new NearbySearchInfo();
                searchInfo.ak = App.getInstance().getConfig().getWebAk();
                // The geotable id must be numeric; otherwise parseInt throws
                // NumberFormatException.
                searchInfo.geoTableId = Integer.parseInt(App.getInstance().getConfig().getGeotableId());
                searchInfo.radius = App.getInstance().findAreaEntity(city).getRadius();
                // The location string is written longitude first, then latitude.
                searchInfo.location = App.getInstance().findAreaEntity(city).getLongitude() + "," + App.getInstance().findAreaEntity(city).getLatitude();
                searchInfo.pageSize = 40;
                searchInfo.sortby = "distance:1";
                CloudConfig.getInstance().searchNearby(searchInfo);
            } else {
                showNotifyInfo(mapAddressInfo.getLatLng(), -1);
            }
        }
    }

    /**
     * 弹出收货地址列表
     */
    private void showAddressPicker() {
        // Pushes the current point, candidate list and city into the popup before showing it.
        // onSelected handles the AddressSelection events whose title equals this mode.
        addressPicker.setMapAddress(mapAddressInfo);
        addressPicker.updateCurrentList(addressList);
        addressPicker.setCity(city, limitRange);
        addressPicker.showPopupWindow();
    }

    /**
     * poiList is raw because it may hold location-SDK Poi items or search-SDK PoiInfo items; the
     * two are told apart by instanceof, and items of other types are skipped. Example: title "T"
     * with places A and B sets the bar to "TA" and the list to ["TA","TB"]. A null or empty list
     * keeps the old candidates and sets the bar to the title alone. buildMapAddress then reads
     * mapAddressInfo's point, which must already be set.
     */
    private void updateAddressList(String title, List poiList) {
        StringBuffer sb = new StringBuffer(title);
        if(poiList != null && poiList.size() > 0) {
            addressList.clear();
            if(poiList.get(0) instanceof Poi) {
                sb.append(((Poi)poiList.get(0)).getName());
            } else if(poiList.get(0) instanceof PoiInfo) {
                sb.append(((PoiInfo) poiList.get(0)).name);
            }
            for(Object addr : poiList) {
                if(addr instanceof Poi) {
                    addressList.add(title + ((Poi)addr).getName());
                } else if(addr instanceof  PoiInfo) {
                    addressList.add(title + ((PoiInfo)addr).name);
                }
            }
        }
        setMapAddressText(sb.toString());
        buildMapAddress(false, null);
    }

    /**
     * 获取收货地址对应的内容
     */
    private String getMapAddressText() {
        // Removes every occurrence of the map_addr label that setMapAddressText adds in the
        // delivery modes; address mode adds no label, so its text comes back unchanged.
        String txt = mapAddress.getText().toString();
        return EmptyUtils.isBlank(txt) ? "" : txt.replace(getString(R.string.map_addr), "");
    }

    /**
     * 设置地址栏文本，首次优先显示传入的地址
     */
    private void setMapAddressText(String txt) {
        // In the four delivery modes the text is prefixed with the map_addr label, and a pending
        // homeAddress wins over txt once. For example, the first geocode after opening with
        // home_address "H" shows label+"H", and later calls show label+txt.
        if ("future".equals(mode) || "current".equals(mode) || "ship".equals(mode) || "deliver".equals(mode)) {
            if(EmptyUtils.isBlank(homeAddress)){
                mapAddress.setText(getString(R.string.map_addr) + txt);
            }else{
                mapAddress.setText(getString(R.string.map_addr) + homeAddress);
                homeAddress="";
            }

        } else {
            mapAddress.setText(txt);
        }
    }

    /**
     * 点击预约按钮后的反馈
     */
    private void confirmAddress() {
        // current and future modes save into App. When the point is out of range, a dialog offers
        // "调整地址" or "仍然保存", and only the confirm button saves. ship and address modes return the
        // text, city and point as result extras; ship also updates App's city. deliver mode
        // returns the built model, but only when the chosen city equals targetCity; otherwise it
        // shows a toast and stays open.
        if ("current".equals(mode) || "future".equals(mode)) {
            //检查提供的地址是否在营业范围内
            if(outOfRange.isOutOfRange()) {
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "您的地址" + outOfRange.getOutOfDesc());
                dialog.setButtonTexts("调整地址", "仍然保存");
                dialog.setConfirmClickListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        saveAndFinish();
                    }
                });
                dialog.show();

            } else {
                saveAndFinish();
            }
        } else if ("ship".equals(mode)) {
            App.getInstance().setCityName(city);
            Bundle bundle = new Bundle();
            bundle.putString("mapAddress", getMapAddressText());
            // This city comes from mapAddressInfo, which is separate from the city field that
            // onSelected and the geocoder update.
            bundle.putString("city", mapAddressInfo.getCity());
            bundle.putParcelable("latlng", mapAddressInfo.getLatLng());
            Intent intent2 = new Intent();
            intent2.putExtras(bundle);
            setResult(RESULT_OK, intent2);
            finish();
        } else if ("address".equals(mode)) {
            Bundle bundle = new Bundle();
            bundle.putString("mapAddress", getMapAddressText());
            bundle.putString("city", mapAddressInfo.getCity());
            bundle.putParcelable("latlng", mapAddressInfo.getLatLng());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("deliver".equals(mode)) {
            // targetCity must be non-null here.
            if (!targetCity.equals(city)) {
                showToast(getString(R.string.deliver_tips, targetCity));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", mapAddressModel);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * 保存地址并关闭界面
     */
    private void saveAndFinish() {
        // Writes the city, address model and range state into App's shared state, posts
        // LatLngResult(true) with the chosen point, and returns RESULT_OK with no data.
        App.getInstance().setCityName(city);
        App.getInstance().setMapAddress(mapAddressModel);
        App.getInstance().setOutOfRange(outOfRange.isOutOfRange(), outOfRange.getOutOfDesc());
        EventBus.getDefault().post(new LatLngResult(true).setLatLng(mapAddressInfo.getLatLng()));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 定位成功时处理定位结果，主要用作判断该定位的城市，即确定该用户
     * 是否支持送酒上门
     * @param location 定位结果
     */
    private void onLocationReceived(BDLocation location) {
        // A fix replaces both the city and the selected point. Without a pending relocate the map
        // jumps straight to the fix.
        city = location.getCity();
        mapAddressInfo.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        //地图设置在我的位置处
        if(pendingRelocate) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mapAddressInfo.getLatLng()));
            if(!mapMoved) {
                pendingRelocate = false;
            } else {
                mapMoved = false;
            }
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mapAddressInfo.getLatLng()));
        }
        // The fix's full address string becomes the address-bar title, and its nearby places
        // become the candidates.
        mapAddressInfo.setStatus(MapAddressInfo.STATUS_LOC).setAddrLoc(location.getAddress());
        updateAddressList(location.getAddrStr(), location.getPoiList());
        showMyLocation(mapAddressInfo.getLatLng());
        // deliver mode reverse-geocodes the fix, so onGetReverseGeoCodeResult refills the address
        // and runs the search; the other modes search directly.
        if ("deliver".equals(mode)) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapAddressInfo.getLatLng()));
        } else {
            searchNearbyCars();
        }
    }

    /**
     * 根据条件制作地址传输数据，只传需要展示的数据而不传{@link MapAddressInfo}(定位数据)
     * @param init 是否是初始化用户的收货、送货等地址
     * @param model 服务端返回的带有用户信息的数据
     */
    private void buildMapAddress(boolean init, AddressModel model){
        // Creates a new model on each call, so a rangeOut flag set by canSubmit on an earlier
        // model is lost. With init false, the model is filled from the current point and bar text,
        // plus the account's phone and real name when logged in. With init true, it copies a saved
        // address, and a null model leaves it empty. Address mode builds nothing.
        if ("current".equals(mode) || "future".equals(mode) || "ship".equals(mode) || "deliver".equals(mode)) {
            mapAddressModel = new MapAddressModel();
            if (!init) {
                mapAddressModel.setLat(mapAddressInfo.getLatLng().latitude);
                mapAddressModel.setLng(mapAddressInfo.getLatLng().longitude);
                mapAddressModel.setMapAddress(getMapAddressText());
                if (App.getInstance().isLogin()) {
                    mapAddressModel.setPhone(App.getInstance().getAccount2().getTel());
                    mapAddressModel.setShipName(App.getInstance().getAccount2().getTrueName());
                }
            } else {
                if (model != null) {
                    mapAddressModel.setLat(model.getLatitude());
                    mapAddressModel.setLng(model.getLongitude());
                    mapAddressModel.setMapAddress(model.getMapAddress());
                    mapAddressModel.setPhone(model.getPhone());
                    mapAddressModel.setShipName(model.getName());
                    mapAddressModel.setShipAddress(model.getAddress());
                }
            }
        }
    }

    /**
     * 根据mode校验所选位置是否可以提交
     * @return 是否可以继续提交
     */
    private boolean canSubmit() {
        // The rules are: no selected point means a toast and false; address mode is always true.
        // In other modes, an out-of-range point fails with its description as a toast only when
        // limitRange is set; otherwise the model is marked rangeOut and submission continues, and
        // confirmAddress then asks the user to confirm in current and future modes.
        if(mapAddressInfo.getLatLng() == null) {
            showToast("获取位置失败，请重试");
        } else {
            if("address".equals(mode)) {
                return true;
            } else {
                if(outOfRange.isOutOfRange()) {
                    if(limitRange) {
                        showToast(outOfRange.getOutOfDesc());
                        return false;
                    }
                    mapAddressModel.setRangeOut(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Relocate sets pendingRelocate before posting the request so that the returned fix is treated
     * as a relocate.
     */
    @OnClick({ R.id.map_reloc, R.id.map_buy, R.id.map_item_address })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_reloc:
                if (checkPermissionsOrShowDialog("未得到位置授权，无法使用地图", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    pendingRelocate = true;
                    EventBus.getDefault().post(new ReservedSlot());
                }
                break;
            case R.id.map_item_address:
                showAddressPicker();
                break;
            case R.id.map_buy:
                if(canSubmit()) {
                    confirmAddress();
                }
                break;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        mapMoved = true;
        baiduMap.hideInfoWindow();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /**
     * The new map centre becomes the selected point at once, before its address is known. Overlays
     * refresh with isDrag=true, and the geocode result then updates the address and the vehicle
     * search.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        mapAddressInfo.setLatLng(status.target);
        if("current".equals(mode) || "future".equals(mode)) {
            //刷新范围覆盖物
            updateReserveOverlays(App.getInstance().getReserve().getReserveType(), true);
        } else if("ship".equals(mode) || "deliver".equals(mode)) {
            updateReserveOverlays(reserveModel.getReserveType(), true);
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failed or null results are ignored, so the address bar keeps its previous text. After a
        // relocate, one result is dropped. Otherwise the address detail is stored, the geocoder's
        // own point replaces the selected point, the district becomes the candidate title, and the
        // result's city drives the vehicle search.
        if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            if(pendingRelocate) {
                pendingRelocate = false;
            } else {
                mapAddressInfo.setStatus(MapAddressInfo.STATUS_LBS).setAddrLBS(result.getAddressDetail()).setLatLng(result.getLocation());
                updateAddressList(result.getAddressDetail().district, result.getPoiList());
                city = result.getAddressDetail().city;
                searchNearbyCars();
            }
        }

    }

    @Override
    public void onSearchResult(CloudSearchResult cloudSearchResult, int i) {
        // Earlier vehicle markers are removed before filtering. A place counts only when it has
        // extras, lies in mapAddressInfo's city, and has both "status" and "receivestate" equal to
        // Integer 1. A missing key, a non-Integer value or a null city throws inside the try, and
        // that place is skipped. A null or empty result posts the notice with count 0.
        MapOverlayManager.getInstance().removeOverlays("map_lbs_car_");
        if(cloudSearchResult != null && cloudSearchResult.poiList != null && cloudSearchResult.poiList.size() > 0) {
            List<LatLng> carList = new ArrayList<>();
            for (CloudPoiInfo poi : cloudSearchResult.poiList) {
                Map<String, Object> extras = poi.extras;
                if(extras == null || extras.size() == 0){
                    continue;
                }
                try {
                    //是否为同一城市
                    if(poi.city.equals(mapAddressInfo.getCity()) &&
                            //是否正在上班
                            1 == (Integer) extras.get("status") )
                    {
                        if( 1 == (Integer) extras.get("receivestate") )
                        {
                            carList.add(new LatLng(poi.latitude, poi.longitude));
                        }
                    }
                }catch (Exception e){
                    continue;
                }
            }
            int count = showNearbyCars(carList);
            showNotifyInfo(mapAddressInfo.getLatLng(), count);
        } else {
            showNotifyInfo(mapAddressInfo.getLatLng(), 0);
        }
    }

    @Subscribe
    public void onLocation(LocationResult result) {
        // Failed location results are ignored.
        if(result.isSuccess()) {
            onLocationReceived(result.getLocation());
        }
    }

    /**
     * Priority 10 makes this run before default-priority subscribers on the same thread mode. Only
     * selections whose title equals the current mode are handled. Type 1 sets the text, point and
     * city (taken from getDetail) without moving the map or searching. Type 2 applies a saved
     * address and returns early, with the popup left open, when that address is null. Type 3
     * applies a place result. Types 2 and 3 also move the map, redraw overlays, search and replace
     * the candidates with the single chosen entry.
     */
    @Subscribe(priority = 10)
    public void onSelected(AddressSelection selection) {
        if(selection != null && !EmptyUtils.isBlank(mode) && mode.equals(selection.getTitle())) {
            if(selection.getType() == 1) {
                city = selection.getDetail();
                setMapAddressText(selection.getKeyword());
                mapAddressInfo.setLatLng(selection.getLatLng());
                buildMapAddress(false, null);

            } else if(selection.getType() == 2) {
                if(selection.getAddress() == null) {
                    return;
                }
                city = selection.getAddress().getCity();
                LatLng target = new LatLng(selection.getAddress().getLatitude(), selection.getAddress().getLongitude());
                setMapAddressText(selection.getAddress().getMapAddress() + selection.getAddress().getAddress());
                mapAddressInfo.setLatLng(target);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
                if("current".equals(mode) || "future".equals(mode)) {
                    //刷新范围覆盖物
                    updateReserveOverlays(App.getInstance().getReserve().getReserveType(), true);
                } else if("ship".equals(mode) || "deliver".equals(mode)) {
                    updateReserveOverlays(reserveModel.getReserveType(), true);
                }
                searchNearbyCars();
                addressList.clear();
                addressList.add(selection.getAddress().getMapAddress() + selection.getAddress().getAddress());
                // init=true copies the saved address's contact details rather than the logged-in
                // account's.
                buildMapAddress(true, selection.getAddress());

            } else if(selection.getType() == 3) {
                PoiInfo poiInfo = selection.getPoiInfo();
                city = poiInfo.city;
                setMapAddressText(poiInfo.address + poiInfo.name);
                mapAddressInfo.setLatLng(poiInfo.location);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poiInfo.location));
                if("current".equals(mode) || "future".equals(mode)) {
                    //刷新范围覆盖物
                    updateReserveOverlays(App.getInstance().getReserve().getReserveType(), true);
                } else if("ship".equals(mode) || "deliver".equals(mode)) {
                    updateReserveOverlays(reserveModel.getReserveType(), true);
                }
                searchNearbyCars();
                addressList.clear();
                addressList.add(poiInfo.address + poiInfo.name);
                buildMapAddress(false, null);
            }
            // Dismissal is queued on the calling thread's looper, so the popup closes only after
            // this handler has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    addressPicker.dismiss();
                }
            });
        }
    }

    @Subscribe
    public void onAccountChanged(BlankMarker marker) {
        showMyLocation(mapAddressInfo.getLatLng());
    }
}
