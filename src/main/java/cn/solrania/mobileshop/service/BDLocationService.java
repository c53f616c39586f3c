/*
 * Bound Android service that wraps the Baidu LocationClient to get a successful fix and report it
 * on the default EventBus. A ReservedSlot event or a direct startLocating call configures the
 * client on first use and starts it. LocationListener then either stores the city and BDLocation,
 * posts a LocationResult and stops the client, or after three failed callbacks stops and posts a
 * failure result. Bound callers read the stored city and location, or the service itself, through
 * LocationBinder. The bus registration made in onCreate is undone in onDestroy, which also stops
 * the client.
 */
package cn.solrania.mobileshop.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.solrania.mobileshop.event.ReservedSlot;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dralanex.kdlibrary.util.Logger;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.dralanex.kdlibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BDLocationService extends Service {

    /**
     * Null until startLocating builds it, and set back to null by stopLocating once a started
     * client is stopped.
     */
    private LocationClient locationClient = null;
    /**
     * Last successful city and fix; both stay null until the first success and remain readable
     * after the client is stopped.
     */
    private String city;
    private BDLocation location;
    private final IBinder binder = new LocationBinder();
    /**
     * Counts non-successful callbacks and is reset by every startLocating, so each new request
     * gets three attempts: failures raise it to 1 and 2, and the third makes it 3, which is over 2
     * and ends the attempt.
     */
    private int retryCount;

    @Override
    public void onCreate() {
        super.onCreate();

        // The isRegistered guard keeps register from being called twice for this service;
        // registration is what lets onReloc receive ReservedSlot events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Configures a client only when none exists, so options and the listener are attached once per
     * client; after stopLocating nulls it, the next call builds a fresh one.
     */
    public void startLocating() {
        retryCount = 0;
        if (locationClient == null) {
            locationClient = new LocationClient(this);

            LocationClientOption option = new LocationClientOption();
            option.setProdName("exampleshop_mobileshop");
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位
            option.setCoorType("bd09ll");
            // The client is set to repeat requests at a 5000 ms span; the listener stops it on the
            // first accepted fix.
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setIgnoreKillProcess(true);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            locationClient.setLocOption(option);
            LocationListener listener = new LocationListener();
            locationClient.registerLocationListener(listener);
        }

        // A client from an earlier call that is still running is asked for an immediate fix;
        // start() below is called in every case.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }

        locationClient.start();

    }

    public void stopLocating() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            // Only a started client is stopped and dropped; a client that exists but is not
            // started is kept and reused by the next startLocating.
            locationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistering first means no ReservedSlot event can restart locating while the client is
        // being stopped.
        stopLocating();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only offline, GPS and network fix types count as success; a null location or any
            // other type goes to the retry branch.
            if (location != null && (location.getLocType() == BDLocation.TypeOffLineLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                city = location.getCity();
                BDLocationService.this.location = location;
                EventBus.getDefault().post(new LocationResult(location.getCity(), location));
                Logger.verbose("devlog", "定位成功:" + city + " " + location.getLatitude() + "," + location.getLongitude());
                stopLocating();
            } else  {
                // The third failed callback stops the client and posts the failure event; earlier
                // failures only show a toast, and only when no network is available.
                if (++retryCount > 2) {
                    stopLocating();
                    EventBus.getDefault().post(new LocationResult(false));
                } else if (!NetworkUtils.isNetworkAvailable(BDLocationService.this)) {
                    ToastUtils.show(BDLocationService.this, "没有网络，无法获取位置信息");
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {

        }
    }

    /**
     * 定位结果事件(同时以event.LocationResult分发)
     */
    public static class LocationResult extends cn.solrania.mobileshop.event.LocationResult {
        public LocationResult(boolean success) {
            super(success);
        }

        public LocationResult(String address, BDLocation location) {
            super(address, location);
        }
    }

    /**
     * Declares nothing beyond ServiceConnection, giving binding callers a type of their own.
     */
    public interface LocationConnection extends ServiceConnection {

    }

    /**
     * Any ReservedSlot posted on the default bus restarts locating and resets the retry count; the
     * event's contents are not read.
     */
    @Subscribe
    public void onReloc(ReservedSlot result) {
        startLocating();
    }

    /**
     * Hands out the live service fields rather than copies, so getCity and getLocation return null
     * until the first successful fix.
     */
    public class LocationBinder extends Binder {
        public BDLocationService getService() {
            return BDLocationService.this;
        }

        public String getCity() {
            return BDLocationService.this.city;
        }

        public BDLocation getLocation() {
            return BDLocationService.this.location;
        }
    }
}
