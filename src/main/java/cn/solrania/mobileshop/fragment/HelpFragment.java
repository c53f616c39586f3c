/*
 * Shows a Baidu map centred on the device location, searches a cloud table for nearby shops and
 * marks them, and offers a map/list switch and three bottom tabs. onCreateView binds the views,
 * sets up the map and starts the location client. Each usable fix in onReceiveLocation stops the
 * client, moves the map, draws the location marker and accuracy circle, then calls searchNearby;
 * onSearchResult turns a cloud result into markers and a count window. locationBuilder holds the
 * last position, which fixes, map drags and the search callback all share. The flags
 * waitingForLocation and mapMoving coordinate a user-requested relocation with manual dragging of
 * the map.
 */
package cn.solrania.mobileshop.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CloudConfig;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.IconFontTextView;
import cn.solrania.mobileshop.customview.IconfontCheckView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import java.util.Map;

public class HelpFragment extends Fragment implements CloudConfig.CloudSearchListener, BDLocationListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * The two values of viewMode, flipped by toggleListMap; the fragment starts in MODE_MAP.
     */
    private static final int MODE_MAP = 0;      //地图模式
    private static final int MODE_LIST = 1;     //列表模式

    /**
     * These views are set by the binding in onCreateView and set back to null by binder.unbind()
     * in onDestroyView, so they can be used only between those two calls.
     */
    @BindView(R.id.help_map_loc)
    ImageView helpHomeLoc;
    @BindView(R.id.help_bottom_ly)
    LinearLayout helpBottomLy;
    @BindView(R.id.help_home_map)
    MapView helpHomeMap;
    @BindView(R.id.help_home_list)
    ListView helpHomeList;
    @BindView(R.id.help_home_switch)
    IconFontTextView helpHomeSwitch;
    @BindView(R.id.help_bottom_home)
    IconfontCheckView helpHome;
    @BindView(R.id.help_bottom_post)
    IconfontCheckView helpPost;
    @BindView(R.id.help_bottom_mine)
    IconfontCheckView helpMine;
    private Unbinder binder;

    private BaiduMap map;
    /**
     * Kept across calls so the last latitude and longitude set on it persist; onSearchResult
     * builds its centre point from it, so a fix or map move must have set it first.
     */
    private MyLocationData.Builder locationBuilder;
    private LocationClient locationClient;
    /**
     * The single accuracy circle on the map; showAccuracyCircle removes it before adding a new
     * one, so at most one is drawn at a time.
     */
    private Overlay circleOverlay;
    private int viewMode = MODE_MAP;
    /**
     * Set by requestLocation; while true, an incoming fix animates the map to the position instead
     * of jumping there.
     */
    private boolean waitingForLocation = false;     //等待定位
    /**
     * Set when the user starts moving the map and consumed by onReceiveLocation during a requested
     * relocation.
     */
    private boolean mapMoving = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, null);
        // Binding must come first because initBottomTabs and initMap use the bound views, and
        // initMap must run before initLocation because location callbacks draw on map.
        binder = ButterKnife.bind(this, view);
        initBottomTabs();
        initMap();
        initLocation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        // Stopping the client ends the periodic requests started in initLocation.
        if (locationClient != null)
            locationClient.stop();
    }

    @OnClick({R.id.help_home_switch, R.id.help_map_loc, R.id.help_bottom_home, R.id.help_bottom_post, R.id.help_bottom_mine})
    public void onViewClicked(View view) {
        // Dispatches all five bound click targets; the post tab runs onPostTabIdle before it is
        // selected.
        switch (view.getId()) {
            case R.id.help_home_switch:
                toggleListMap();
                break;
            case R.id.help_map_loc:
                requestLocation();
                break;
            case R.id.help_bottom_home:
                selectBottomTab(0);
                break;
            case R.id.help_bottom_post:
                onPostTabIdle();
                selectBottomTab(1);
                break;
            case R.id.help_bottom_mine:
                selectBottomTab(2);
                break;
        }
    }

    /**
     * initialize the bottom tabs icons and text
     */
    private void initBottomTabs() {
        // The home tab starts checked, and the switch label offers the list because the fragment
        // opens in map mode.
        helpHome.setIcon(R.string.help_bottom_home_icon).setLabel(R.string.help_bottom_home).setHighlight(false).setChecked(true);
        helpPost.setIcon(R.string.help_bottom_post_icon).setLabel(R.string.help_bottom_post).setHighlight(false);
        helpMine.setIcon(R.string.help_bottom_mine_icon).setLabel(R.string.help_bottom_mine).setHighlight(false);
        helpHomeSwitch.setText(R.string.help_bottom_switch_list);       //tab switch
    }

    /**
     * initialize the Baidu Map
     */
    private void initMap() {
        map = helpHomeMap.getMap();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(15));    //set the zoom level
        //隐藏百度地图要的缩放控件
        View view = helpHomeMap.getChildAt(1);
        if (view != null &&
                (view instanceof ImageView || view instanceof ZoomControls))
            view.setVisibility(View.INVISIBLE);
        helpHomeMap.showScaleControl(false);        //set the visibility of scale

        //设置地图的定位数据
        locationBuilder = new MyLocationData.Builder();
        //设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
        map.setMyLocationConfigeration(configuration);
        // Routes drags, zooms and animations to the onMapStatusChange callbacks below, which keep
        // the location marker and circle at the map centre.
        map.setOnMapStatusChangeListener(this);
    }

    /**
     * initialize the varies about Baidu Location
     */
    private void initLocation() {
        //初始化定位
        locationClient = new LocationClient(getActivity());
        //客户端注册监听方法
        locationClient.registerLocationListener(this);
        //定位SDK客户端参数配置类
        LocationClientOption option = new LocationClientOption();
        //设置定位模式，为节省电量的定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //设置返回经纬度是百度经纬度
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔时间
        option.setScanSpan(2000);
        //设置返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        //设置是否打开GPS
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //设置定位结果是否包含位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //设置定位结果是否包含poi结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // Although a fix is requested every 2000 ms, onReceiveLocation stops the client at the
        // first usable fix, so later fixes come only after requestLocation restarts it.
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    /**
     * switch between ListView and MapView
     */
    private void toggleListMap() {
        // The label always names the mode the next tap switches to, and GONE takes the hidden view
        // out of the layout so the visible one gets the space.
        if (viewMode == MODE_MAP) {
            viewMode = MODE_LIST;
            helpHomeSwitch.setText(R.string.help_bottom_switch_map);
            helpHomeMap.setVisibility(View.GONE);
            helpHomeList.setVisibility(View.VISIBLE);
        } else {
            viewMode = MODE_MAP;
            helpHomeSwitch.setText(R.string.help_bottom_switch_list);
            helpHomeMap.setVisibility(View.VISIBLE);
            helpHomeList.setVisibility(View.GONE);
        }
    }

    /**
     * request the location of device immediately
     */
    private void requestLocation() {
        // The flag is set before the request so the resulting fix animates the map; the client is
        // restarted because onReceiveLocation stops it after each usable fix.
        waitingForLocation = true;
        if (locationClient != null) {
            if (!locationClient.isStarted())
                locationClient.start();
            locationClient.requestLocation();
        }
    }

    /**
     * update location data of baidu map when location changed
     *
     * @param latLng location point
     */
    private void updateMyLocation(LatLng latLng) {
        locationBuilder.latitude(latLng.latitude).longitude(latLng.longitude).build();
        // Besides moving the location marker, this leaves the new coordinates in locationBuilder,
        // where onSearchResult later reads its centre.
        map.setMyLocationData(locationBuilder.build());
    }

    /**
     * search nearby on cloud
     *
     * @param city   city name
     * @param latLng location point
     */
    private void searchNearby(String city, LatLng latLng) {
        // Only cities that App knows are searched; for any other city a window with number -1
        // shows the no-service text at the position.
        if (App.getInstance().containsCity(city)) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = "YOUR_BAIDU_AK";     //自己的ak
            info.geoTableId = 167355;       //数据表id
            info.radius = App.getInstance().getArea().getSearchRadius();
            // The centre string puts longitude first, e.g. latitude 39.9 and longitude 116.4 give
            // "116.4,39.9".
            info.location = latLng.longitude + "," + latLng.latitude;       //设置中心点
            info.sortby = "distance:1";     //根据距离排序
            CloudConfig.getInstance().nearbySearch(info);
        } else {
            showNotifyWindow(latLng, -1);   //没有开通的城市
        }
    }

    /**
     * mark the location of a shop on baidu map
     *
     * @param myLatLng   the location of user's device
     * @param newLatLng  shop's location
     * @param help_type  type of help
     */
    private void addShopMarker(LatLng myLatLng, LatLng newLatLng, int help_type) {
        ImageView iconImage = new ImageView(getActivity());
        iconImage.setImageResource(R.mipmap.icon_mobile_shop);
        // The marker bitmap is rendered from an ImageView holding the shop icon rather than loaded
        // from the resource directly.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(iconImage);
        MarkerOptions options = new MarkerOptions().position(newLatLng).icon(descriptor);
        map.addOverlay(options);
    }

    /**
     * 在地图上方显示提示信息
     *
     * @param center 中心点
     * @param number 数量
     */
    private void showNotifyWindow(LatLng center, int number) {
        View view = View.inflate(getActivity(), R.layout.layout_map_notify, null);
        TextView notifyText = (TextView) view.findViewById(R.id.map_notify_tv);
        // A negative number selects the no-service text; zero or more fills the count into
        // map_notify, e.g. 3 gives the text with 3.
        notifyText.setText(number < 0 ? getString(R.string.map_notify_no_service) : getString(R.string.map_notify, number));
        // The -50 y offset lifts the window above the centre point.
        InfoWindow window = new InfoWindow(view, center, -50);      //设置偏移量，防止地图遮挡
        map.showInfoWindow(window);

        // The Handler posts to the calling thread's looper; after 3000 ms it hides whichever info
        // window is showing then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                map.hideInfoWindow();
            }
        }, 3000);
    }

    /**
     * 显示精度圈
     * @param center 中心点
     */
    private void showAccuracyCircle(LatLng center) {
        if (circleOverlay != null)
            circleOverlay.remove();
        CircleOptions options = new CircleOptions();    //圆形覆盖物
        options.center(center);
        circleOverlay = map.addOverlay(options);
    }

    /**
     * 点post图标空闲的时候的处理
     */
    private void onPostTabIdle() {
        // TODO: 待完成
    }

    /**
     * 选中某个底部标签栏标签
     *
     * @param position 第几个标签(0开始)
     */
    private void selectBottomTab(int position) {
        // Exactly one tab ends up checked; a position outside 0 to 2 changes nothing.
        switch (position) {
            case 0:
                helpHome.check();
                helpPost.uncheck();
                helpMine.uncheck();
                break;
            case 1:
                helpHome.uncheck();
                helpPost.check();
                helpMine.uncheck();
                break;
            case 2:
                helpHome.uncheck();
                helpPost.uncheck();
                helpMine.check();
                break;
        }
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        mapMoving = true;   //开始手动移动地图
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Fires during every status change, including the animation started by onReceiveLocation,
        // so the location marker tracks the map centre.
        updateMyLocation(mapStatus.target);     //地图发生变化
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Once movement ends, the circle is redrawn at the final centre.
        showAccuracyCircle(mapStatus.target);   //地图发生变化后显示精度圈
    }

    @Override
    public void onSearchResult(CloudSearchResult cloudSearchResult, int i) {
        // The centre is whatever locationBuilder last held, either the latest fix or the latest
        // map centre.
        LatLng myLatLng = new LatLng(locationBuilder.build().latitude,
                locationBuilder.build().longitude);
        if (cloudSearchResult != null && cloudSearchResult.poiList != null &&
                cloudSearchResult.poiList.size() > 0) {     //搜索结果不为空
            // Removes all overlays, the earlier shop markers and the accuracy circle included,
            // before the new markers are drawn.
            map.clear();
            int number = 0;
            for (CloudPoiInfo info : cloudSearchResult.poiList) {
                Map<String, Object> tags = info.extras;
                if (tags == null || tags.size() == 0)
                    continue;
                int status, help_type;
                // A missing status or help_type fails unboxing with NullPointerException and a
                // non-Integer value fails the cast; both are caught and the POI is skipped. For
                // example, 5 POIs with 2 of status 0 give 3 markers and the text shows 3.
                try {
                    status = (Integer) tags.get("status");
                    if (status != 1) continue;
                    help_type = (Integer) tags.get("help_type");
                } catch (Exception e) {
                    continue;
                }
                LatLng newLatLng = new LatLng(info.latitude, info.longitude);
                addShopMarker(myLatLng, newLatLng, help_type);
                number++;
            }
            showNotifyWindow(myLatLng, number);
            handlePoiExtras(cloudSearchResult.poiList.get(0));
        } else {
            // A null or empty result still shows a window, with a count of 0.
            showNotifyWindow(myLatLng, 0);

        }
    }

    /**
     * 按求助类型处理商铺信息
     *
     * @param info 商铺信息
     */
    private void handlePoiExtras(CloudPoiInfo info) {
        if (info != null) {
            int type;
            type = (Integer) info.extras.get("help_type");
            switch (type) {
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only offline, GPS and network fixes are used; any other result is ignored and the client
        // keeps running.
        if (bdLocation != null && (bdLocation.getLocType() ==
                BDLocation.TypeOffLineLocation || bdLocation.getLocType() ==
                BDLocation.TypeGpsLocation || bdLocation.getLocType() ==
                BDLocation.TypeNetWorkLocation)) {      //定位结果
            locationClient.stop();
            LatLng latLng;
            latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // If the user moved the map before this fix arrived, only mapMoving is cleared and
            // waitingForLocation stays true, so the next fix animates as well.
            if (waitingForLocation) {
                helpHomeLoc.clearAnimation();
                map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                if (!mapMoving)     //如果用户没有手动移动地图
                    waitingForLocation = false;
                else
                    mapMoving = false;
            } else {
                // A fix that was not requested jumps the map without animation.
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            }
            map.setMyLocationEnabled(true);
            //设置自定义定位数据
            locationBuilder.latitude(bdLocation.getLatitude());
            locationBuilder.longitude(bdLocation.getLongitude());
            map.setMyLocationData(locationBuilder.build());
            showAccuracyCircle(latLng);
            // The city reported with the fix decides whether a cloud search is made.
            searchNearby(bdLocation.getCity(), latLng);
        }
    }
}
